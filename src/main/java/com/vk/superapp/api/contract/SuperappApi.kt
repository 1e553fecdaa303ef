/*
 * Declares every API call the kit can make, grouped into nested interfaces by section, with each
 * section reached through one property. Every call returns an RxJava type: Single yields one value
 * or an error, Observable may emit any number of values, and Completable reports only completion
 * or an error. SuperappKitCommon.init sets the shared superappApi from the api bridge, and
 * CachedSilentAuthInfoProvider calls auth.getSilentAuthProviders on it.
 */
package com.vk.superapp.api.contract

import android.location.Location
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.app.AddToMainScreenSuggestion
import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.AppPermissions
import com.vk.superapp.api.dto.app.AppsSearchResponse
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebOrder
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.app.catalog.AppsCatalogSectionsResponse
import com.vk.superapp.api.dto.app.catalog.section.AppsCategory
import com.vk.superapp.api.dto.article.WebArticle
import com.vk.superapp.api.dto.assistant.AssistantSuggest
import com.vk.superapp.api.dto.assistant.MarusiaBackendCommand
import com.vk.superapp.api.dto.assistant.MarusiaServerType
import com.vk.superapp.api.dto.assistant.playlist.MarusiaPlaylist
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
import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse
import com.vk.superapp.api.dto.checkout.domain.CalculateAmounts
import com.vk.superapp.api.dto.checkout.domain.Init
import com.vk.superapp.api.dto.checkout.domain.PayOperation
import com.vk.superapp.api.dto.checkout.domain.PinForgot
import com.vk.superapp.api.dto.checkout.domain.Statused
import com.vk.superapp.api.dto.checkout.domain.TokenCreate
import com.vk.superapp.api.dto.checkout.domain.TransactionStatus
import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkExtraPaymentOptions
import com.vk.superapp.api.dto.checkout.model.VkFullCardData
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.model.VkPayWithBoundCard
import com.vk.superapp.api.dto.checkout.model.VkPayWithNewCard
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.email.EmailCreationResponse
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.Position
import com.vk.superapp.api.dto.geo.coder.GeoCoderExtra
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponse
import com.vk.superapp.api.dto.geo.directions.DirectionsRequest
import com.vk.superapp.api.dto.geo.directions.DirectionsResponse
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixRequest
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixResponse
import com.vk.superapp.api.dto.geo.staticmap.StaticMapExtra
import com.vk.superapp.api.dto.geo.staticmap.StaticMapResponse
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupMessageStatus
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.notification.AppsNotificationsGetResponse
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject

/** The API by section; DefaultSuperappApi holds the default implementation of each section. */
interface SuperappApi {

    /**
     * No property has a default, so an implementation must supply all twenty-five sections, even
     * the ones it does not serve.
     */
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

