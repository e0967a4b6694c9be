/*
 * Makes Glide fetch URL-based images over an OkHttpClient taken from the Hilt singleton graph.
 * Glide calls registerComponents while it builds its instance. The module then gets the client
 * through the nested entry point interface and puts a loader factory built on it into the
 * registry.
 */
package com.telletix.locari

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import java.io.InputStream

@GlideModule
class LocariAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // Network image loads go through the app's shared OkHttp client.
        val clientProvider = EntryPointAccessors.fromApplication(context.applicationContext, HttpClientProvider::class.java)
        // replace drops any loaders already registered for GlideUrl to InputStream, so every
        // GlideUrl fetch uses this factory instead of trying the default one alongside it.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(clientProvider.client))
    }

    /**
     * Gives this class, which Hilt does not inject, a route into SingletonComponent, so that
     * component must be able to provide an OkHttpClient.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HttpClientProvider {
        val client: OkHttpClient
    }
}
