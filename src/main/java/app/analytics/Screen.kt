package app.analytics

// ユーザーが閲覧している画面のUI名前
// (classNames are the screens' simple class names, written out so that this enum, which every base
// screen reads, doesn't depend on each screen class in turn)
enum class Screen(val text: String, vararg val classNames: String) {

    /** フィードタブ画面 **/
    HOME("home", "HomeFragment"),

    // 一押しリスト
    POST_LIST(
        "list-post",
        "PickupFragment",
        "PostListSubFragment",
        "SearchResultActivity"
    ),

    // 特集一覧リスト
    POST_COLLECTION(
        "post-collection",
        "PostCollectionListActivity",
        "PostCollectionListFragment"
    ),

    // 特集詳細
    VIEW_POST_COLLECTION("view-post-collection", "PostCollectionDetailActivity"),

    // フォトフルページ
    VIEW_PICTURE("view-picture", "PhotoActivity"),

    // 投稿詳細
    VIEW_POST("view-post", "PostDetailActivity"),

    // Webページ
    VIEW_WEB(
        "view-web",
        "ChromeCustomTabLauncherActivity",
        "PostDetailWebActivity",
        "InAppBrowserActivity",
        "LandingPageActivity"
    ),
    // ライターページ
    WRITER("view-writer", "WriterDetailActivity"),

    /** 検索タブ画面 **/
    SEARCH("search", "SearchFragment"),

    /** お気に入りタブ画面 **/
    FAVORITE("favorites", "FavoriteFragment"),
    // お気に入り投稿リスト
    FAVORITE_POST("favorites-post", "FavoritePostFragment"),
    // お気に入り動画リスト
    FAVORITE_VIDEO("favorites-video", "FavoriteVideoFragment"),
    // お気に入り写真リスト
    FAVORITE_PHOTO("favorites-picture", "FavoritePhotoFragment"),
    // お気に入りライターリスト
    FAVORITE_WRITER("favorites-writer", "WelviTorFragment"),

    /** 設定タブ画面 **/
    OPTION("config", "SettingFragment"),
    // 登録・ユーザー情報編集画面
    EDIT_USER("edit-user", "UserInformationActivity"),
    // ログイン画面
    SIGN_IN("sign-in", "LoginActivity"),
    // パスワード復帰画面
    RESET_PASSWORD("reset-password", "ForgetPasswordActivity"),
    // 新規登録画面
    SIGN_UP("sign-up", "CreateActivity"),
    // アカウント削除
    DELETE_ACCOUNT("delete-account", "UnsubscribeActivity"),

    /** モーダル **/
    // ユーザー生年月日選択画面
    MODAL_BIRTH("dialog-birthday", ""),
    // 閲覧履歴
    HISTORIES("histories", "HistoriesActivity"),
    // インタースティシャル広告
    INTERSTITIAL("interstitial", ""),
    // インタースティシャル広告サブ
    INTERSTITIAL_SUB("interstitial-sub", ""),
    // 動画開く画面
    VIEW_VIDEO("view-video-post", "PostDetailActivity"),
    // レビューダイアログ
    REVIEW_DIALOG("review-dialog", ""),

    //占い詳細
    FORTUNE("fortune", "FortuneDetailActivity"),
    //None
    NONE("", "");

    /**
     * Lookup is first match in declaration order, so when two constants list the same class name,
     * the earlier one always wins.
     */
    companion object {
        /**
         * クラス名より `Screen` を取得
         */
        fun fromClassName(className: String?): Screen {
            // PostDetailActivity is listed by both VIEW_POST and VIEW_VIDEO; since VIEW_POST is
            // declared first, lookup by class name never returns VIEW_VIDEO, which is reachable
            // only when referenced directly. Entries whose class list is only "" (MODAL_BIRTH,
            // INTERSTITIAL, INTERSTITIAL_SUB, REVIEW_DIALOG, NONE) match only an empty class name,
            // so the first of them, MODAL_BIRTH, is returned for "". A null or unknown name
            // matches nothing and falls back to NONE. Names come from simpleName, so two classes
            // with the same simple name in different packages cannot be told apart.
            return Screen.values().firstOrNull { screen ->
                screen.classNames.any { it == className }
            } ?: NONE
        }
    }

    /**
     * The UI name sent with events; NONE sends an empty string.
     */
    override fun toString(): String {
        return text
    }
}
