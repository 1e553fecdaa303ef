package com.vk.superapp.api.contract

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.article.WebArticle
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone
import com.vk.superapp.api.dto.auth.VkAuthAppCredentials
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthExchangeTokenInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthSilentAuthProvider
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject

/** The API by section; DefaultSuperappApi holds the default implementation of each section. */
interface SuperappApi {

    val app: App
    val auth: VkAuth
    val account: Account
    val advertisement: Advertisement
    val article: Article
    val storage: Storage
    val superApp: SuperApp
    val notification: Notification
    val group: Group
    val permission: Permission
    val stat: Stat
    val users: Users
    val friends: Friends
    val common: Common
    val marusia: Marusia
    val widgets: Widgets
    val identity: Identity
    val database: Database
    val settings: Settings
    val vkUtils: VkUtils
    val birthday: Birthday
    val email: Email
    val geo: Geo
    val vkRun: VkRun
    val vkPayCheckout: VkPayCheckout

    interface App {
    }

    interface VkAuth {
        fun authByAccessToken(accessToken: String): Observable<AuthResult>
        fun authByExchangeToken(userId: Long, exchangeToken: String): Single<AuthResult>
        fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean>
        fun checkSilentToken(authState: VkAuthState, silentToken: String, uuid: String, sid: String?): Observable<AuthResult>
        fun confirmPhone(phone: String?, sid: String, code: String?, session: String?, token: String?, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse>
        fun extendPartialToken(partialToken: String, password: String, extendHash: String): Observable<AuthResult>
        fun extendProvidedToken(accessToken: String, providedHash: String, providedUuid: String, clientDeviceId: String, clientExternalDeviceId: String?): Observable<AuthResult>
        fun extendSilentToken(silentToken: String, password: String, silentTokenUuid: String, providedTokens: List<String>, providedUuids: List<String>): Observable<VkAuthExtendedSilentToken>
        fun getAppScopes(): Observable<List<VkAuthAppScope>>
        fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>>
        fun getCredentialsForService(uuid: String, timestamp: Long, appId: Int, packageName: String, digestHash: String, sdkApiVersion: String?, clientDeviceId: String?, clientExternalDeviceId: String?): Single<List<VkAuthServiceCredentials>>
        fun getEsiaSignature(): Observable<VkEsiaSignature>
        fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo>
        fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>>
        fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo>
        fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone>
        fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig>
        fun logout(): Observable<Boolean>
        fun signUp(firstName: String?, lastName: String?, fullName: String?, gender: VkGender, birthday: String?, phone: String?, sid: String, password: String?, extendedAuth: Boolean, profileType: String?, email: String?): Observable<VkAuthSignUpResult>
        fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String>
        fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse>
        fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse>
        fun validatePhone(sid: String?, phone: String?, voice: Boolean, libverifySupport: Boolean, forceRemoveAccessToken: Boolean, disablePartial: Boolean): Observable<VkAuthValidatePhoneResult>
        fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Single<Void>
        fun validatePhoneCheck(isAuth: Boolean, appId: Long?): Single<VkAuthValidatePhoneCheckResponse>
        fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse>
        fun auth(authState: VkAuthState, trustedHash: String?, libverifySupport: Boolean, scope: String?, receiveCookiesSupport: Boolean): Observable<AuthResult>
    }

    interface Account {
        fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse>
        fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse>
        fun getProfileNavigationInfo(): Single<ProfileNavigationInfo>
        fun checkNeedServicePolicy(appId: Long, superappToken: String?): Single<Boolean>
        fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject>
        fun sendIdentityGetCardRequest(appId: Long): Observable<WebIdentityCardData>
        fun sendGetProfileShortInfo(accessToken: String? = null, superappToken: String? = null): Single<ProfileShortInfo>
        fun sendGetAccessToken(appId: Long, args: VkGetOauthTokenArgs, tokenKey: String?): Observable<WebAuthAnswer>
    }

    interface Advertisement {
        /** An ad pixel's conversion event. */
        class ConversionHitParams(val pixelCode: String, val event: String)

        /** An ad pixel's retargeting event. */
        class RetargetingHitParams(val pixelCode: String, val event: String)

        fun sendConversionHitRequest(params: ConversionHitParams): Observable<Boolean>
        fun sendRequestBanner(params: Map<String, String>): Observable<String>
        fun sendRetargetingHitRequest(params: RetargetingHitParams): Observable<Boolean>
    }

    interface Article {
        fun sendArticleGetByLink(url: String): Observable<List<WebArticle>>
    }

    interface Storage {
        fun sendStorageGet(keys: Array<String>, appId: Long, global: Boolean): Observable<JSONArray>
        fun sendStorageGetKeys(appId: Long, global: Boolean, offset: Int, count: Int): Observable<JSONArray>
        fun sendStorageSet(key: String, value: String, appId: Long, global: Boolean): Observable<Boolean>
    }

    interface SuperApp {
        fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo>
    }

    interface Notification {
    }

    interface Group {
    }

    interface Permission {
    }

    interface Stat {
    }

    interface Users {
    }

    interface Friends {
    }

    interface Common {
    }

    interface Marusia {
    }

    interface Widgets {
    }

    interface Identity {
    }

    interface Database {
    }

    interface Settings {
    }

    interface VkUtils {
    }

    interface Birthday {
    }

    interface Email {
    }

    interface Geo {
    }

    interface VkRun {
    }

    interface VkPayCheckout {
    }
}
