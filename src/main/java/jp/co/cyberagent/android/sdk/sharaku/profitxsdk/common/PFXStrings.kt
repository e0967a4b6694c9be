/*
 * Maps the three message keys to fixed English or Japanese text, chosen by the default locale's
 * display language. Any other language gets English.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import java.util.Locale

object PFXStrings {
    const val MSG_NEXT_CM: String = "msgNextCm"
    const val MSG_RESUME_LIVE: String = "msgResumeLive"
    const val MSG_START_CM: String = "msgStartCm"

    private fun getEnglishString(str: String): String {
        return when (str) {
            MSG_NEXT_CM -> {
                "Switching to the next CM shortly."
            }

            MSG_RESUME_LIVE -> {
                "The Live will resume soon."
            }

            MSG_START_CM -> {
                "The CM starts soon."
            }

            else -> ""
        }
    }

    private fun getJapaneseString(str: String): String {
        return when (str) {
            MSG_NEXT_CM -> {
                "まもなく次のCMに切り替わります。"
            }

            MSG_RESUME_LIVE -> {
                "まもなくLIVEが再開します。"
            }

            MSG_START_CM -> {
                "まもなくCMが始まります。"
            }

            else -> ""
        }
    }

    fun getStrings(text: String): String {
        // displayLanguage is rendered in the default locale itself, so a Japanese locale gives
        // "日本語" and an English one gives "English".
        var language = Locale.getDefault().displayLanguage
        if (language == null) {
            language = "English"
        }
        if (language == "日本語") {
            return getJapaneseString(text)
        } else if (language == "English") {
            return getEnglishString(text)
        }
        // Every language other than Japanese falls back to English, and an unknown key yields an
        // empty string in both languages.
        return getEnglishString(text)
    }
}