    /**
     * Mini-app and game calls keyed by a Long appId. Most return Observable, but the advertisement
     * config, the installed-game flag and the secret hash come as Single. Nullable parameters such
     * as orderId, ref and platform may be passed as null.
     */
    interface App {
        /**
         * orderId may be null here, while sendAppConfirmOrder and sendAppOrder require one.
         */
        fun sendAppCreateOrder(appId: Long, itemId: String, orderId: Int?): Observable<WebOrderInfo>
        fun sendAppsGetCheckAllowedScopes(appId: Long, scopes: List<String>): Observable<Map<String, Boolean>>
        fun sendAppConfirmOrder(appId: Long, orderId: Int, confirmHash: String, autoBuyStatus: AutoBuyStatus): Observable<ConfirmResult>
        fun sendAppOrder(appId: Long, type: String?, item: String?, orderId: Int): Observable<WebOrder>
        fun sendAppsAddToMenu(appId: Long): Observable<Boolean>
        fun sendAppsGetScopes(appId: Long, name: String): Observable<Map<String, String>>
        fun sendAppsRemoveFromMenu(appId: Long): Observable<Boolean>
        fun sendAppInviteRequest(appId: Long, userIds: List<Long>): Observable<Boolean>
        fun sendAppRequest(appId: Long, userTo: Long, message: String, requestKey: String): Observable<Boolean>
        fun sendAppResolveByUrl(url: String, ref: String?): Observable<ResolvingResult>
        fun sendAppsGet(appId: Long, ref: String?): Observable<WebApiApplication>
        /**
         * Takes exactly the parameters of sendAppsSearch, so the two are interchangeable at the
         * call site.
         */
        fun sendAppsSearch(query: String, filters: Collection<String>, offset: Int, count: Int): Observable<AppsSearchResponse>
        fun sendAppsSearchUnauthorized(query: String, filters: Collection<String>, offset: Int, count: Int): Observable<AppsSearchResponse>
        /**
         * appId is an Int here, not a Long. count comes before offset, the reverse of
         * sendAppsSearch, so positional calls swap them easily.
         */
        fun sendAppsGetRecommendations(platform: String?, count: Int, offset: Int, appId: Int): Observable<List<WebApiApplication>>
        fun sendAppsClearRecents(platform: String?): Observable<Boolean>
        fun sendAppWidgetGetPreview(groupId: Long, appId: Long, code: String, type: String): Observable<JSONObject>
        fun sendAppUninstall(appId: Long): Observable<Boolean>
        fun needShowAddToMainScreen(appId: Long): Observable<AddToMainScreenSuggestion>
        fun sendAddToMainScreenDeviceShown(appId: Long, event: AppLifecycleEvent): Observable<Boolean>
        fun sendAppsConfirmPolicy(appId: Long): Observable<Boolean>
        fun sendAppsRemove(appId: Long): Observable<Boolean>
        fun sendAppsGetAdvertisementConfig(): Single<AdvertisementConfig>
        fun sendGetAppsCatalogActivities(): Observable<List<WebAppActivities>>
        fun sendGetEmbeddedUrl(appId: Long, url: String, ownerId: Long, ref: String?): Observable<WebAppEmbeddedUrl>
        /**
         * lat and lon are plain Doubles, and the unauthorized variant below drops limit and
         * offset.
         */
        fun sendGetVkApps(sectionId: String?, limit: Int, offset: Int, lat: Double, lon: Double): Observable<List<AppsSection>>
        fun sendGetVkAppsUnauthorized(sectionId: String?, lat: Double, lon: Double): Observable<List<AppsSection>>
        fun sendSetGameIsInstalled(appId: Long, trackCode: String?): Single<Boolean>
        fun sendGetFriendsList(appId: Long, offset: Int, count: Int): Observable<List<WebUserShortInfo>>
        fun sendGetGamesSection(sectionId: String, offset: Int, count: Int): Observable<AppsSection>
        fun sendGetGamesMainPage(): Observable<GamesPage>
        /**
         * location is a nullable android Location, unlike the Double pair taken by sendGetVkApps.
         */
        fun sendAppsGetMiniAppsCatalog(location: Location?, limit: Int, offset: Int, activeFeatures: String?): Observable<AppsCatalogSectionsResponse>
        fun sendAppsGetMiniAppsCatalogSearch(): Observable<AppsCatalogSectionsResponse>
        fun sendGetMiniAppCategories(): Observable<List<AppsCategory>>
        /**
         * global and userResult are Ints, not Booleans; the implementation gives their values
         * meaning.
         */
        fun sendGetGameLeaderboardByApp(appId: Long, global: Int, userResult: Int): Observable<List<WebGameLeaderboard>>
        fun sendGetSecretHash(appId: Long, requestId: String?): Single<AppsSecretHash>
        /**
         * The subscription calls take an Int subscriptionId beside the Long appId. orderId is
         * optional for creating and resuming but required for confirming.
         */
        fun sendAppCancelUserSubscription(appId: Long, subscriptionId: Int): Observable<OrdersCancelUserSubscription.CancelResult>
        fun sendAppConfirmGameSubscription(appId: Long, orderId: Int, confirmHash: String): Observable<SubscriptionConfirmResult>
        fun sendAppCreateSubscription(appId: Long, itemId: String, orderId: Int?): Observable<CreateSubscriptionResult>
        fun sendAppResumeSubscription(appId: Long, subscriptionId: Int, orderId: Int?): Observable<CreateSubscriptionResult>
        fun sendAppGetUserSubscription(appId: Long, subscriptionId: Int): Observable<GameSubscription>
    }

