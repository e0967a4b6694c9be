/*
 * Maps app screens to the screen names that analytics reports. Each constant carries a wire name
 * in text, plus the simple class names of the activities and fragments that display that screen.
 * fromClassName takes a class name, scans the constants in declaration order and returns the first
 * whose list contains it, or NONE when nothing matches. Several constants share a class list
 * entry, so the order of declaration settles which one a lookup returns. toString returns text, so
 * a constant placed in string templates yields its wire name.
 */
package app.analytics

import com.telletix.locari.presentation.view.account.CreateActivity
import com.telletix.locari.presentation.view.account.ForgetPasswordActivity
import com.telletix.locari.presentation.view.account.LoginActivity
import com.telletix.locari.presentation.view.account.UnsubscribeActivity
import com.telletix.locari.presentation.view.account.UserInformationActivity
import com.telletix.locari.presentation.view.browser.ChromeCustomTabLauncherActivity
import com.telletix.locari.presentation.view.browser.InAppBrowserActivity
import com.telletix.locari.presentation.view.browser.LandingPageActivity
import com.telletix.locari.presentation.view.collection.PostCollectionListActivity
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import com.telletix.locari.presentation.view.fortune_detail.FortuneDetailActivity
import com.telletix.locari.presentation.view.history.HistoriesActivity
import com.telletix.locari.presentation.view.photo.PhotoActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.view.post_detail_web.PostDetailWebActivity
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import com.telletix.locari.presentation.view.writer_detail.WriterDetailActivity
import app.home.feed.SearchFragment
import feed.PostListSubFragment
import app.pickup.ui.PickupFragment
import app.settings.ui.SettingFragment
import com.telletix.locari.presentation.view.home.home.HomeFragment
import post.collection.ui.PostCollectionListFragment
import app.injection.FavoriteFragment
import presentation.favorite.post.FavoritePostFragment
import app.favorite.video.FavoriteVideoFragment
import favorite.photo.ui.FavoritePhotoFragment
import app.welvitor.WelviTorFragment

// ユーザーが閲覧している画面のUI名前
enum class Screen(val text: String, vararg val classNames: String) {

    /** フィードタブ画面 **/
    HOME("home", HomeFragment::class.java.simpleName),

    // 一押しリスト
    POST_LIST(
        "list-post",
        PickupFragment::class.java.simpleName,
        PostListSubFragment::class.java.simpleName,
        SearchResultActivity::class.java.simpleName
    ),

    // 特集一覧リスト
    POST_COLLECTION(
        "post-collection",
        PostCollectionListActivity::class.java.simpleName,
        PostCollectionListFragment::class.java.simpleName
    ),

    // 特集詳細
    VIEW_POST_COLLECTION("view-post-collection", PostCollectionDetailActivity::class.java.simpleName),

    // フォトフルページ
    VIEW_PICTURE("view-picture", PhotoActivity::class.java.simpleName),

    // 投稿詳細
    VIEW_POST("view-post", PostDetailActivity::class.java.simpleName),

    // Webページ
    VIEW_WEB(
        "view-web",
        ChromeCustomTabLauncherActivity::class.java.simpleName,
        PostDetailWebActivity::class.java.simpleName,
        InAppBrowserActivity::class.java.simpleName,
        LandingPageActivity::class.java.simpleName
    ),
    // ライターページ
    WRITER("view-writer", WriterDetailActivity::class.java.simpleName),

    /** 検索タブ画面 **/
    SEARCH("search", SearchFragment::class.java.simpleName),

    /** お気に入りタブ画面 **/
    FAVORITE("favorites", FavoriteFragment::class.java.simpleName),
    // お気に入り投稿リスト
    FAVORITE_POST("favorites-post", FavoritePostFragment::class.java.simpleName),
    // お気に入り動画リスト
    FAVORITE_VIDEO("favorites-video", FavoriteVideoFragment::class.java.simpleName),
    // お気に入り写真リスト
    FAVORITE_PHOTO("favorites-picture", FavoritePhotoFragment::class.java.simpleName),
    // お気に入りライターリスト
    FAVORITE_WRITER("favorites-writer", WelviTorFragment::class.java.simpleName),

    /** 設定タブ画面 **/
    OPTION("config", SettingFragment::class.java.simpleName),
    // 登録・ユーザー情報編集画面
    EDIT_USER("edit-user", UserInformationActivity::class.java.simpleName),
    // ログイン画面
    SIGN_IN("sign-in", LoginActivity::class.java.simpleName),
    // パスワード復帰画面
    RESET_PASSWORD("reset-password", ForgetPasswordActivity::class.java.simpleName),
    // 新規登録画面
    SIGN_UP("sign-up", CreateActivity::class.java.simpleName),
    // アカウント削除
    DELETE_ACCOUNT("delete-account", UnsubscribeActivity::class.java.simpleName),

    /** モーダル **/
    // ユーザー生年月日選択画面
    MODAL_BIRTH("dialog-birthday", ""),
    // 閲覧履歴
    HISTORIES("histories", HistoriesActivity::class.java.simpleName),
    // インタースティシャル広告
    INTERSTITIAL("interstitial", ""),
    // インタースティシャル広告サブ
    INTERSTITIAL_SUB("interstitial-sub", ""),
    // 動画開く画面
    VIEW_VIDEO("view-video-post", PostDetailActivity::class.java.simpleName),
    // レビューダイアログ
    REVIEW_DIALOG("review-dialog", ""),

    //占い詳細
    FORTUNE("fortune", FortuneDetailActivity::class.java.simpleName),
    //None
    NONE("", "");

    /**
     * Holds the reverse lookup from a class's simple name to its Screen.
     */
    companion object {
        /**
         * クラス名より `Screen` を取得
         */
        fun fromClassName(className: String?): Screen {
            // values() is walked top to bottom and the first match wins. PostDetailActivity is
            // listed under both VIEW_POST and VIEW_VIDEO, and VIEW_POST is declared first, so
            // fromClassName("PostDetailActivity") returns VIEW_POST. A null argument never equals
            // any of the non-null class-name strings, so it falls through to NONE, as does any
            // unlisted name such as a dialog's class.
            return Screen.values().firstOrNull { screen ->
                screen.classNames.any { it == className }
            } ?: NONE
        }
    }

    /**
     * Returns text: HOME gives "home" and FAVORITE_WRITER gives "favorites-writer", not the
     * constant names.
     */
    override fun toString(): String {
        return text
    }
}
