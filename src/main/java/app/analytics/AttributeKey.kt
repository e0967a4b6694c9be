package app.analytics

/**
 * Each key is sent by its text value, not the constant name, so renaming a constant is safe but
 * changing text changes what is recorded.
 */
enum class AttributeKey(val text: String) {
    //ユーザーが表示しているページのURL
    PAGE("page"),

    // 投稿のunique ID
    POST_ID("post_id"),

    // オリジン投稿のユニークID
    ORIGIN_POST_ID("origin_post_id"),

    // リンクのURL
    LINK("link"),

    // 閲覧中のURL
    URL("url"),

    // タグのID
    POST_TAG_ID("post_tag_id"),

    // 写真のID
    PICTURE_ID("picture_id"),

    // キャンペーンのID
    POST_CAMPAIGN_ID("post_campaign_id"),

    // 投稿のカテゴリID
    POST_CATEGORY_ID("post_category_id"),

    // RFP広告のID
    RFP_AD_ID("rfp_ad_id"),

    // フレーム
    FRAME("frame"),

    /**
     * Constant name and sent key differ: the key is "feed_tab_hash" with an extra underscore.
     */
    FEEDTAB_HASH("feed_tab_hash"),

    // 投稿コレクションのunique ID
    POST_COLLECTION_ID("post_collection_id"),

    // イベントを送信する画面のUI名（言語に依存しない固有のID
    SCREEN_NAME("screen_name"),

    // 参照もとのURL
    REFERER("referer"),

    // 通知のID
    NOTIFICATION_ID("notification_id"),

    // 配信経路 イベントの起点となる経路
    VIA("via"),

    // ユーザーが送ったメッセージの送信先
    TO("to"),

    // メッセージのテキスト
    TEXT("text"),
    //スコープ
    SCOPE("scope"),
    //ユーザー名義
    NAME("name"),

    // ユーザーのUUID
    UUID("locari_uuid"),
    // ライターID
    WRITER_ID("writer_id"),
    // ライターname
    WRITER_SLUG("writer_slug"),

    /**
     * UUID above is sent as "locari_uuid", so constant names cannot be used as keys.
     */
    AD_ID("ad_id"),

    TEST_GROUP("test_group"),

    TARGET("target"),

    PAGE_SECTION("page_section"),

    //None
    NONE("none");

    companion object {

    }

    /**
     * Returns the wire key so the enum can be used wherever a string key is expected.
     */
    override fun toString(): String {
        return text
    }
}
