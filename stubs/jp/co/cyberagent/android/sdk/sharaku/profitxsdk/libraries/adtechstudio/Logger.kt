// Stand-in for ProFitX SDK's adtechstudio Logger (absent from the tree): holds the level that LoggerBase reads;
// messages above it (1 fatal .. 5 trace) are dropped. Errors and fatals pass.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio

object Logger {
    var level = 2
}