    /**
     * Sign-in, sign-up, validation and token calls. Results mostly arrive as AuthResult, some as
     * Observable and some as Single.
     */
    interface VkAuth {
        fun authByAccessToken(accessToken: String): Observable<AuthResult>
        /**
         * Unlike authByAccessToken, this answers as a Single and needs the userId together with
         * the exchange token.
         */
        fun authByExchangeToken(userId: Long, exchangeToken: String): Single<AuthResult>
        fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean>
        /**
         * Takes the silent token and its uuid as two separate strings, the same way SilentAuthInfo
         * holds them; sid may be null.
         */
        fun checkSilentToken(authState: VkAuthState, silentToken: String, uuid: String, sid: String?): Observable<AuthResult>
        /**
         * Beside sid, phone, code, session and token are all nullable Strings.
         * forceRemoveAccessToken recurs in checkPhone, validateEmail, validateEmailConfirm and
         * validatePhone.
         */
        fun confirmPhone(phone: String?, sid: String, code: String?, session: String?, token: String?, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse>
        fun extendPartialToken(partialToken: String, password: String, extendHash: String): Observable<AuthResult>
        fun extendProvidedToken(accessToken: String, providedHash: String, providedUuid: String, clientDeviceId: String, clientExternalDeviceId: String?): Observable<AuthResult>
        fun extendSilentToken(silentToken: String, password: String, silentTokenUuid: String, providedTokens: List<String>, providedUuids: List<String>): Observable<VkAuthExtendedSilentToken>
        fun getAppScopes(): Observable<List<VkAuthAppScope>>
        fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>>
        /**
         * appId is an Int here. Eight parameters with several adjacent Strings make positional
         * mix-ups easy, so named arguments keep them apart.
         */
        fun getCredentialsForService(uuid: String, timestamp: Long, appId: Int, packageName: String, digestHash: String, sdkApiVersion: String?, clientDeviceId: String?, clientExternalDeviceId: String?): Single<List<VkAuthServiceCredentials>>
        fun getEsiaSignature(): Observable<VkEsiaSignature>
        fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo>
        /**
         * CachedSilentAuthInfoProvider.updateCache queries each returned provider's packageName,
         * and an error here leaves that cache unchanged.
         */
        fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>>
        fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo>
        fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone>
        fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig>
        fun logout(): Observable<Boolean>
        /**
         * gender is a VkGender, and every String except sid is nullable, so a call can supply only
         * some of the names, contacts and password.
         */
        fun signUp(firstName: String?, lastName: String?, fullName: String?, gender: VkGender, birthday: String?, phone: String?, sid: String, password: String?, extendedAuth: Boolean, profileType: String?, email: String?): Observable<VkAuthSignUpResult>
        fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String>
        fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse>
        fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse>
        /**
         * Four Booleans in a row are easily swapped by position, so calls are safer with named
         * arguments.
         */
        fun validatePhone(sid: String?, phone: String?, voice: Boolean, libverifySupport: Boolean, forceRemoveAccessToken: Boolean, disablePartial: Boolean): Observable<VkAuthValidatePhoneResult>
        /**
         * The only Completable in the API: it reports completion or an error, and it takes a
         * reason of type AuthValidatePhoneCancel.Reason.
         */
        fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Completable
        fun validatePhoneCheck(isAuth: Boolean, appId: Long?): Single<VkAuthValidatePhoneCheckResponse>
        fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse>
        fun auth(authState: VkAuthState, trustedHash: String?, libverifySupport: Boolean, scope: String?, receiveCookiesSupport: Boolean): Observable<AuthResult>
    }

    /**
     * Profile, contact and token calls; the signed email and phone requests take only the appId.
     */
    interface Account {
        fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse>
        fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse>
        fun getProfileNavigationInfo(): Single<ProfileNavigationInfo>
        fun checkNeedServicePolicy(appId: Long, superappToken: String?): Single<Boolean>
        fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject>
        fun sendIdentityGetCardRequest(appId: Long): Observable<WebIdentityCardData>
        /**
         * Both tokens default to null. Overrides cannot redeclare defaults in Kotlin, so every
         * implementation receives these two.
         */
        fun sendGetProfileShortInfo(accessToken: String? = null, superappToken: String? = null): Single<ProfileShortInfo>
        fun sendGetAccessToken(appId: Long, args: VkGetOauthTokenArgs, tokenKey: String?): Observable<WebAuthAnswer>
    }

