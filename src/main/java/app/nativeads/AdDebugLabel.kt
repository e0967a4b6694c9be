/*
 * Builds a one-line debug label from a loader's ad, label and position, or returns null when the
 * loader is null.
 */
package app.nativeads

/**
 * 広告の詳細（Adapter 名、ラベル、位置、ハッシュ）を 1 行の文字列にまとめる。
 */
fun describe(loader: NativeAdLoader?): String? {
    val loader = loader ?: return null
    val mediationClass = loader.getNativeAd()?.responseInfo?.mediationAdapterClassName
    // Keeps the last dotted segment minus a trailing Adapter, so a.b.FooAdapter gives Foo; with no
    // mediation class name the label falls back to admob.
    val adapterName = mediationClass?.split(".")?.lastOrNull()?.replace(Regex("Adapter$"), "")
        ?: "admob"
    val label = loader.label ?: "unknown"
    val position = loader.position
    val adHash = loader.getNativeAd()?.hashCode() ?: 0
    return "◎ $adapterName($label) pos:$position ($adHash)"
}
