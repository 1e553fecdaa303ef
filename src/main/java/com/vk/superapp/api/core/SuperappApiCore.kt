/*
 * Keeps one API configuration for the whole process. init stores the Settings, then builds a
 * VKApiConfig from the device id, an OkHttp provider wrapping the given client and the API host,
 * and puts a VKApiManager on top of it. Every other member reads the stored settings or the
 * manager, so init must run first; before that, the lateinit properties throw
 * UninitializedPropertyAccessException. isLoggedIn only checks whether the manager holds an access
 * token.
 */
package com.vk.superapp.api.core

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKOkHttpProvider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/** The API layer's configuration and manager; every host comes from [Settings] given to [init]. */
object SuperappApiCore {

    /** Hosts are "name[:port][/prefix]" (requests go over https); adUrl is a full URL. */
    class Settings(
        val appId: Int,
        val appSecret: String,
        val apiHost: String,
        val oauthHost: String,
        val oauthTokenHost: String,
        val debugOAuthHost: String,
        val adUrl: String,
        val okHttpClient: OkHttpClient,
        val deviceId: Lazy<String>
    )

    private lateinit var settings: Settings

    lateinit var apiConfig: VKApiConfig
        private set

    lateinit var apiManager: VKApiManager
        private set

    /**
     * A second call replaces the config and manager, but holders of the old manager keep using it.
     */
    fun init(settings: Settings) {
        this.settings = settings
        apiConfig = VKApiConfig(settings.deviceId, VKOkHttpProvider(settings.okHttpClient), settings.apiHost)
        apiManager = VKApiManager(apiConfig)
    }

    val oauthHost: String get() = settings.oauthHost

    val oauthTokenHost: String get() = settings.oauthTokenHost

    val apiAppId: Int get() = settings.appId

    val apiAppSecret: String get() = settings.appSecret

    fun debugConfig(): Settings = settings

    /**
     * Parses the URL again on each call; OkHttp's toHttpUrl throws IllegalArgumentException for a
     * malformed adUrl.
     */
    fun getAdUrl(): HttpUrl = settings.adUrl.toHttpUrl()

    fun isLoggedIn(): Boolean = apiManager.accessToken != null
}
