/*
 * Turns common Android and JSON values into readable text lines and sends each line to execute,
 * inherited from LoggerBase, with 5 and the tag "vardump". Every overload ends in one of the two
 * string overloads at the top, so patterns and arguments reach execute unchanged; the typed
 * overloads only choose a pattern and its arguments. Nullable overloads log a fixed "... is null."
 * message instead of failing. Collection overloads make one call per element, so a single call can
 * produce many log lines.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.location.Location
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import java.io.InputStream
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

open class LoggerDumpSupport : LoggerBase() {
    companion object {
        fun vardump(str: String) {
            execute(5, "vardump", str)
        }

        fun vardump(str: String, vararg args: Any?) {
            // The pattern and args are passed on as they are; no formatting happens here, so the
            // pattern rules are whatever execute applies.
            execute(5, "vardump", str, *args)
        }

        fun vardump(point: Point?) {
            point?.let {
                vardump("( %d, %d )", point.x, point.y) // vardump
            } ?: vardump("Point is null.") // null vardump
        }

        fun vardump(point: PointF?) {
            point?.let {
                // Two decimals, so PointF(1.5f, 2.0f) logs "( 1.50, 2.00 )".
                vardump("( %.2f, %.2f )", point.x, point.y) // vardump
            } ?: vardump("Point is null.") // null vardump
        }

        fun vardump(location: Location?) {
            location?.let {
                // Formats here and hands the finished text to the single-string overload, so
                // execute gets no extra arguments; the numbers come from Double and Long toString,
                // not from a pattern.
                vardump(String.format("latitude is '%s', longitude is '%s', time is '%s'.",
                    location.latitude.toString(),
                    location.longitude.toString(),
                    location.time.toString()
                )) // vardump
            } ?: vardump("Location is null.") // null vardump
        }

        fun vardump(i: Int) {
            vardump("%d", i)
        }

        fun vardump(i: Long) {
            vardump("%d", i)
        }

        fun vardump(inputStream: InputStream) {
            // One read call into a 65535-byte buffer, so at most that many bytes are logged, and
            // only as many as the first read returned; Kotlin's String(bytes, offset, length)
            // decodes them as UTF-8.
            val values = ByteArray(65535)
            try {
                val bytes = inputStream.read(values)
                vardump(String(values, 0, bytes)) // vardump
            } catch (ignore: Exception) {
                vardump("failed to read from InputStream.")
            }
        }

        fun vardump(map: HashMap<*, *>?) {
            map?.let {
                // One line per entry, in the map's iteration order, which HashMap does not fix; an
                // empty map logs nothing.
                for(entry in map.entries) {
                    vardump("'%s'=>'%s'", entry.key, entry.value) // vardump
                }
            } ?: vardump("HashMap is null.") // null vardump
        }

        fun vardump(maps: Array<HashMap<*, *>?>?) {
            // A null array logs nothing at all, while each null element goes through the map
            // overload and logs its null message.
            maps?.let {
                for(map in maps) {
                    vardump(map) // vardump
                }
            }
        }

        fun vardump(event: MotionEvent) {
            var str = ""
            // Only these three actions are named; any other action value leaves str empty, so the
            // line reads getAction = ''.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> str = "ACTION_DOWN"
                MotionEvent.ACTION_UP -> str = "ACTION_UP"
                MotionEvent.ACTION_MOVE -> str = "ACTION_MOVE"
            }
            vardump("getAction = '%s'", str) // vardump
            vardump("( getX(), getY() ) = ( %.2f, %.2f )", event.x, event.y) // vardump
        }

        fun vardump(list: List<*>?) {
            list?.let {
                // A null list logs the null message and an empty list logs nothing.
                for (element in list) {
                    // まずはStringかどうか判定します
                    when (element) {
                        is String -> {
                            vardump(element) // vardump
                        }
                        is Point -> {
                            vardump("( %d, %d )", element.x, element.y) // vardump
                        }
                        is Camera.Size -> {
                            vardump("width is '%d', height is '%d'.", element.width, element.height) // vardump
                        }
                        else -> {
                            // NGの場合は、Objectとして出力します
                            vardump(element) // vardump
                        }
                    }
                }
            } ?: vardump("List is null.") // null vardump
        }

        fun vardump(rect: Rect?) {
            rect?.let {
                vardump("( %d, %d, %d, %d )", rect.left, rect.top, rect.right, rect.bottom) // vardump
            } ?: vardump("Rect is null.") // null vardump
        }

        fun vardump(rectF: RectF?) {
            rectF?.let {
                // %f prints six decimals, unlike the two used for PointF, so a left of 1.5f logs
                // as 1.500000.
                vardump("( %f, %f, %f, %f )", rectF.left, rectF.top, rectF.right, rectF.bottom) // vardump
            } ?: vardump("Rect is null.") // null vardump
        }

        fun vardump(uri: Uri?) {
            uri?.let {
                // A Uri without a path skips this line; the toString line below is logged for
                // every non-null Uri.
                uri.path?.let {
                    vardump("getPath() is '%s'.", it) // vardump
                }

                vardump("toString() is '%s'.", uri.toString()) // vardump
            } ?: vardump("Uri is null.") // null vardump
        }

        fun vardump(json: JSONObject) {
            try {
                // JSONObject.toString(int) can throw JSONException, which the catch turns into a
                // failure message.
                val jsonObject = json.toString(2) // 2 はインデント付きになる
                vardump(jsonObject) // vardump
            } catch (ignore: Exception) {
                vardump("json toString failed.")
            }
        }

        fun vardump(json: JSONArray) {
            try {
                val jsonObject = json.toString(2) // 2 はインデント付きになる
                vardump(jsonObject) // vardump
            } catch (ignore: Exception) {
                vardump("json toString failed.")
            }
        }

        fun vardump(view: View?) {
            view?.let {
                // view.tag may be null and is passed to the pattern unchanged.
                vardump("view is '%s', tag is '%s'.", view.toString(), view.tag) // vardump
            } ?: vardump("View is null.") // null vardump
        }

        fun vardump(stackTrace: Array<StackTraceElement>?) {
            stackTrace?.let {
                for (stack in stackTrace) {
                    // Only the class name of each frame is logged; method names and line numbers
                    // are dropped.
                    vardump("%s", stack.className) // vardump
                }
            } ?: vardump("StackTraceElement[] is null.") // null vardump
        }

        fun vardump(vars: Array<String>) {
            for (ii in vars.indices) {
                // Index-prefixed lines: ["a","b"] logs "'0' => 'a'" then "'1' => 'b'"; an empty
                // array logs nothing.
                vardump(String.format("'%d' => '%s'", ii, vars[ii])) // vardump
            }
        }

        /**
         * Catch-all for types with no dedicated overload; Kotlin picks it only when no more
         * specific overload matches the static type.
         */
        fun vardump(obj: Any?) {
            obj?.let {
                vardump(obj.toString()) // vardump
            } ?: vardump("Object is null.") // null vardump
        }

        fun vardump(matrix: Matrix?) {
            matrix?.let {
                vardump(matrix.toShortString()) // vardump
            } ?: vardump("Matrix is null.") // null vardump
        }
    }
}
