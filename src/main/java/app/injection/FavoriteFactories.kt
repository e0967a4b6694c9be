/*
 * Supplies Hilt, inside each fragment component, with the favorites pager adapter and one list
 * adapter or controller per tab. For each tab it also turns a qualifier-tagged
 * MutableLiveData<LocalDateTime>, which Hilt must supply under that same qualifier, into a
 * LiveData of Event-wrapped times. Every provider is @FragmentScoped, so injections within one
 * fragment share a single instance of each.
 */
package app.injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.provider.FavoritePhotoTime
import app.di.provider.FavoritePostTime
import app.di.provider.FavoriteVideoTime
import app.di.provider.WelviTorTime
import app.favorite.video.FavoriteVideoAdapter
import app.ui.ext.toEventLiveData
import app.welvitor.WelviTorAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped
import favorite.photo.ui.FavoritePhotoAdapter
import presentation.favorite.post.PostListController
import java.time.LocalDateTime

@Module
@InstallIn(FragmentComponent::class)
abstract class FavoriteFactories {
    /**
     * The providers sit in a companion object so Hilt can call them without an instance of the
     * abstract module.
     */
    companion object {
        @FragmentScoped
        @Provides
        fun createAdapter(fragment: Fragment): FavoritePagerAdapter {
            return FavoritePagerAdapter(fragment)
        }

        @FragmentScoped
        @Provides
        fun createPhotoModel(): FavoritePhotoAdapter {
            return FavoritePhotoAdapter()
        }

        @FragmentScoped
        @Provides
        @FavoritePhotoTime
        fun createFavoritePhotoFlow(@FavoritePhotoTime favoritePhoto: MutableLiveData<LocalDateTime>): LiveData<app.feed.Event<LocalDateTime>> {
            return favoritePhoto.toEventLiveData()
        }

        @FragmentScoped
        @Provides
        fun createPostModel(): PostListController {
            return PostListController()
        }

        @FragmentScoped
        @Provides
        @FavoritePostTime
        fun createFavoritePostFlow(@FavoritePostTime favoritePost: MutableLiveData<LocalDateTime>): LiveData<app.feed.Event<LocalDateTime>> {
            return favoritePost.toEventLiveData()
        }

        @FragmentScoped
        @Provides
        fun createVideoModel(): FavoriteVideoAdapter {
            return FavoriteVideoAdapter()
        }

        @FragmentScoped
        @Provides
        @FavoriteVideoTime
        fun createFavoriteVideoFlow(@FavoriteVideoTime favoriteVideo: MutableLiveData<LocalDateTime>): LiveData<app.feed.Event<LocalDateTime>> {
            return favoriteVideo.toEventLiveData()
        }

        @FragmentScoped
        @Provides
        fun createWriterModel(): WelviTorAdapter {
            return WelviTorAdapter()
        }

        @FragmentScoped
        @Provides
        @WelviTorTime
        fun createWelviTorFlow(@WelviTorTime welviTor: MutableLiveData<LocalDateTime>): LiveData<app.feed.Event<LocalDateTime>> {
            return welviTor.toEventLiveData()
        }
    }
}
