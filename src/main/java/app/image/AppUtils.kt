package app.image

import android.content.Context
import android.view.View
import com.telletix.locari.R
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.getUrl
import app.ui.ext.dpToPx
import app.ui.ext.findActivity
import app.ui.ext.formatDate
import androidx.window.layout.WindowMetricsCalculator
import java.time.LocalDate
import java.util.Random

/**
 * アプリ内で使用する静的メソッドを定義しているUtilityクラス<br>
 *
 * AppUtils is utility class that has some static methods included application.
 */
object AppUtils {
    /**
     * 日付フォーマッター<br>
     * Date formatter
     *
     * @param date LocalDate object
     * @param format date pattern
     */
    @JvmStatic
    fun formatDate(date: LocalDate?, format: String): String? {
        return date?.formatDate(format)
    }

    /**
     * 人気スポットランキング位置に相当するカラーを取得します<br>
     * Get the color equivalent to the popular spot ranking.
     */
    @JvmStatic
    fun getRankColor(view: View, rank: Int?): Int {
        // Ranks 1 to 3 get medal colors; null and any other rank get the default color.
        val colorID = when (rank) {
            1 -> R.color.Gold
            2 -> R.color.Silver
            3 -> R.color.Bronze
            else -> R.color.A40
        }
        return view.context.getColor(colorID)
    }

    /**
     * ランダムにwriterアバター差込する関数
     */
    @JvmStatic
    fun pickWriterDrawable(version: MediaVersion?): Int {
        // A URL gives a stable avatar for the same media; without one the pick is random per call.
        // A negative hash gives a negative remainder, which falls to the else branch.
        val hash = version?.getUrl()?.hashCode() ?: Random().nextInt(10)
        return when (hash % 10) {
            0, 1 -> R.drawable.writer01
            2, 3 -> R.drawable.writer02
            4, 5 -> R.drawable.writer03
            6, 7 -> R.drawable.writer04
            else -> R.drawable.writer05
        }
    }

    /**
     * Checks whether the String is null or blank.
     */
    @JvmStatic
    fun isNullOrBlank(value: String?): Boolean {
        return value.isNullOrBlank()
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean {
        val activity =
            context.findActivity() ?: return false
        // Width is measured on the activity's window, so a context with no activity counts as not
        // a tablet.
        val width = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity).bounds.width()
        val dpWidth = width / context.resources.displayMetrics.density
        // Width is compared in dp, so the result does not depend on screen density.
        return dpWidth > 640
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        dp.toFloat().dpToPx(context.resources).toInt()
}
