package app.di.provider

import javax.inject.Qualifier

// Tell apart the bindings of one type: AppModule's OkHttp clients, Retrofits and cached users service,
// and the times at which favourites last changed (each shared by its repository and its list, whose
// FavoriteFactories event stream carries the same qualifier).

@Qualifier
annotation class AuthenticatedClient

/**
 * Qualifiers only tell bindings apart. Swapping one at an injection site still compiles and
 * quietly hands over the other binding.
 */
@Qualifier
annotation class DefaultClient

@Qualifier
annotation class NoAuthClient

@Qualifier
annotation class DeliveryRetrofit

@Qualifier
annotation class CacheRetrofit

@Qualifier
annotation class PlainRetrofit

@Qualifier
annotation class CachedUsersService

@Qualifier
annotation class FavoritePostTime

@Qualifier
annotation class FavoriteVideoTime

@Qualifier
annotation class FavoritePhotoTime

@Qualifier
annotation class WelviTorTime
