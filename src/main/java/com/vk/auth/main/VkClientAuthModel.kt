/*
 * Supplies the auth flow with client-specific settings and actions. Legal links and the email-ads
 * choice come from VkClientAuthLib. After a successful login it installs the new credentials, then
 * reloads and stores the short profile. The post-login path and the avatar upload both finish
 * through loadUserInfo, which saves the profile off the main thread and delivers the result on the
 * main thread. The remote config is fetched once, then served from the volatile cache.
 */
package com.vk.auth.main

import android.content.Context
import android.net.Uri
import android.util.Log

import com.vk.api.sdk.VK
import com.vk.auth.DefaultAuthModel
import com.vk.auth.api.commands.UploadAvatarCommand
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel.EmailAdsAcceptance
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.bridges.superappApi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

open class VkClientAuthModel(context: Context, data: VkClientAuthLibConfig.AuthModelData) : DefaultAuthModel(context) {

    override val libverifyInfo: VkClientLibverifyInfo = data.libverifyInfo
    override val useEsiaTestDomain: Boolean = data.useEsiaTestDomain
    internal val clientSecret: String = data.clientSecret
    private val ignoreSuccessAuth: Boolean = data.ignoreSuccessAuth
    private val avatarUploadBlocking: Boolean = data.isAvatarUploadBlocking

    /**
     * Written only by storeRemoteConfig after a successful fetch, possibly on a worker thread; it
     * is volatile so later reads on other threads see the stored value.
     */
    @Volatile
    private var remoteConfig: VkConnectRemoteConfig? = null

    override val customTermsLinks: () -> List<TermsLink> get() = VkClientAuthLib.legalInfo.customLinks

    override var emailAdsAcceptance: EmailAdsAcceptance
        // Unknown or missing stored values fall back to UNKNOWN
        get() = VkClientAuthLib.apiConfig.keyValueStorage.get("__VkConnect_AdsAcceptance__")?.let {
            try {
                // Locale.US keeps the uppercasing independent of the device locale, so a stored
                // value that differs only in letter case still maps to its constant.
                EmailAdsAcceptance.valueOf(it.toUpperCase(Locale.US))
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: EmailAdsAcceptance.UNKNOWN
        set(value) = VkClientAuthLib.apiConfig.keyValueStorage.put("__VkConnect_AdsAcceptance__", value.name)

    override fun getPrivacyLink(countryIsoCode: String): String = VkClientAuthLib.legalInfo.clientPrivacyPolicyLink

    override fun getTermsLink(countryIsoCode: String): String = VkClientAuthLib.legalInfo.clientUserAgreementLink

    override fun afterSuccessAuth(authResult: AuthResult): Observable<VkAuthExchangeLoginData> {
        // When this is set, no credentials are stored and no profile is loaded, and the caller
        // simply gets INVALID on the main thread.
        if (ignoreSuccessAuth) {
            return Observable.just(VkAuthExchangeLoginData.INVALID)
                .observeOn(AndroidSchedulers.mainThread())
        }
        // Both API layers receive the token before the profile request is built. The profile
        // itself is discarded and replaced by INVALID. The bad-token flag is cleared only when the
        // sequence completes, not when it fails.
        SuperappApiCore.apiManager.setCredentials(authResult.accessToken, authResult.secret)
        VK.setCredentials(appContext, authResult.uid.toInt(), authResult.accessToken, authResult.secret, true)
        return loadUserInfo()
            .toObservable()
            .map { VkAuthExchangeLoginData.INVALID }
            .doOnComplete { removeBadAccessToken() }
    }

    private fun removeBadAccessToken() = VkClientAuthLib.setBadAccessTokenRemoved(appContext)

    val vkConnectRemoteConfig: Single<VkConnectRemoteConfig>
        get() = remoteConfig?.let {
            // Errors are not cached, so a failed fetch is retried on the next access; two accesses
            // before the first success each start their own request.
            Single.just(it)
        } ?: superappApi.auth
            .getVkConnectConfig(SuperappApiCore.apiAppId)
            .doOnSuccess { storeRemoteConfig(it) }

    override fun isNeedCookiesForService(): Boolean = VkClientAuthLib.isNeedCookiesForService

    fun loadUserInfo(): Single<ProfileShortInfo> {
        return superappApi.account
            .sendGetProfileShortInfo()
            .observeOn(Schedulers.computation())
            .doOnSuccess { saveProfile(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun logout(): Observable<Boolean> = superappApi.auth.logout()

    override fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri) {
        val observable = sendAvatarUpload(authResult, avatarFileUri)
        // In blocking mode the calling thread waits until the upload and the profile reload
        // finish; otherwise the call returns at once. In both modes errors are only logged.
        if (avatarUploadBlocking) {
            observable.blockingSubscribe(::onBlockingUploadSuccess) { logBlockingUploadError(it) }
        } else {
            observable.subscribe(::onUploadSuccess) { logUploadError(it) }
        }
    }

    private fun onBlockingUploadSuccess(profile: ProfileShortInfo) {
    }

    private fun logBlockingUploadError(e: Throwable) {
        Log.e("AuthLib", "", e)
    }

    private fun onUploadSuccess(profile: ProfileShortInfo) {
    }

    private fun logUploadError(e: Throwable) {
        Log.e("AuthLib", "", e)
    }

    private fun saveProfile(info: ProfileShortInfo) {
        VkClientAuthLib.getClientStorage().saveProfileInfo(info)
    }
    private fun storeRemoteConfig(config: VkConnectRemoteConfig) {
        remoteConfig = config
    }

    private fun sendAvatarUpload(result: AuthResult, uri: Uri): Observable<ProfileShortInfo> {
        return toUiObservable(
            UploadAvatarCommand(
                result.uid.toInt(),
                uri.toString()
            )
        )
            .flatMap { loadUserInfo().toObservable() }
    }

    override fun uploadAvatar(uid: Int, avatarFileUri: String, additionalQueryParams: Map<String, Int>?): Observable<Unit> {
        // Returns the command's observable without subscribing to it, so the caller decides how to
        // consume it.
        return toUiObservable(UploadAvatarCommand(uid, avatarFileUri, additionalQueryParams = additionalQueryParams))
    }
}