    /**
     * The two hit requests take parameter classes with the same two fields but distinct types, so
     * one cannot be passed where the other is expected. sendRequestBanner takes a raw string map
     * and answers with a String.
     */
    interface Advertisement {
        /** An ad pixel's conversion event. */
        class ConversionHitParams(val pixelCode: String, val event: String)

        /** An ad pixel's retargeting event. */
        class RetargetingHitParams(val pixelCode: String, val event: String)

        fun sendConversionHitRequest(params: ConversionHitParams): Observable<Boolean>
        fun sendRequestBanner(params: Map<String, String>): Observable<String>
        fun sendRetargetingHitRequest(params: RetargetingHitParams): Observable<Boolean>
    }

    /**
     * Answers with a list for one url, so more than one article can come back.
     */
    interface Article {
        fun sendArticleGetByLink(url: String): Observable<List<WebArticle>>
    }

    /**
     * Key-value calls keyed by appId and a global flag. Reads come back as a raw org.json
     * JSONArray for the caller to parse, and key listing pages by offset and count.
     */
    interface Storage {
        fun sendStorageGet(keys: Array<String>, appId: Long, global: Boolean): Observable<JSONArray>
        fun sendStorageGetKeys(appId: Long, global: Boolean, offset: Int, count: Int): Observable<JSONArray>
        fun sendStorageSet(key: String, value: String, appId: Long, global: Boolean): Observable<Boolean>
    }

    /**
     * Takes the badge uid as a String, not a number, and answers with a BadgeInfo.
     */
    interface SuperApp {
        fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo>
    }

    /**
     * The per-app allow, deny and check calls are Observable<Boolean>, while the feed calls are
     * Single.
     */
    interface Notification {
        fun sendAppsAllowNotifications(appId: Long): Observable<Boolean>
        fun sendAppsDenyNotifications(appId: Long): Observable<Boolean>
        fun sendAppsIsNotificationsAllowed(appId: Long): Observable<Boolean>
        fun getNewNotificationCount(): Single<Int>
        /**
         * Times here are Ints, unlike the Long time of sendGroupsSendPayload. nextFrom, startTime
         * and the query of hideNotification may be null.
         */
        fun getNotifications(nextFrom: String?, count: Int, markAsViewedBeforeTime: Int, markAsViewedAfter: Boolean, startTime: Int?): Single<AppsNotificationsGetResponse>
        fun hideNotification(query: String?): Single<Boolean>
    }

    /**
     * Community calls keyed by a Long groupId. The membership and message checks also take a Long
     * userId, and the message calls take lists of AppIntent.
     */
    interface Group {
        fun sendAppsAddToGroup(appId: Long, groupId: Long, shouldSendPush: Boolean): Observable<Boolean>
        fun sendGetGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo>
        fun sendGroupsAllowMessages(appId: Long, groupId: Long, intents: List<AppIntent>, key: String?): Observable<Boolean>
        fun sendGroupsGetById(groupId: Long): Observable<WebGroup>
        fun sendGroupsIsMember(groupId: Long, userId: Long): Observable<Boolean>
        fun sendGroupsIsMessagesAllowed(appId: Long, groupId: Long, userId: Long, intents: List<AppIntent>): Observable<WebGroupMessageStatus>
        /**
         * refer and inviteCode may be null, and videoId is an Int beside the Long ownerId.
         */
        fun sendGroupsJoin(groupId: Long, unsure: Boolean, refer: String?, videoId: Int, ownerId: Long, inviteCode: String?): Observable<Boolean>
        fun sendGroupsLeave(groupId: Long): Observable<Boolean>
        fun sendGroupsSendPayload(appId: Long, groupId: Long, payload: String, time: Long): Observable<Boolean>
    }

    /**
     * Device permission calls; each set call grants a single permission name.
     */
    interface Permission {
        fun sendAppsGetDevicePermissionsRequest(appId: Long): Observable<AppPermissions>
        fun sendAppsSetDevicePermissionsRequest(appId: Long, name: String): Observable<Boolean>
    }

    /**
     * Inside SuperappApi this name shadows com.vk.stat.Stat, so code here that needs the analytics
     * object must use its full name. Each call takes its events as one String, not a list.
     */
    interface Stat {
        fun sendStatEventsAddRequest(events: String): Observable<Boolean>
        fun sendStatEventsAnonymouslyAddRequest(events: String): Observable<Boolean>
        fun sendStatsTrackEventsRequest(events: String): Observable<Boolean>
        fun sendStatsTrackVisitorRequest(appId: Long): Observable<Boolean>
    }

