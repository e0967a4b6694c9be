/*
 * Static logging helpers that turn a severity name into a number and print formatted lines when
 * that number does not exceed Logger.level. The plain overloads format a message directly. The
 * object and class overloads first prefix the format with the caller's simple class name and
 * method name, then pass it to the same core execute. Numbers: fatal 1, error 2, warn and notice
 * both 3, debug 4, trace 5. A lower Logger.level therefore shows fewer kinds of message.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio

open class LoggerBase {
    companion object {
        fun fatal(msg: String) {
            execute(1, "fatal", msg)
        }
        fun error(msg: String) {
            execute(2, "error", msg)
        }
        fun warn(msg: String) {
            execute(3, "warn", msg)
        }
        fun notice(msg: String) {
            execute(3, "notice", msg)
        }
        fun debug(msg: String) {
            execute(4, "debug", msg)
        }
        fun trace(msg: String) {
            // The literal null becomes a single null format argument.
            execute(5, "trace", msg, null)
        }
        /**
         * These overloads take the name from obj's runtime class, so a subclass instance logs the
         * subclass name.
         */
        fun fatal(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(1, "fatal", obj, method, format, *args)
        }
        fun error(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(2, "error", obj, method, format, *args)
        }
        fun warn(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(3, "warn", obj, method, format, *args)
        }
        fun notice(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(3, "notice", obj, method, format, *args)
        }
        fun debug(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(4, "debug", obj, method, format, *args)
        }
        fun trace(obj: Any, method: String, format: String, vararg args: Any?) {
            execute(5, "trace", obj, method, format, *args)
        }
        /**
         * These overloads name the given class directly, which suits code without an instance,
         * such as static or companion methods.
         */
        fun fatal(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(1, "fatal", clazz, method, format, *args)
        }
        fun error(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(2, "error", clazz, method, format, *args)
        }
        fun warn(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(3, "warn", clazz, method, format, *args)
        }
        fun notice(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(3, "notice", clazz, method, format, *args)
        }
        fun debug(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(4, "debug", clazz, method, format, *args)
        }
        fun trace(clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            execute(5, "trace", clazz, method, format, *args)
        }
        fun execute(level: Int, key: String, format: String, vararg args: Any?) {
            // With Logger.level 2, only fatal (1) and error (2) get past this check; warn (3) and
            // the levels above it return here.
            if (level > Logger.level) {
                return
            }
            // If the arguments do not fit the format, for example "%d" given "x", String.format
            // throws and the raw format text is printed instead.
            val t: String = try {
                String.format("[%s] %s\n", key, String.format(format, *args))
            } catch (e: java.lang.Exception) {
                String.format("[%s] %s\n", key, format)
            }
            // Levels above notice go to stdout, the rest to stderr
            if (level > 3) {
                System.out.print(t)
            } else {
                System.err.print(t)
            }
        }
        fun execute(level: Int, key: String, obj: Any, method: String, format: String, vararg args: Any?) {
            // Returning here as well skips building the prefixed format for messages that would be
            // dropped anyway.
            if (level > Logger.level) {
                return
            }
            // For an object of class Foo and method "load", the format "n=%d" becomes "[Foo::load]
            // n=%d" before the arguments are applied.
            execute(level, key, String.format("[%s::%s] %s", obj.javaClass.simpleName, method, format), *args)
        }
        fun execute(level: Int, key: String, clazz: Class<*>, method: String, format: String, vararg args: Any?) {
            if (level > Logger.level) {
                return
            }
            execute(level, key, String.format("[%s::%s] %s", clazz.simpleName, method, format), *args)
        }
    }
}
