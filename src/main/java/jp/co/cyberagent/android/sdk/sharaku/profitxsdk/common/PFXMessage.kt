/*
 * Holds MessageFormat patterns. The five PFXAE patterns fill {0} to {3} with exception class name,
 * class, method and detail. The three COMMON_ERROR patterns take the offending tag, medium or page
 * IDs as arguments.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

interface PFXMessage {

    companion object {

        const val PFXAE0001 = "PFXAE0001:{0}[{1}#{2},{3}]"

        const val PFXAE0002 = "PFXAE0002:{0}[{1}#{2},{3}]"

        const val PFXAE0003 = "PFXAE0003:{0}[{1}#{2},{3}]"

        const val PFXAE0004 = "PFXAE0004:{0}[{1}#{2},{3}]"

        const val PFXAE0005 = "PFXAE0005:{0}[{1}#{2},{3}]"

        const val COMMON_ERROR_INVALID_TAG_ID = "tagIdが不正です。（tagId={0}"

        const val COMMON_ERROR_INVALID_MEDIA_PAGE_ID = "[mediumId, pageId]が不正です。（mediumId={0}, pageId={1}"

        const val COMMON_ERROR_INVALID_TAG_MEDIA_PAGE_ID = "tagIdまたは[mediumId, pageId]が不正です。（tagId={0}, mediumId={1}, pageId={2}"
    }

}