    /**
     * The two overloads differ only by the leading appId, so a call with one argument and a call
     * with two reach different methods.
     */
    interface Users {
        fun sendGetUsersShortInfo(userIds: List<Long>): Observable<List<WebUserShortInfo>>
        fun sendGetUsersShortInfo(appId: Long, userIds: List<Long>): Observable<List<WebUserShortInfo>>
        /**
         * accessToken is required. gender and relationsStatus take VkGender and VkRelation, whose
         * codes are their API values.
         */
        fun sendSearchRestoreUsers(accessToken: String, query: String?, limit: Int, offset: Int, countryId: Int, cityId: Int, gender: VkGender, ageFrom: Int, ageTo: Int, relationsStatus: VkRelation): Observable<VkList<WebUserShortInfo>>
    }

    /**
     * Pages by offset and then count, the same order sendAppsSearch uses.
     */
    interface Friends {
        fun sendGetFriends(offset: Int, count: Int): Observable<List<WebUserShortInfo>>
    }

    /**
     * params may be null, and the answer arrives as a raw JSONObject.
     */
    interface Common {
        fun sendApiRequest(appId: Long, url: String, method: String, params: Map<String, String>?): Observable<JSONObject>
    }

    /**
     * Assistant calls, all Single. processCommand takes its commands as a list of Int lists, and
     * two calls answer with a raw JSONObject.
     */
    interface Marusia {
        fun getPlaylist(playlistId: String): Single<MarusiaPlaylist>
        fun getBackendCommands(): Single<List<MarusiaBackendCommand>>
        fun getSuggests(): Single<List<AssistantSuggest>>
        fun getServerType(): Single<MarusiaServerType>
        fun getOnboarding(): Single<JSONObject>
        fun getMarusiaCapabilities(ttsType: String): Single<JSONObject>
        fun processCommand(phraseId: String, commands: List<List<Int>>): Single<Boolean>
    }

    /**
     * getUniWidgets gives a raw JSONObject as an Observable, while sendCallbackEvent answers once
     * with a Boolean.
     */
    interface Widgets {
        fun getUniWidgets(): Observable<JSONObject>
        fun sendCallbackEvent(peerId: String, widgetId: Int, action: WebActionCallback): Single<Boolean>
    }

    /**
     * Add, edit and delete calls for addresses, emails and phones, all Single. Adds take a label
     * and raw fields, edits take the whole object back, and deletes take its Int id.
     */
    interface Identity {
        fun addAddress(label: WebIdentityLabel, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String): Single<WebIdentityAddress>
        fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityEmail>
        fun addPhone(label: WebIdentityLabel, phoneNumber: String): Single<WebIdentityPhone>
        fun deleteAddress(id: Int): Single<Boolean>
        fun deleteEmail(id: Int): Single<Boolean>
        fun deletePhone(id: Int): Single<Boolean>
        fun editAddress(address: WebIdentityAddress): Single<WebIdentityAddress>
        fun editEmail(email: WebIdentityEmail): Single<WebIdentityEmail>
        fun editPhone(phone: WebIdentityPhone): Single<WebIdentityPhone>
        fun getCard(): Single<WebIdentityCardData>
        fun getLabels(type: String): Single<List<WebIdentityLabel>>
    }

    /**
     * Cities of one country, given by an Int id; query may be null.
     */
    interface Database {
        fun getCities(country: Int, query: String?): Single<List<WebCity>>
    }

    /**
     * Activation takes the code, client, redirect uri and service as Strings, with codeVerifier
     * optional. Deactivation and listing go by service name.
     */
    interface Settings {
        fun sendActivateExternalOAuthService(
            externalCode: String,
            vkExternalClient: String,
            redirectUri: String,
            service: String,
            codeVerifier: String?
        ): Observable<Boolean>
        fun sendDeactivateExternalOAuthService(service: String): Observable<Boolean>
        fun sendGetOAuthServices(): Observable<List<String>>
    }

