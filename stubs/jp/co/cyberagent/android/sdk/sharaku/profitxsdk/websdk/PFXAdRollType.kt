// Stand-in for ProFitX SDK's PFXAdRollType (absent from the tree): the kind of ad roll; the code only asks for
// pause rolls.
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

enum class PFXAdRollType {
    PauseRoll,
}
