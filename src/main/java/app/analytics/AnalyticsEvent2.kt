/*
 * Enumerates the event names sent to analytics: system events, user actions, page interactions,
 * numbered test events and a NONE placeholder. Each constant carries a lowercase, hyphenated wire
 * string in text, and toString returns that string. So a constant placed in a string template or
 * concatenation yields the wire value rather than the constant name.
 */
package app.analytics

enum class AnalyticsEvent2(val text: String) {
    /** システムイベント **/

    // ユーザーがアプリを開いてアクションをした時
    ACTIVATE("activate"),
    // アプリでイベントを生成してフォアグラウンドに表示された時
    FOREGROUND("foreground"),
    // アプリでイベントを生成して後ろにいった時
    BACKGROUND("background"),
    // ユーザーがアプリを開いという基本動作
    OPEN("open"),
    // ユーザーがアプリを閉じるという基本動作
    LEAVE("leave"),

    /** ユーザーイベント **/

    // 投稿をお気に入りした時
    FAVORITE_POST("favorite-post"),
    // 投稿を未お気に入りした時
    UNFAVORITE_POST("unfavorite-post"),

    // 投稿をシェアした時
    SHARE_POST("share-post"),
    // 写真をお気に入りした時
    FAVORITE_PICTURE("favorite-picture"),
    // 写真を未お気に入りした時
    UNFAVORITE_PICTURE("unfavorite-picture"),
    // ライターをお気に入りした時
    FAVORITE_WRITER("favorite-writer"),
    // ライターを未お気に入りした時
    UNFAVORITE_WRITER("unfavorite-writer"),

    // 検索ワード入力した時
    SEARCH_BY_TEXT("search-by-text"),
    // 新規登録の完了した時
    SING_UP("sign-up"),
    // ログイン
    SING_IN("sign-in"),
    // ログアウト
    SING_OUT("sign-out"),
    // アカウント削除
    DELETE_ACCOUNT("delete-account"),

    /** ページ **/

    // リンクを押さえる
    CLICK_LINK("click-link"),
    // 普通の押さえるのイベント
    CLICK("click"),
    // 投稿を押さえる
    CLICK_POST("click-post"),
    // 動画開始
    START_VIDEO("start-video"),
    // 動画停止
    STOP_VIDEO("stop-video"),
    // 見る
    SEE("see"),
    // ページを閉じる
    CLOSE("close"),
    // 通知を開く
    CLICK_APN("click-apn"),


    /** テスト **/

    // テスト用
    TEST_EVENT_01("test-event-01"),
    TEST_EVENT_02("test-event-02"),
    TEST_EVENT_03("test-event-03"),
    TEST_EVENT_04("test-event-04"),
    TEST_EVENT_05("test-event-05"),
    TEST_EVENT_06("test-event-06"),
    TEST_EVENT_07("test-event-07"),
    TEST_EVENT_08("test-event-08"),
    TEST_EVENT_09("test-event-09"),

    //None
    NONE("none");

    /**
     * Empty: nothing here maps a wire string back to a constant.
     */
    companion object {
    }

    /**
     * With this override, "$CLICK_POST" gives click-post, while the built-in name property still
     * gives CLICK_POST.
     */
    override fun toString(): String {
        return text
    }
}