    /**
     * Each call has two overloads, split names or one fullName, so the argument count picks the
     * overload; guessUserSex answers with a VkGender.
     */
    interface VkUtils {
        fun checkName(firstName: String, lastName: String): Observable<Boolean>
        fun guessUserSex(firstName: String, lastName: String): Observable<VkGender>
        fun checkName(fullName: String): Observable<Boolean>
        fun guessUserSex(fullName: String): Observable<VkGender>
    }

    /**
     * One call, which returns the whole response as an Observable.
     */
    interface Birthday {
        fun getBirthday(): Observable<SuperAppBirthdayResponse>
    }

    /**
     * accessToken may be null in all three calls. setAdsAcceptance answers Single<Unit>, so only
     * success or error carries information.
     */
    interface Email {
        fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse>
        fun createEmail(username: String, adsAcceptance: Boolean, accessToken: String?): Single<EmailCreationResponse>
        fun setAdsAcceptance(accepted: Boolean, accessToken: String?): Single<Unit>
    }

    /**
     * Routing, matrix, geocoding and static map calls, all Single. Each takes a version enum of
     * its own, so versions cannot be mixed across calls.
     */
    interface Geo {
        /** Later geo calls go to [host]. */
        fun setHost(host: GeoServicesConfig.Host) {
            // The only method with a body in SuperappApi. It writes GeoServicesConfig.host, which
            // lives on that type rather than on this instance, so every Geo implementation shares
            // the new host.
            GeoServicesConfig.host = host
        }
        fun getDirections(request: DirectionsRequest, version: GeoServicesMethodVersion.DirectionsVersion): Single<DirectionsResponse>
        fun getReachabilityMatrix(
            request: ReachabilityMatrixRequest,
            version: GeoServicesMethodVersion.ReachabilityMatrixVersion
        ): Single<ReachabilityMatrixResponse>
        fun directGeoCoding(query: String, version: GeoServicesMethodVersion.DirectGeoCodingVersion, extra: GeoCoderExtra): Single<GeoCodingResponse>
        fun reverseGeoCoding(query: String, version: GeoServicesMethodVersion.ReverseGeoCodingVersion, extra: GeoCoderExtra): Single<GeoCodingResponse>
        fun staticMap(position: Position, version: GeoServicesMethodVersion.StaticMapVersion, extra: StaticMapExtra): Single<StaticMapResponse>
    }

    /**
     * importSteps sends a list and answers with a list. setSteps keeps the manual steps and
     * distance apart from the counted ones, with distances in km as Float.
     */
    interface VkRun {
        fun importSteps(list: List<StepCounterInfo>, source: String, canSendManualData: Boolean): Single<List<StepCounterInfo>>
        fun setSteps(
            steps: Int,
            distanceKm: Float,
            manualSteps: Int,
            manualDistanceKm: Float,
            source: String,
            canSendManualData: Boolean
        ): Single<VkRunSetSteps.VkRunStepsResponse>
    }

    /**
     * Payment calls, all Single. The pay methods share transactionInfo, merchantConfiguration and
     * extraPaymentOptions and differ in their first argument, and the amount in calculateAmounts
     * is an Int.
     */
    interface VkPayCheckout {
        fun calculateAmounts(amount: Int, method: VkCheckoutPayMethod, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo): Single<CalculateAmounts>
        fun checkPinCode(code: String, pinForgotId: String): Single<Statused>
        fun createToken(pin: String): Single<TokenCreate>
        fun createWallet(pin: String): Single<Statused>
        fun deleteBindCard(cardId: String): Single<Statused>
        fun forgotPin(): Single<PinForgot>
        fun init(): Single<Init>
        fun payByCard(bindId: String, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByGooglePay(token: String, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        /**
         * addCard sits between merchantConfiguration and extraPaymentOptions, an extra slot the
         * other pay methods lack.
         */
        fun payByNewCard(cardData: VkFullCardData, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, addCard: Boolean, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWallet(authMethod: VkPayWalletAuthMethod, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWalletWithCard(vkPayWithCardData: VkPayWithBoundCard, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWalletWithNewCard(vkPayWithNewCardData: VkPayWithNewCard, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun setBonusMode(spend: Boolean): Single<Statused>
        fun setPin(code: String, pin: String, pinForgotId: String): Single<Statused>
        fun transactionStatus(method: VkCheckoutPayMethod, transactionId: String, merchantId: Int): Single<TransactionStatus>
    }
}
