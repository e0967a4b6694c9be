package app.di.provider

import androidx.lifecycle.MutableLiveData
import com.telletix.locari.data.model.common.CustomColors
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The home colours that PickupViewModel sets from its first post and HomeFragment applies: one
 * shared holder.
 */
@Module
@InstallIn(SingletonComponent::class)
object HomeModule {
    @Singleton
    @Provides
    fun provideHomeCustomColors() = MutableLiveData<CustomColors?>()
}
