package com.vk.auth.main

import android.content.Context
import com.vk.silentauth.client.CachedSilentAuthInfoProvider

/**
 * The host app's settings for VkClientAuthLib.init. vkUiHost serves the web pages (restore, support);
 * the key-value storage keeps the library's small values; usersStore holds the host's saved accounts, if any.
 * An external service signs its users in on the VK web page (OAuth) instead of with the device's silent users.
 */
class VkClientAuthLibConfig(
    val appContext: Context,
    val authModelData: AuthModelData,
    val legalInfo: VkClientLegalInfo,
    val vkUiHost: String,
    val keyValueStorage: VkKeyValueStorage = VkKeyValueStorage(appContext),
    val silentAuthInfoProvider: CachedSilentAuthInfoProvider = CachedSilentAuthInfoProvider(appContext),
    val isNeedCookiesForService: Boolean = false,
    val isExternalService: Boolean = false,
    val usersStore: UsersStore? = null
) {
    /**
     * The auth model's settings. With ignoreSuccessAuth the host handles a successful auth itself;
     * with isAvatarUploadBlocking uploadAvatar waits for the upload.
     */
    class AuthModelData(
        val clientSecret: String,
        val libverifyInfo: VkClientLibverifyInfo = VkClientLibverifyInfo(false),
        val useEsiaTestDomain: Boolean = false,
        val ignoreSuccessAuth: Boolean = false,
        val isAvatarUploadBlocking: Boolean = false
    )
}

/** Whether phone numbers are verified through the verification library. */
class VkClientLibverifyInfo(val useLibverify: Boolean)

/** A link shown with the terms: its text and address. */
class TermsLink(val text: String, val url: String)
