/*
 * Implements the SuperappApi contract as a set of nested groups, one per API area, and each group
 * turns a call into a request object that it hands back as an Rx Observable, Single or
 * Completable. Nearly every method only maps its arguments onto one request and converts it with
 * toUiObservable or toUiSingle. Some methods pass SuperappApiCore.apiManager to that conversion
 * and others do not. The auth-related methods also read hosts, the app id and the secret from
 * SuperappApiCore each time they run. Where the contract promises a Single or a Completable, the
 * stream is narrowed with singleOrError, firstOrError or ignoreElements. Two paths skip the
 * request classes: app resolution by URL delegates to WebLinkUtils, and the banner fetch in
 * Advertisement runs a raw OkHttp call and pushes its body into an emitter.
 */
package com.vk.superapp.api.contract

import android.location.Location

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.core.SuperappApiCore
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
import com.vk.superapp.api.internal.WebLinkUtils
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.WebAuthApiCommand
import com.vk.superapp.api.internal.requests.account.AccountGetEmail
import com.vk.superapp.api.internal.requests.account.AccountGetPhoneNumber
import com.vk.superapp.api.internal.requests.account.AccountGetProfileNavigationInfo
import com.vk.superapp.api.internal.requests.account.AccountGetProfileShortInfo
import com.vk.superapp.api.internal.requests.account.IdentityGetCardRequest
import com.vk.superapp.api.internal.requests.account.NeedServicePolicyRequest
import com.vk.superapp.api.internal.requests.account.UsersGetInfoJson
import com.vk.superapp.api.internal.requests.app.AppUninstall
import com.vk.superapp.api.internal.requests.app.AppWidgetGetPreview
import com.vk.superapp.api.internal.requests.app.AppsAddToGroup
import com.vk.superapp.api.internal.requests.app.AppsAddToMainScreenDeviceShown
import com.vk.superapp.api.internal.requests.app.AppsAddToMenu
import com.vk.superapp.api.internal.requests.app.AppsBuyItem
import com.vk.superapp.api.internal.requests.app.AppsClearRecents
import com.vk.superapp.api.internal.requests.app.AppsConfirmOrder
import com.vk.superapp.api.internal.requests.app.AppsConfirmPolicy
import com.vk.superapp.api.internal.requests.app.AppsCreateOrder
import com.vk.superapp.api.internal.requests.app.AppsGet
import com.vk.superapp.api.internal.requests.app.AppsGetCatalogActivities
import com.vk.superapp.api.internal.requests.app.AppsGetCheckAllowedScopes
import com.vk.superapp.api.internal.requests.app.AppsGetEmbeddedUrl
import com.vk.superapp.api.internal.requests.app.AppsGetFriendsList
import com.vk.superapp.api.internal.requests.app.AppsGetGamesMainPage
import com.vk.superapp.api.internal.requests.app.AppsGetGamesSection
import com.vk.superapp.api.internal.requests.app.AppsGetLeaderboardByApp
import com.vk.superapp.api.internal.requests.app.AppsGetRecommendations
import com.vk.superapp.api.internal.requests.app.AppsGetScopes
import com.vk.superapp.api.internal.requests.app.AppsGetSecretHash
import com.vk.superapp.api.internal.requests.app.AppsGetVKApps
import com.vk.superapp.api.internal.requests.app.AppsIsNotificationsAllowed
import com.vk.superapp.api.internal.requests.app.AppsNeedShowAddToMainScreen
import com.vk.superapp.api.internal.requests.app.AppsRemove
import com.vk.superapp.api.internal.requests.app.AppsRemoveFromMenu
import com.vk.superapp.api.internal.requests.app.AppsSendRequest
import com.vk.superapp.api.internal.requests.app.AppsSetGameIsInstalled
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.OrdersConfirmSubscription
import com.vk.superapp.api.internal.requests.app.OrdersCreateSubscription
import com.vk.superapp.api.internal.requests.app.OrdersGetUserSubscription
import com.vk.superapp.api.internal.requests.app.OrdersResumeSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.api.internal.requests.articles.ArticlesGetByLink
import com.vk.superapp.api.internal.requests.auth.AuthByAccessToken
import com.vk.superapp.api.internal.requests.auth.AuthByExchangeToken
import com.vk.superapp.api.internal.requests.auth.AuthCheckPhone
import com.vk.superapp.api.internal.requests.auth.AuthClientLogout
import com.vk.superapp.api.internal.requests.auth.AuthExtendProvidedTokenCommand
import com.vk.superapp.api.internal.requests.auth.AuthExtendSilentTokenCommand
import com.vk.superapp.api.internal.requests.auth.AuthExtendTokenCommand
import com.vk.superapp.api.internal.requests.auth.AuthGetAppScopes
import com.vk.superapp.api.internal.requests.auth.AuthGetCredentialsForApp
import com.vk.superapp.api.internal.requests.auth.AuthGetCredentialsForService
import com.vk.superapp.api.internal.requests.auth.AuthGetEsiaSignature
import com.vk.superapp.api.internal.requests.auth.AuthGetExchangeTokenInfo
import com.vk.superapp.api.internal.requests.auth.AuthGetSilentAuthProviders
import com.vk.superapp.api.internal.requests.auth.AuthGetSubAppInfo
import com.vk.superapp.api.internal.requests.auth.AuthGetVkConnectRemoteConfig
import com.vk.superapp.api.internal.requests.auth.AuthRequest
import com.vk.superapp.api.internal.requests.auth.AuthSignUp
import com.vk.superapp.api.internal.requests.auth.AuthValidateEmail
import com.vk.superapp.api.internal.requests.auth.AuthValidateEmailConfirm
import com.vk.superapp.api.internal.requests.auth.AuthValidateLogin
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhone
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCheck
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneConfirm
import com.vk.superapp.api.internal.requests.auth.AuthValidateSuperappToken
import com.vk.superapp.api.internal.requests.auth.CheckSilentTokenRequest
import com.vk.superapp.api.internal.requests.auth.GetUserInfoByPhoneCommand
import com.vk.superapp.api.internal.requests.birthday.SuperAppGetBirthday
import com.vk.superapp.api.internal.requests.common.CustomApiRequest
import com.vk.superapp.api.internal.requests.email.EmailCanCreate
import com.vk.superapp.api.internal.requests.email.EmailCreate
import com.vk.superapp.api.internal.requests.email.EmailSetAdsAcceptance
import com.vk.superapp.api.internal.requests.explore.ExploreGetWidgetsTest
import com.vk.superapp.api.internal.requests.friends.FriendsGet
import com.vk.superapp.api.internal.requests.geo.coder.DirectGeoCoding
import com.vk.superapp.api.internal.requests.geo.coder.ReverseGeoCoding
import com.vk.superapp.api.internal.requests.geo.directions.GetDirections
import com.vk.superapp.api.internal.requests.geo.matrix.CreateReachabilityMatrix
import com.vk.superapp.api.internal.requests.geo.staticmap.StaticMapPng
import com.vk.superapp.api.internal.requests.group.GroupsAllowMessages
import com.vk.superapp.api.internal.requests.group.GroupsGetById
import com.vk.superapp.api.internal.requests.group.GroupsGetByIdShortInfo
import com.vk.superapp.api.internal.requests.group.GroupsIsMember
import com.vk.superapp.api.internal.requests.group.GroupsIsMessagesAllowed
import com.vk.superapp.api.internal.requests.group.GroupsJoin
import com.vk.superapp.api.internal.requests.group.GroupsLeave
import com.vk.superapp.api.internal.requests.group.GroupsSendPayload
import com.vk.superapp.api.internal.requests.identity.DatabaseGetCities
import com.vk.superapp.api.internal.requests.identity.IdentityAddAddress
import com.vk.superapp.api.internal.requests.identity.IdentityAddEmail
import com.vk.superapp.api.internal.requests.identity.IdentityAddPhone
import com.vk.superapp.api.internal.requests.identity.IdentityDeleteAddress
import com.vk.superapp.api.internal.requests.identity.IdentityDeleteEmail
import com.vk.superapp.api.internal.requests.identity.IdentityDeletePhone
import com.vk.superapp.api.internal.requests.identity.IdentityEditAddress
import com.vk.superapp.api.internal.requests.identity.IdentityEditEmail
import com.vk.superapp.api.internal.requests.identity.IdentityEditPhone
import com.vk.superapp.api.internal.requests.identity.IdentityGetCard
import com.vk.superapp.api.internal.requests.identity.IdentityGetLabels
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetBackendCommands
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetCapabilities
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetOnboarding
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetPlaylist
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetServerType
import com.vk.superapp.api.internal.requests.marusia.MarusiaGetSuggests
import com.vk.superapp.api.internal.requests.marusia.MarusiaProcessCommands
import com.vk.superapp.api.internal.requests.notification.AppsAllowNotifications
import com.vk.superapp.api.internal.requests.notification.AppsDenyNotifications
import com.vk.superapp.api.internal.requests.notification.AppsNewNotificationsCountGet
import com.vk.superapp.api.internal.requests.notification.AppsNotificationsGet
import com.vk.superapp.api.internal.requests.notification.NotificationsHide
import com.vk.superapp.api.internal.requests.permission.AppsGetDevicePermissionsRequest
import com.vk.superapp.api.internal.requests.permission.AppsSetDevicePermissionsRequest
import com.vk.superapp.api.internal.requests.settings.ActivateExternalOAuthService
import com.vk.superapp.api.internal.requests.settings.DeactivateExternalOAuthService
import com.vk.superapp.api.internal.requests.settings.GetOAuthServices
import com.vk.superapp.api.internal.requests.stat.ConversionHitRequest
import com.vk.superapp.api.internal.requests.stat.RetargetingHitRequest
import com.vk.superapp.api.internal.requests.stat.StatEventsAddAnonymouslyRequest
import com.vk.superapp.api.internal.requests.stat.StatEventsAddRequest
import com.vk.superapp.api.internal.requests.stat.StatsTrackEventsRequest
import com.vk.superapp.api.internal.requests.stat.StatsTrackVisitorRequest
import com.vk.superapp.api.internal.requests.storage.StorageGet
import com.vk.superapp.api.internal.requests.storage.StorageGetKeys
import com.vk.superapp.api.internal.requests.storage.StorageSet
import com.vk.superapp.api.internal.requests.users.UsersGetByIdShortInfo
import com.vk.superapp.api.internal.requests.users.UsersRestoreSearch
import com.vk.superapp.api.internal.requests.utils.UtilsCheckName
import com.vk.superapp.api.internal.requests.utils.UtilsGuessUserSex
import com.vk.superapp.api.internal.requests.vkrun.VkRunImport
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import com.vk.superapp.api.internal.requests.widgets.SendWidgetsCallbackEvent
import com.vk.superapp.api.requests.app.AppsGetAdvertisementConfig
import com.vk.superapp.api.requests.app.WebAppsSearch
import com.vk.superapp.api.requests.app.catalog.AppsGetMiniAppCategories
import com.vk.superapp.api.requests.app.catalog.AppsGetMiniAppsCatalog
import com.vk.superapp.api.requests.app.catalog.AppsGetMiniAppsCatalogSearch
import com.vk.superapp.api.requests.superapp.SuperAppMarkBadgeAsClicked
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import com.vk.superapp.vkpay.checkout.VkPayCheckout
import org.json.JSONArray
import org.json.JSONObject

/**
 * Root entry point. Each property below exposes one API group, created once when this object is
 * constructed, so all callers of the same instance share the same group objects. The class and
 * every group except Birthday are open, so a subclass can replace individual calls.
 */
open class DefaultSuperappApi : SuperappApi {

    override val app: SuperappApi.App = App()
    override val auth: SuperappApi.VkAuth = VkAuth()
    override val account: SuperappApi.Account = Account()
    override val advertisement: SuperappApi.Advertisement = Advertisement()
    override val article: SuperappApi.Article = Article()
    override val storage: SuperappApi.Storage = Storage()
    override val superApp: SuperappApi.SuperApp = SuperApp()
    override val notification: SuperappApi.Notification = Notification()
    override val group: SuperappApi.Group = Group()
    override val permission: SuperappApi.Permission = Permission()
    override val stat: SuperappApi.Stat = Stat()
    override val users: SuperappApi.Users = Users()
    override val friends: SuperappApi.Friends = Friends()
    override val common: SuperappApi.Common = Common()
    override val marusia: SuperappApi.Marusia = Marusia()
    override val widgets: SuperappApi.Widgets = Widgets()
    override val identity: SuperappApi.Identity = Identity()
    override val database: SuperappApi.Database = Database()
    override val settings: SuperappApi.Settings = Settings()
    override val vkUtils: SuperappApi.VkUtils = VkUtils()
    override val birthday: SuperappApi.Birthday = Birthday()
    override val email: SuperappApi.Email = Email()
    override val geo: SuperappApi.Geo = Geo()
    override val vkRun: SuperappApi.VkRun = VkRun()
    /**
     * This is a getter, not a stored value. VkPayCheckout.api is read again on every access,
     * unlike the groups above, which are fixed at construction.
     */
    override val vkPayCheckout: SuperappApi.VkPayCheckout get() = VkPayCheckout.api

    /**
     * Mini-app calls: orders, scopes, menu entries, catalog, games and subscriptions. Each method
     * maps its parameters onto one request object and returns the converted stream. The methods
     * keep no state of their own between calls.
     */
    open class App : SuperappApi.App {
        /**
         * A null orderId is forwarded unchanged to AppsCreateOrder together with appId and itemId.
         */
        override fun sendAppCreateOrder(
            appId: Long,
            itemId: String,
            orderId: Int?
        ): Observable<WebOrderInfo> =
            AppsCreateOrder(appId, itemId, orderId).toUiObservable()

        /**
         * The scope names are sent as one comma-separated string. For example, listOf("email",
         * "phone") becomes "email,phone". The reply is typed as a map from String to Boolean.
         */
        override fun sendAppsGetCheckAllowedScopes(
            appId: Long,
            scopes: List<String>,
        ): Observable<Map<String, Boolean>> =
            AppsGetCheckAllowedScopes(appId = appId, scopes = scopes.joinToString(",")).toUiObservable()

        /**
         * All four arguments are passed positionally to AppsConfirmOrder, so their order here must
         * match that constructor. autoBuyStatus is the AutoBuyStatus value supplied by the caller.
         */
        override fun sendAppConfirmOrder(
            appId: Long,
            orderId: Int,
            confirmHash: String,
            autoBuyStatus: AutoBuyStatus
        ): Observable<ConfirmResult> =
            AppsConfirmOrder(appId, orderId, confirmHash, autoBuyStatus).toUiObservable()

        /**
         * type and item may both be null and go to AppsBuyItem unchanged, followed by the non-null
         * orderId.
         */
        override fun sendAppOrder(
            appId: Long,
            type: String?,
            item: String?,
            orderId: Int
        ): Observable<WebOrder> =
            AppsBuyItem(appId, type, item, orderId).toUiObservable()

        /**
         * appId alone identifies the entry. The stream carries the request's Boolean result.
         */
        override fun sendAppsAddToMenu(appId: Long): Observable<Boolean> =
            AppsAddToMenu(appId).toUiObservable()

        override fun sendAppsGetScopes(appId: Long, name: String): Observable<Map<String, String>> =
            AppsGetScopes(name).toUiObservable()

        /**
         * Mirror of sendAppsAddToMenu, built on AppsRemoveFromMenu with the same single appId
         * input.
         */
        override fun sendAppsRemoveFromMenu(appId: Long): Observable<Boolean> =
            AppsRemoveFromMenu(appId).toUiObservable()

        /**
         * Uses the AppsSendRequest overload that takes a list of user ids. sendAppRequest below
         * reaches a different constructor of the same class.
         */
        override fun sendAppInviteRequest(appId: Long, userIds: List<Long>): Observable<Boolean> =
            AppsSendRequest(appId, userIds).toUiObservable()

        /**
         * Same request class as sendAppInviteRequest, but this four-argument constructor addresses
         * one user, userTo, and carries a message and a requestKey. message and requestKey are
         * both Strings, so their positions must not be swapped.
         */
        override fun sendAppRequest(
            appId: Long,
            userTo: Long,
            message: String,
            requestKey: String
        ): Observable<Boolean> =
            AppsSendRequest(appId, userTo, message, requestKey).toUiObservable()

        /**
         * The only App method that builds no request here. URL resolution is delegated to
         * WebLinkUtils.resolveAppByUrl, which returns the Observable itself, so any conversion is
         * left to that helper. ref may be null.
         */
        override fun sendAppResolveByUrl(url: String, ref: String?): Observable<ResolvingResult> =
            WebLinkUtils.resolveAppByUrl(url, ref)

        /**
         * ref is nullable and is forwarded as is alongside appId.
         */
        override fun sendAppsGet(appId: Long, ref: String?): Observable<WebApiApplication> =
            AppsGet(appId, ref).toUiObservable()

        /**
         * offset and count page through the results. This call differs from
         * sendAppsSearchUnauthorized only in not passing the trailing true.
         */
        override fun sendAppsSearch(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int
        ): Observable<AppsSearchResponse> =
            WebAppsSearch(query, filters, offset, count).toUiObservable()

        /**
         * Identical to sendAppsSearch except for the fifth argument, true, given to WebAppsSearch.
         * That flag is the only thing that distinguishes the two searches.
         */
        override fun sendAppsSearchUnauthorized(
            query: String,
            filters: Collection<String>,
            offset: Int,
            count: Int
        ): Observable<AppsSearchResponse> =
            WebAppsSearch(query, filters, offset, count, true).toUiObservable()

        /**
         * Mind the parameter order: count comes before offset here, matching
         * AppsGetRecommendations, while sendAppsSearch takes offset first. platform may be null.
         */
        override fun sendAppsGetRecommendations(
            platform: String?,
            count: Int,
            offset: Int,
            appId: Int
        ): Observable<List<WebApiApplication>> =
            AppsGetRecommendations(platform, count, offset, appId).toUiObservable()

        /**
         * platform may be null and is forwarded unchanged to AppsClearRecents.
         */
        override fun sendAppsClearRecents(platform: String?): Observable<Boolean> =
            AppsClearRecents(platform).toUiObservable()

        /**
         * The preview comes back as a raw JSONObject rather than a typed model, so callers read
         * its fields themselves. All four values go positionally to AppWidgetGetPreview.
         */
        override fun sendAppWidgetGetPreview(
            groupId: Long,
            appId: Long,
            code: String,
            type: String
        ): Observable<JSONObject> =
            AppWidgetGetPreview(groupId, appId, code, type).toUiObservable()

        /**
         * Uses AppUninstall. sendAppsRemove below is a separate request class, AppsRemove, that
         * takes the same appId input.
         */
        override fun sendAppUninstall(appId: Long): Observable<Boolean> =
            AppUninstall(appId).toUiObservable()

        /**
         * Returns the AddToMainScreenSuggestion model for appId. sendAddToMainScreenDeviceShown
         * sends an AppLifecycleEvent for an appId through its own request.
         */
        override fun needShowAddToMainScreen(appId: Long): Observable<AddToMainScreenSuggestion> =
            AppsNeedShowAddToMainScreen(appId).toUiObservable()

        /**
         * The event value is passed through as given, together with appId.
         */
        override fun sendAddToMainScreenDeviceShown(
            appId: Long,
            event: AppLifecycleEvent
        ): Observable<Boolean> =
            AppsAddToMainScreenDeviceShown(appId, event).toUiObservable()

        /**
         * appId is the only input. The result is the request's Boolean.
         */
        override fun sendAppsConfirmPolicy(appId: Long): Observable<Boolean> =
            AppsConfirmPolicy(appId).toUiObservable()

        override fun sendAppsRemove(appId: Long): Observable<Boolean> =
            AppsRemove(appId).toUiObservable()

        /**
         * Converted with toUiSingle instead of toUiObservable, so the caller gets exactly one
         * AdvertisementConfig or an error. No arguments are sent.
         */
        override fun sendAppsGetAdvertisementConfig(): Single<AdvertisementConfig> =
            AppsGetAdvertisementConfig().toUiSingle()

        /**
         * A no-argument request whose result is a list of WebAppActivities.
         */
        override fun sendGetAppsCatalogActivities(): Observable<List<WebAppActivities>> =
            AppsGetCatalogActivities().toUiObservable()

        /**
         * All four values go positionally to AppsGetEmbeddedUrl. ref may be null, and ownerId is a
         * separate Long from appId, so they must not be swapped.
         */
        override fun sendGetEmbeddedUrl(appId: Long, url: String, ownerId: Long, ref: String?): Observable<WebAppEmbeddedUrl> =
            AppsGetEmbeddedUrl(appId, url, ownerId, ref).toUiObservable()

        /**
         * lat and lon are Doubles passed through without any range check here, and sectionId may
         * be null. The arguments follow the constructor order sectionId, limit, offset, lat, lon.
         */
        override fun sendGetVkApps(
            sectionId: String?,
            limit: Int,
            offset: Int,
            lat: Double,
            lon: Double
        ): Observable<List<AppsSection>> =
            AppsGetVKApps(sectionId, limit, offset, lat, lon).toUiObservable()

        /**
         * Named arguments are needed because limit and offset are skipped, so AppsGetVKApps falls
         * back to its own defaults for them. sectionId is passed as interfaceId, lon is passed as
         * lng, and unauthorized is set to true.
         */
        override fun sendGetVkAppsUnauthorized(
            sectionId: String?,
            lat: Double,
            lon: Double
        ): Observable<List<AppsSection>> =
            AppsGetVKApps(interfaceId = sectionId, lat = lat, lng = lon, unauthorized = true).toUiObservable()

        /**
         * Returns a Single through toUiSingle. trackCode may be null.
         */
        override fun sendSetGameIsInstalled(appId: Long, trackCode: String?): Single<Boolean> =
            AppsSetGameIsInstalled(appId, trackCode).toUiSingle()

        /**
         * offset precedes count, matching AppsGetFriendsList. Users come back as WebUserShortInfo
         * items.
         */
        override fun sendGetFriendsList(appId: Long, offset: Int, count: Int): Observable<List<WebUserShortInfo>> =
            AppsGetFriendsList(appId, offset, count).toUiObservable()

        /**
         * sectionId selects the section, and offset then count page through it. The result is a
         * single AppsSection, not a list.
         */
        override fun sendGetGamesSection(sectionId: String, offset: Int, count: Int): Observable<AppsSection> =
            AppsGetGamesSection(sectionId, offset, count).toUiObservable()

        /**
         * A no-argument request for the games main page.
         */
        override fun sendGetGamesMainPage(): Observable<GamesPage> =
            AppsGetGamesMainPage().toUiObservable()

        /**
         * location is nullable, so the catalog can be requested with a null location.
         * activeFeatures may also be null. limit precedes offset in this call.
         */
        override fun sendAppsGetMiniAppsCatalog(
            location: Location?,
            limit: Int,
            offset: Int,
            activeFeatures: String?
        ): Observable<AppsCatalogSectionsResponse> =
            AppsGetMiniAppsCatalog(location, limit, offset, activeFeatures).toUiObservable()

        /**
         * Takes no parameters and reuses the AppsCatalogSectionsResponse type returned by
         * sendAppsGetMiniAppsCatalog.
         */
        override fun sendAppsGetMiniAppsCatalogSearch(): Observable<AppsCatalogSectionsResponse> =
            AppsGetMiniAppsCatalogSearch().toUiObservable()

        /**
         * A no-argument request for the list of catalog categories.
         */
        override fun sendGetMiniAppCategories(): Observable<List<AppsCategory>> =
            AppsGetMiniAppCategories().toUiObservable()

        /**
         * global and userResult are Int values passed straight through to AppsGetLeaderboardByApp
         * after appId.
         */
        override fun sendGetGameLeaderboardByApp(
            appId: Long,
            global: Int,
            userResult: Int
        ): Observable<List<WebGameLeaderboard>> =
            AppsGetLeaderboardByApp(appId, global, userResult).toUiObservable()

        /**
         * requestId may be null. The hash comes back as a Single through toUiSingle.
         */
        override fun sendGetSecretHash(appId: Long, requestId: String?): Single<AppsSecretHash> =
            AppsGetSecretHash(appId, requestId).toUiSingle()

        /**
         * appId is narrowed with toInt(), which keeps only the low 32 bits. For example, 5L stays
         * 5, but 2147483648L becomes -2147483648. The other subscription calls below pass appId as
         * a Long.
         */
        override fun sendAppCancelUserSubscription(
            appId: Long,
            subscriptionId: Int
        ): Observable<OrdersCancelUserSubscription.CancelResult> =
            OrdersCancelUserSubscription(appId.toInt(), subscriptionId).toUiObservable()

        /**
         * appId stays a Long here. orderId and confirmHash follow positionally.
         */
        override fun sendAppConfirmGameSubscription(
            appId: Long,
            orderId: Int,
            confirmHash: String
        ): Observable<SubscriptionConfirmResult> =
            OrdersConfirmSubscription(appId, orderId, confirmHash).toUiObservable()

        /**
         * Same shape as sendAppCreateOrder, but built on OrdersCreateSubscription and typed with
         * CreateSubscriptionResult. orderId may be null.
         */
        override fun sendAppCreateSubscription(
            appId: Long,
            itemId: String,
            orderId: Int?
        ): Observable<CreateSubscriptionResult> =
            OrdersCreateSubscription(appId, itemId, orderId).toUiObservable()

        /**
         * Returns the same CreateSubscriptionResult type as sendAppCreateSubscription, so one
         * consumer can handle both. orderId may be null.
         */
        override fun sendAppResumeSubscription(
            appId: Long,
            subscriptionId: Int,
            orderId: Int?
        ): Observable<CreateSubscriptionResult> =
            OrdersResumeSubscription(appId, subscriptionId, orderId).toUiObservable()

        /**
         * Looks up one subscription by appId and subscriptionId and returns it as a
         * GameSubscription.
         */
        override fun sendAppGetUserSubscription(
            appId: Long,
            subscriptionId: Int
        ): Observable<GameSubscription> =
            OrdersGetUserSubscription(appId, subscriptionId).toUiObservable()

    }

    /**
     * Authentication calls. Most of them pass SuperappApiCore.apiManager to toUiObservable
     * explicitly. Many read oauthHost, apiAppId or apiAppSecret from SuperappApiCore at call time,
     * so a value changed there applies from the next call. Methods typed as Single apply
     * singleOrError, which fails with NoSuchElementException if the stream completes empty and
     * with IllegalArgumentException if it emits more than one item.
     */
    open class VkAuth : SuperappApi.VkAuth {

        /**
         * The client id comes from SuperappApiCore.apiAppId rather than from a parameter. Only the
         * token is supplied by the caller.
         */
        override fun authByAccessToken(accessToken: String): Observable<AuthResult> = AuthByAccessToken(
            oauthHost = SuperappApiCore.oauthHost,
            clientId = SuperappApiCore.apiAppId,
            token = accessToken
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * Named arguments map userId to uid. The Observable is then narrowed to a Single with
         * singleOrError.
         */
        override fun authByExchangeToken(userId: Long, exchangeToken: String): Single<AuthResult> = AuthByExchangeToken(
            oauthHost = SuperappApiCore.oauthHost,
            uid = userId,
            exchangeToken = exchangeToken,
            clientId = SuperappApiCore.apiAppId
        ).toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()

        /**
         * phone and forceRemoveAccessToken go to AuthCheckPhone, and the Boolean reply is narrowed
         * to a Single.
         */
        override fun checkPhone(phone: String, forceRemoveAccessToken: Boolean): Single<Boolean> =
            AuthCheckPhone(phone, forceRemoveAccessToken).toUiObservable(SuperappApiCore.apiManager)
                .singleOrError()

        /**
         * The arguments go positionally: host, app id and secret from SuperappApiCore, then the
         * caller's silentToken, uuid, sid and authState. Several neighbours are Strings, so
         * reordering them would swap values without a compile error.
         */
        override fun checkSilentToken(
            authState: VkAuthState,
            silentToken: String,
            uuid: String,
            sid: String?
        ): Observable<AuthResult> = CheckSilentTokenRequest(
            SuperappApiCore.oauthHost,
            SuperappApiCore.apiAppId,
            SuperappApiCore.apiAppSecret,
            silentToken,
            uuid,
            sid,
            authState
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * phone, code, session and token are nullable, and sid is the only required String.
         * forceRemoveAccessToken is forwarded to AuthValidatePhoneConfirm.
         */
        override fun confirmPhone(
            phone: String?,
            sid: String,
            code: String?,
            session: String?,
            token: String?,
            forceRemoveAccessToken: Boolean
        ): Observable<VkAuthConfirmResponse> =
            AuthValidatePhoneConfirm(phone, sid, code, session, token, forceRemoveAccessToken).toUiObservable(SuperappApiCore.apiManager)

        /**
         * Three caller Strings follow the two core values positionally. All three are of type
         * String, so their order must match AuthExtendTokenCommand.
         */
        override fun extendPartialToken(
            partialToken: String,
            password: String,
            extendHash: String
        ): Observable<AuthResult> = AuthExtendTokenCommand(
            SuperappApiCore.oauthHost,
            SuperappApiCore.apiAppId,
            partialToken,
            password,
            extendHash
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * After the host and app id come four non-null Strings and then the nullable
         * clientExternalDeviceId, all positional.
         */
        override fun extendProvidedToken(
            accessToken: String,
            providedHash: String,
            providedUuid: String,
            clientDeviceId: String,
            clientExternalDeviceId: String?
        ): Observable<AuthResult> = AuthExtendProvidedTokenCommand(
            SuperappApiCore.oauthHost,
            SuperappApiCore.apiAppId,
            accessToken,
            providedHash,
            providedUuid,
            clientDeviceId,
            clientExternalDeviceId
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * providedTokens and providedUuids are passed as given. No check on their contents or
         * sizes is made here.
         */
        override fun extendSilentToken(
            silentToken: String,
            password: String,
            silentTokenUuid: String,
            providedTokens: List<String>,
            providedUuids: List<String>
        ): Observable<VkAuthExtendedSilentToken> = AuthExtendSilentTokenCommand(
            SuperappApiCore.oauthHost,
            SuperappApiCore.apiAppId,
            silentToken,
            password,
            silentTokenUuid,
            providedTokens,
            providedUuids
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * Takes no input and returns the available app scopes.
         */
        override fun getAppScopes(): Observable<List<VkAuthAppScope>> =
            AuthGetAppScopes().toUiObservable(SuperappApiCore.apiManager)

        /**
         * Unlike most methods in this class, this one calls toUiObservable with no apiManager
         * argument before narrowing to a Single.
         */
        override fun getCredentialsForApp(appId: Long): Single<List<VkAuthAppCredentials>> =
            AuthGetCredentialsForApp(appId).toUiObservable().singleOrError()

        /**
         * Uses the same no-argument conversion as getCredentialsForApp. The eight values go
         * positionally, and the three nullable ones at the end, sdkApiVersion, clientDeviceId and
         * clientExternalDeviceId, must stay in that order.
         */
        override fun getCredentialsForService(
            uuid: String,
            timestamp: Long,
            appId: Int,
            packageName: String,
            digestHash: String,
            sdkApiVersion: String?,
            clientDeviceId: String?,
            clientExternalDeviceId: String?
        ): Single<List<VkAuthServiceCredentials>> = AuthGetCredentialsForService(
            uuid,
            timestamp,
            appId,
            packageName,
            digestHash,
            sdkApiVersion,
            clientDeviceId,
            clientExternalDeviceId
        ).toUiObservable().singleOrError()

        /**
         * The host, client id and client secret all come from SuperappApiCore. The caller supplies
         * nothing.
         */
        override fun getEsiaSignature(): Observable<VkEsiaSignature> = AuthGetEsiaSignature(
            oauthHost = SuperappApiCore.oauthHost,
            clientId = SuperappApiCore.apiAppId,
            clientSecret = SuperappApiCore.apiAppSecret
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * In the request constructor, exchangeToken comes first and SuperappApiCore.apiAppId
         * second.
         */
        override fun getExchangeTokenInfo(exchangeToken: String): Single<VkAuthExchangeTokenInfo> =
            AuthGetExchangeTokenInfo(exchangeToken, SuperappApiCore.apiAppId).toUiObservable(SuperappApiCore.apiManager)
                .singleOrError()

        /**
         * A parameterless request narrowed with singleOrError to one list of providers.
         */
        override fun getSilentAuthProviders(): Single<List<VkAuthSilentAuthProvider>> =
            AuthGetSilentAuthProviders().toUiObservable(SuperappApiCore.apiManager).singleOrError()

        /**
         * Converted with toUiSingle rather than with toUiObservable plus singleOrError, which is
         * the other route to a Single in this class.
         */
        override fun getSubAppInfo(subappId: Int): Single<VkAuthSubAppInfo> =
            AuthGetSubAppInfo(subappId).toUiSingle()

        /**
         * apply sets the superapp token on the command and returns that same command, so the token
         * is in place before conversion.
         */
        override fun getUserInfoByToken(token: String): Observable<GetUserInfoByPhone> =
            GetUserInfoByPhoneCommand().apply { setSuperappToken(token) }.toUiObservable(SuperappApiCore.apiManager)

        /**
         * appId is the only input. The config arrives as a Single through singleOrError.
         */
        override fun getVkConnectConfig(appId: Int): Single<VkConnectRemoteConfig> =
            AuthGetVkConnectRemoteConfig(appId).toUiObservable(SuperappApiCore.apiManager)
                .singleOrError()

        /**
         * Only the client id from SuperappApiCore is passed. The request is built with no token
         * argument.
         */
        override fun logout(): Observable<Boolean> = AuthClientLogout(
            clientId = SuperappApiCore.apiAppId
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * Eleven values go positionally to AuthSignUp. Several neighbours are nullable Strings
         * (firstName, lastName, fullName, birthday, phone), so a swap among them would still
         * compile. sid is the only non-null String.
         */
        override fun signUp(
            firstName: String?,
            lastName: String?,
            fullName: String?,
            gender: VkGender,
            birthday: String?,
            phone: String?,
            sid: String,
            password: String?,
            extendedAuth: Boolean,
            profileType: String?,
            email: String?
        ): Observable<VkAuthSignUpResult> = AuthSignUp(
            firstName,
            lastName,
            fullName,
            gender,
            birthday,
            phone,
            sid,
            password,
            extendedAuth,
            profileType,
            email
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * Returns the request's String result. sid and the flag are forwarded unchanged.
         */
        override fun validateEmail(sid: String, forceRemoveAccessToken: Boolean): Observable<String> =
            AuthValidateEmail(sid, forceRemoveAccessToken).toUiObservable(SuperappApiCore.apiManager)

        /**
         * code is required here, unlike confirmPhone, where it may be null.
         */
        override fun validateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean): Observable<VkAuthConfirmResponse> =
            AuthValidateEmailConfirm(sid, code, forceRemoveAccessToken).toUiObservable(SuperappApiCore.apiManager)

        /**
         * sid may be null. source is a required String passed last.
         */
        override fun validateLogin(login: String, sid: String?, source: String): Observable<VkAuthValidateLoginResponse> =
            AuthValidateLogin(login, sid, source).toUiObservable(SuperappApiCore.apiManager)

        /**
         * voice, libverifySupport, forceRemoveAccessToken and disablePartial are four Booleans in
         * a row, so their position is the only thing that tells them apart in this call.
         */
        override fun validatePhone(
            sid: String?,
            phone: String?,
            voice: Boolean,
            libverifySupport: Boolean,
            forceRemoveAccessToken: Boolean,
            disablePartial: Boolean
        ): Observable<VkAuthValidatePhoneResult> = AuthValidatePhone(
            sid,
            phone,
            voice,
            libverifySupport,
            forceRemoveAccessToken,
            disablePartial
        ).toUiObservable(SuperappApiCore.apiManager)

        /**
         * forceRemoveAccessToken is set to false on the request before conversion, and this method
         * has no parameter for it, unlike validatePhone. ignoreElements drops any emitted value
         * and keeps only completion or error.
         */
        override fun validatePhoneCancel(sid: String, reason: AuthValidatePhoneCancel.Reason): Completable =
            AuthValidatePhoneCancel(sid, reason)
                .apply { forceRemoveAccessToken(false) }
                .toUiObservable(SuperappApiCore.apiManager)
                .ignoreElements()

        /**
         * appId is nullable and comes after isAuth. The reply is narrowed with singleOrError.
         */
        override fun validatePhoneCheck(
            isAuth: Boolean,
            appId: Long?
        ): Single<VkAuthValidatePhoneCheckResponse> =
            AuthValidatePhoneCheck(isAuth, appId).toUiObservable(SuperappApiCore.apiManager).singleOrError()

        /**
         * A single-token request converted with toUiSingle.
         */
        override fun validateSuperappToken(token: String): Single<VkAuthValidateSuperappTokenResponse> =
            AuthValidateSuperappToken(token).toUiSingle()

        /**
         * This method passes SuperappApiCore.oauthTokenHost, whereas the other token methods here
         * use oauthHost. trustedHash and scope may be null. The mix of Strings and Booleans means
         * the argument order must match AuthRequest.
         */
        override fun auth(
            authState: VkAuthState,
            trustedHash: String?,
            libverifySupport: Boolean,
            scope: String?,
            receiveCookiesSupport: Boolean
        ): Observable<AuthResult> = AuthRequest(
            authState,
            SuperappApiCore.oauthTokenHost,
            trustedHash,
            SuperappApiCore.apiAppId,
            SuperappApiCore.apiAppSecret,
            libverifySupport,
            scope,
            receiveCookiesSupport
        ).toUiObservable(SuperappApiCore.apiManager)

    }

    /**
     * Account-level reads. Two of these methods attach tokens to a request before converting it,
     * and each token is attached only when it is non-null.
     */
    open class Account : SuperappApi.Account {
        /**
         * appId selects the app on whose behalf the email is requested. The reply type is
         * AccountSignedResponse.
         */
        override fun sendAccountGetEmail(appId: Long): Observable<AccountSignedResponse> =
            AccountGetEmail(appId).toUiObservable()

        /**
         * Same reply type as sendAccountGetEmail, built on AccountGetPhoneNumber.
         */
        override fun sendAccountGetPhoneNumber(appId: Long): Observable<AccountSignedResponse> =
            AccountGetPhoneNumber(appId).toUiObservable()

        /**
         * firstOrError takes the first emitted item and fails with NoSuchElementException if the
         * stream completes empty. Unlike singleOrError, it does not fail when more items would
         * follow.
         */
        override fun getProfileNavigationInfo(): Single<ProfileNavigationInfo> =
            AccountGetProfileNavigationInfo().toUiObservable(SuperappApiCore.apiManager).firstOrError()

        override fun checkNeedServicePolicy(
            appId: Long,
            superappToken: String?
        ): Single<Boolean> {
            val req = NeedServicePolicyRequest(appId)
            // A null superappToken leaves the request as constructed. Only a non-null token is
            // attached before conversion.
            superappToken?.let { token ->
                req.setSuperappToken(token)
            }
            // The request, with or without the token, is converted with toUiSingle.
            return req.toUiSingle()
        }

        override fun sendGetUserMyInfo(appId: Long, userId: Long): Observable<JSONObject> =
            UsersGetInfoJson(userId).toUiObservable()

        override fun sendIdentityGetCardRequest(appId: Long): Observable<WebIdentityCardData> =
            IdentityGetCardRequest().toUiObservable()

        override fun sendGetProfileShortInfo(
            accessToken: String?,
            superappToken: String?
        ): Single<ProfileShortInfo> {
            val request = AccountGetProfileShortInfo()
            // overrideAuth runs before setSuperappToken, and each runs only for a non-null value,
            // so a caller may pass either token, both or neither. The second overrideAuth argument
            // is null.
            accessToken?.let {
                request.overrideAuth(it, null)
            }
            superappToken?.let {
                request.setSuperappToken(it)
            }
            // singleOrError narrows the stream, failing if it yields no item or more than one.
            return request.toUiObservable().singleOrError()
        }

        override fun sendGetAccessToken(
            appId: Long,
            args: VkGetOauthTokenArgs,
            tokenKey: String?
        ): Observable<WebAuthAnswer> {
            // The host comes from the debug configuration and is read again on every call.
            val oauthHost = SuperappApiCore.debugConfig().debugOAuthHost
            // The URL is the authorize path on that host over HTTPS. When tokenKey is null, the
            // key falls back to access_token.
            return WebAuthApiCommand(
                "https://${oauthHost}/authorize",
                args,
                tokenKey ?: "access_token"
            ).toUiObservable(SuperappApiCore.apiManager)
        }
    }

    /**
     * Conversion and retargeting hits go through request classes. The banner is fetched with a
     * direct OkHttp call.
     */
    open class Advertisement : SuperappApi.Advertisement {
        /**
         * The params object is handed whole to ConversionHitRequest.
         */
        override fun sendConversionHitRequest(params: SuperappApi.Advertisement.ConversionHitParams): Observable<Boolean> =
            ConversionHitRequest(params).toUiObservable()

        /**
         * Observable.create defers the work. Each subscription runs fetchBanner again and so
         * issues its own HTTP call, and nothing is sent before a subscriber arrives.
         */
        override fun sendRequestBanner(params: Map<String, String>): Observable<String> =
            Observable.create { emitter -> fetchBanner(params, emitter) }

        /**
         * Counterpart of sendConversionHitRequest, built on RetargetingHitRequest with its own
         * params type.
         */
        override fun sendRetargetingHitRequest(params: SuperappApi.Advertisement.RetargetingHitParams): Observable<Boolean> =
            RetargetingHitRequest(params).toUiObservable()

        /**
         * fetchBanner lives in a companion, so it uses no instance state. Being private, it is
         * reachable only from this class, which calls it from sendRequestBanner.
         */
        companion object {
            private fun fetchBanner(params: Map<String, String>, emitter: ObservableEmitter<String>) {
                // Starts from the ad base URL supplied by SuperappApiCore and appends each map
                // entry as a query parameter after any the base already has. The OkHttp builder
                // percent-encodes keys and values. For a map with a=1 and b=2, the query gains
                // a=1&b=2 in the map's iteration order.
                val urlBuilder = SuperappApiCore.getAdUrl().newBuilder()
                params.forEach { (key, value) ->
                    urlBuilder.addQueryParameter(key, value)
                }
                // No method is set, so Request.Builder builds a GET.
                val request = Request.Builder()
                    .url(urlBuilder.build())
                    .build()
                // enqueue runs the call asynchronously on OkHttp's dispatcher. Both callbacks, and
                // so the emitter calls, run on an OkHttp thread, not on the subscribing thread.
                // Disposing cancels the call, and an error after that is dropped.
                SuperappApiCore.apiConfig.okHttpProvider.client
                    .newCall(request)
                    .also { call -> emitter.setCancellable(call::cancel) }
                    .enqueue(
                        object : Callback {
                            // onFailure receives network-level failures such as connection errors,
                            // timeouts and cancellation, each as an IOException.
                            override fun onFailure(call: Call, e: IOException) {
                                emitter.tryOnError(e)
                            }

                            // OkHttp calls onResponse for every HTTP status, so the body text is
                            // emitted whatever the status code. The subscriber gets one String
                            // followed by completion.
                            override fun onResponse(call: Call, response: Response) {
                                try {
                                    // body!! throws NullPointerException when there is no body.
                                    // string() reads the whole body into memory and closes it.
                                    // Either failure lands in the catch below.
                                    emitter.onNext(response.body!!.string())
                                    emitter.onComplete()
                                } catch (e: Throwable) {
                                    // Catching Throwable routes anything thrown while reading, or
                                    // by downstream onNext, into the stream as an error instead of
                                    // letting it escape the callback.
                                    emitter.tryOnError(e)
                                }
                            }

                        }
                    )
            }
        }
    }

    /**
     * A single lookup: url goes to ArticlesGetByLink, and the reply is a list of WebArticle.
     */
    open class Article : SuperappApi.Article {
        override fun sendArticleGetByLink(url: String): Observable<List<WebArticle>> =
            ArticlesGetByLink(url).toUiObservable()
    }

    /**
     * Key-value storage calls. Every method passes appId and the global flag straight to its
     * request, and reads come back as raw JSONArray values that callers parse.
     */
    open class Storage : SuperappApi.Storage {
        /**
         * keys is passed as an array, so several keys are fetched in one request.
         */
        override fun sendStorageGet(
            keys: Array<String>,
            appId: Long,
            global: Boolean
        ): Observable<JSONArray> =
            StorageGet(keys, appId, global).toUiObservable()

        /**
         * offset then count page through the stored keys.
         */
        override fun sendStorageGetKeys(
            appId: Long,
            global: Boolean,
            offset: Int,
            count: Int
        ): Observable<JSONArray> =
            StorageGetKeys(appId, global, offset, count).toUiObservable()

        /**
         * key and value are both Strings and positional, so swapping them would still compile.
         */
        override fun sendStorageSet(
            key: String,
            value: String,
            appId: Long,
            global: Boolean
        ): Observable<Boolean> =
            StorageSet(key, value, appId, global).toUiObservable()
    }

    open class SuperApp : SuperappApi.SuperApp {
        /**
         * uid is passed unchanged to SuperAppMarkBadgeAsClicked, and the updated BadgeInfo comes
         * back.
         */
        override fun sendSuperAppMarkBadgeAsClicked(uid: String): Observable<BadgeInfo> {
            return SuperAppMarkBadgeAsClicked(uid).toUiObservable()
        }
    }

    /**
     * The first three methods leave their return type to inference from toUiObservable. The rest
     * return Singles through toUiSingle.
     */
    open class Notification : SuperappApi.Notification {
        override fun sendAppsAllowNotifications(appId: Long) =
            AppsAllowNotifications(appId).toUiObservable()

        override fun sendAppsDenyNotifications(appId: Long) =
            AppsDenyNotifications(appId).toUiObservable()

        override fun sendAppsIsNotificationsAllowed(appId: Long) =
            AppsIsNotificationsAllowed(appId).toUiObservable()

        /**
         * A no-argument request that yields the count as a Single of Int.
         */
        override fun getNewNotificationCount(): Single<Int> =
            AppsNewNotificationsCountGet().toUiSingle()

        /**
         * nextFrom and startTime may be null. All five values go positionally to
         * AppsNotificationsGet, and markAsViewedBeforeTime is the only non-null Int besides count.
         */
        override fun getNotifications(
            nextFrom: String?,
            count: Int,
            markAsViewedBeforeTime: Int,
            markAsViewedAfter: Boolean,
            startTime: Int?
        ): Single<AppsNotificationsGetResponse> =
            AppsNotificationsGet(nextFrom, count, markAsViewedBeforeTime, markAsViewedAfter, startTime).toUiSingle()

        /**
         * query may be null and is forwarded unchanged.
         */
        override fun hideNotification(query: String?): Single<Boolean> =
            NotificationsHide(query).toUiSingle()
    }

    /**
     * Community calls covering membership, messaging permission, payload delivery and app
     * installation into a group.
     */
    open class Group : SuperappApi.Group {
        /**
         * shouldSendPush is forwarded as given after appId and groupId.
         */
        override fun sendAppsAddToGroup(
            appId: Long,
            groupId: Long,
            shouldSendPush: Boolean
        ): Observable<Boolean> =
            AppsAddToGroup(appId, groupId, shouldSendPush).toUiObservable()

        override fun sendGetGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo> =
            GroupsGetByIdShortInfo(groupId).toUiObservable()

        /**
         * key may be null, and the intents list is passed unchanged.
         */
        override fun sendGroupsAllowMessages(
            appId: Long,
            groupId: Long,
            intents: List<AppIntent>,
            key: String?
        ): Observable<Boolean> = GroupsAllowMessages(appId, groupId, intents, key).toUiObservable()

        override fun sendGroupsGetById(groupId: Long): Observable<WebGroup> =
            GroupsGetById(groupId).toUiObservable()

        override fun sendGroupsIsMember(groupId: Long, userId: Long): Observable<Boolean> =
            GroupsIsMember(groupId, userId).toUiObservable()

        /**
         * appId, groupId and userId are three Longs in a row, so their positions alone keep them
         * apart.
         */
        override fun sendGroupsIsMessagesAllowed(
            appId: Long,
            groupId: Long,
            userId: Long,
            intents: List<AppIntent>
        ): Observable<WebGroupMessageStatus> =
            GroupsIsMessagesAllowed(appId, groupId, userId, intents).toUiObservable()

        /**
         * Six values go positionally: groupId, unsure, refer, videoId, ownerId, inviteCode. refer
         * and inviteCode may be null.
         */
        override fun sendGroupsJoin(
            groupId: Long,
            unsure: Boolean,
            refer: String?,
            videoId: Int,
            ownerId: Long,
            inviteCode: String?
        ): Observable<Boolean> =
            GroupsJoin(
                groupId,
                unsure,
                refer,
                videoId,
                ownerId,
                inviteCode
            ).toUiObservable()

        override fun sendGroupsLeave(groupId: Long): Observable<Boolean> =
            GroupsLeave(groupId).toUiObservable()

        /**
         * payload is a String and time a Long. Both are passed through without any change here.
         */
        override fun sendGroupsSendPayload(
            appId: Long,
            groupId: Long,
            payload: String,
            time: Long
        ): Observable<Boolean> =
            GroupsSendPayload(appId, groupId, payload, time).toUiObservable()
    }

    /**
     * Device permission reads and writes for a mini app.
     */
    open class Permission : SuperappApi.Permission {
        override fun sendAppsGetDevicePermissionsRequest(appId: Long): Observable<AppPermissions> =
            AppsGetDevicePermissionsRequest(appId).toUiObservable()

        /**
         * name is a String handed to AppsSetDevicePermissionsRequest with appId.
         */
        override fun sendAppsSetDevicePermissionsRequest(
            appId: Long,
            name: String
        ): Observable<Boolean> =
            AppsSetDevicePermissionsRequest(appId, name).toUiObservable()
    }

    /**
     * Event reporting. Events are passed as one pre-built String, and this class does not format
     * them.
     */
    open class Stat : SuperappApi.Stat {
        override fun sendStatEventsAddRequest(events: String): Observable<Boolean> =
            StatEventsAddRequest(events).toUiObservable()

        /**
         * The only Stat method that passes SuperappApiCore.apiManager to the conversion
         * explicitly.
         */
        override fun sendStatEventsAnonymouslyAddRequest(events: String): Observable<Boolean> =
            StatEventsAddAnonymouslyRequest(events).toUiObservable(SuperappApiCore.apiManager)

        /**
         * The return type is inferred from toUiObservable on StatsTrackEventsRequest.
         */
        override fun sendStatsTrackEventsRequest(events: String) =
            StatsTrackEventsRequest(events).toUiObservable()

        override fun sendStatsTrackVisitorRequest(appId: Long) =
            StatsTrackVisitorRequest(appId).toUiObservable()
    }

    /**
     * Short user info and account-restore search.
     */
    open class Users : SuperappApi.Users {
        /**
         * All ids go to one UsersGetByIdShortInfo request. Results come back as a list.
         */
        override fun sendGetUsersShortInfo(userIds: List<Long>): Observable<List<WebUserShortInfo>> =
            UsersGetByIdShortInfo(userIds).toUiObservable()

        override fun sendGetUsersShortInfo(
            appId: Long,
            userIds: List<Long>
        ): Observable<List<WebUserShortInfo>> =
            UsersGetByIdShortInfo(userIds).toUiObservable()

        /**
         * The caller's accessToken is attached with overrideAuth, with null as the second
         * argument, before conversion. The nine search filters go positionally, with limit before
         * offset.
         */
        override fun sendSearchRestoreUsers(
            accessToken: String,
            query: String?,
            limit: Int,
            offset: Int,
            countryId: Int,
            cityId: Int,
            gender: VkGender,
            ageFrom: Int,
            ageTo: Int,
            relationsStatus: VkRelation
        ): Observable<VkList<WebUserShortInfo>> =
            UsersRestoreSearch(query, limit, offset, countryId, cityId, gender, ageFrom, ageTo, relationsStatus).overrideAuth(accessToken, null).toUiObservable()
    }

    open class Friends : SuperappApi.Friends {
        /**
         * Named arguments bind count and offset by name, so this method's parameter order need not
         * match FriendsGet's.
         */
        override fun sendGetFriends(
            offset: Int,
            count: Int
        ): Observable<List<WebUserShortInfo>> =
            FriendsGet(count = count, offset = offset).toUiObservable()
    }

    open class Common : SuperappApi.Common {
        /**
         * Builds a call to an arbitrary API method. The builder starts from url, sets the method
         * name and the params, which may be null, and build() produces the request that is
         * converted.
         */
        override fun sendApiRequest(
            appId: Long,
            url: String,
            method: String,
            params: Map<String, String>?
        ): Observable<JSONObject> =
            CustomApiRequest.Builder.fromUrl(url)
                .withMethodName(method)
                .withParams(params)
                .build()
                .toUiObservable()

    }

    /**
     * Each return type is inferred from toUiSingle, so every method's Single type follows its
     * request class.
     */
    open class Marusia : SuperappApi.Marusia {
        override fun getPlaylist(playlistId: String) =
            MarusiaGetPlaylist(playlistId).toUiSingle()

        override fun getBackendCommands() =
            MarusiaGetBackendCommands().toUiSingle()

        override fun getSuggests() =
            MarusiaGetSuggests().toUiSingle()

        override fun getServerType() =
            MarusiaGetServerType().toUiSingle()

        override fun getOnboarding() =
            MarusiaGetOnboarding().toUiSingle()

        /**
         * ttsType is the only input and is forwarded unchanged.
         */
        override fun getMarusiaCapabilities(ttsType: String) =
            MarusiaGetCapabilities(ttsType).toUiSingle()

        /**
         * commands is a list of Int lists passed unchanged with phraseId.
         */
        override fun processCommand(phraseId: String, commands: List<List<Int>>) =
            MarusiaProcessCommands(phraseId, commands).toUiSingle()

    }

    open class Widgets : SuperappApi.Widgets {
        /**
         * The return type is inferred from toUiObservable on ExploreGetWidgetsTest.
         */
        override fun getUniWidgets() =
            ExploreGetWidgetsTest().toUiObservable()

        /**
         * Only action.payload is sent. No other part of the WebActionCallback is read here.
         */
        override fun sendCallbackEvent(peerId: String, widgetId: Int, action: WebActionCallback) =
            SendWidgetsCallbackEvent(peerId, widgetId, action.payload).toUiSingle()
    }

    /**
     * Adds, edits and deletes identity entries. Every method returns a Single through toUiSingle.
     */
    open class Identity : SuperappApi.Identity {
        /**
         * Five values go positionally. countryId and cityId are adjacent Ints, so a swap would
         * compile.
         */
        override fun addAddress(
            label: WebIdentityLabel,
            specifiedAddress: String,
            countryId: Int,
            cityId: Int,
            postalCode: String
        ): Single<WebIdentityAddress> = IdentityAddAddress(label, specifiedAddress, countryId, cityId, postalCode).toUiSingle()

        override fun addEmail(label: WebIdentityLabel, email: String): Single<WebIdentityEmail> =
            IdentityAddEmail(label, email).toUiSingle()

        override fun addPhone(label: WebIdentityLabel, phoneNumber: String): Single<WebIdentityPhone> =
            IdentityAddPhone(label, phoneNumber).toUiSingle()

        /**
         * Deletes take only the numeric id of the entry.
         */
        override fun deleteAddress(id: Int): Single<Boolean> =
            IdentityDeleteAddress(id).toUiSingle()

        override fun deleteEmail(id: Int): Single<Boolean> =
            IdentityDeleteEmail(id).toUiSingle()

        override fun deletePhone(id: Int): Single<Boolean> =
            IdentityDeletePhone(id).toUiSingle()

        /**
         * The edit calls unpack the model's fields, including its id, into the request, so a model
         * that was read earlier can be sent back after changes.
         */
        override fun editAddress(address: WebIdentityAddress): Single<WebIdentityAddress> =
            IdentityEditAddress(address.id, address.label, address.specifiedAddress, address.countryId, address.cityId, address.postalCode).toUiSingle()

        override fun editEmail(email: WebIdentityEmail): Single<WebIdentityEmail> =
            IdentityEditEmail(email.id, email.label, email.email).toUiSingle()

        override fun editPhone(phone: WebIdentityPhone): Single<WebIdentityPhone> =
            IdentityEditPhone(phone.id, phone.label, phone.phoneNumber).toUiSingle()

        override fun getCard(): Single<WebIdentityCardData> =
            IdentityGetCard().toUiSingle()

        /**
         * type is passed unchanged, and the labels come back as a list.
         */
        override fun getLabels(type: String): Single<List<WebIdentityLabel>> =
            IdentityGetLabels(type).toUiSingle()
    }

    open class Database : SuperappApi.Database {
        /**
         * country is sent as countryId, and query may be null.
         */
        override fun getCities(country: Int, query: String?): Single<List<WebCity>> {
            return if (SuperappApiCore.isLoggedIn()) {
                DatabaseGetCities(countryId = country, query = query)
            } else {
                DatabaseGetCities(countryId = country, query = query)
            }.toUiSingle()
        }
    }

    open class Settings : SuperappApi.Settings {
        /**
         * codeVerifier is the only nullable value. The other four Strings go positionally, so
         * their order must match ActivateExternalOAuthService.
         */
        override fun sendActivateExternalOAuthService(
            externalCode: String,
            vkExternalClient: String,
            redirectUri: String,
            service: String,
            codeVerifier: String?
        ): Observable<Boolean> =
            ActivateExternalOAuthService(externalCode, vkExternalClient, redirectUri, service, codeVerifier).toUiObservable()

        /**
         * service names the entry to deactivate. The return type is inferred.
         */
        override fun sendDeactivateExternalOAuthService(service: String) =
            DeactivateExternalOAuthService(service).toUiObservable()

        override fun sendGetOAuthServices() =
            GetOAuthServices().toUiObservable()
    }

    /**
     * Each operation has two overloads: separate first and last names, or a single fullName passed
     * by name, so the request's other parameters keep their defaults. All four pass
     * SuperappApiCore.apiManager.
     */
    open class VkUtils : SuperappApi.VkUtils {
        override fun checkName(
            firstName: String,
            lastName: String,
        ): Observable<Boolean> {
            return UtilsCheckName(firstName, lastName).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun guessUserSex(
            firstName: String,
            lastName: String,
        ): Observable<VkGender> {
            return UtilsGuessUserSex(firstName, lastName).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun checkName(
            fullName: String,
        ): Observable<Boolean> {
            return UtilsCheckName(fullName = fullName).toUiObservable(SuperappApiCore.apiManager)
        }

        override fun guessUserSex(
            fullName: String
        ): Observable<VkGender> {
            return UtilsGuessUserSex(fullName = fullName).toUiObservable(SuperappApiCore.apiManager)
        }

    }

    /**
     * Declared without open, unlike the other groups, so it cannot be subclassed.
     */
    class Birthday : SuperappApi.Birthday {
        override fun getBirthday(): Observable<SuperAppBirthdayResponse> {
            return SuperAppGetBirthday().toUiObservable()
        }
    }

    /**
     * Each request gets overrideAuth(accessToken, null) before conversion, and accessToken may be
     * null.
     */
    open class Email : SuperappApi.Email {
        override fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse> =
            EmailCanCreate(username).overrideAuth(accessToken, null).toUiSingle()

        /**
         * adsAcceptance is sent together with the username in the create call.
         */
        override fun createEmail(username: String, adsAcceptance: Boolean, accessToken: String?): Single<EmailCreationResponse> =
            EmailCreate(username, adsAcceptance).overrideAuth(accessToken, null).toUiSingle()

        override fun setAdsAcceptance(accepted: Boolean, accessToken: String?): Single<Unit> =
            EmailSetAdsAcceptance(accepted).overrideAuth(accessToken, null).toUiSingle()
    }

    open class Geo : SuperappApi.Geo {
        /**
         * Forwards to the default implementation in SuperappApi.Geo without adding any behaviour.
         */
        override fun setHost(host: GeoServicesConfig.Host) {
            super.setHost(host)
        }

        /**
         * Every geo call passes SuperappApiCore.apiManager and narrows the reply with
         * singleOrError.
         */
        override fun getDirections(
            request: DirectionsRequest,
            version: GeoServicesMethodVersion.DirectionsVersion,
        ): Single<DirectionsResponse> = GetDirections(request, version).toUiObservable(SuperappApiCore.apiManager).singleOrError()

        override fun getReachabilityMatrix(
            request: ReachabilityMatrixRequest,
            version: GeoServicesMethodVersion.ReachabilityMatrixVersion,
        ): Single<ReachabilityMatrixResponse> = CreateReachabilityMatrix(request, version).toUiObservable(SuperappApiCore.apiManager).singleOrError()

        /**
         * Named arguments place version first in the constructor regardless of this method's
         * parameter order.
         */
        override fun directGeoCoding(
            query: String,
            version: GeoServicesMethodVersion.DirectGeoCodingVersion,
            extra: GeoCoderExtra
        ): Single<GeoCodingResponse> = DirectGeoCoding(
            version = version,
            query = query,
            extra = extra
        ).toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()

        /**
         * Same shape as directGeoCoding, built on ReverseGeoCoding.
         */
        override fun reverseGeoCoding(
            query: String,
            version: GeoServicesMethodVersion.ReverseGeoCodingVersion,
            extra: GeoCoderExtra
        ): Single<GeoCodingResponse> = ReverseGeoCoding(
            version = version,
            query = query,
            extra = extra
        ).toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()

        /**
         * StaticMapPng takes extra before version, which differs from this method's parameter
         * order, so the positional call must keep that sequence.
         */
        override fun staticMap(
            position: Position,
            version: GeoServicesMethodVersion.StaticMapVersion,
            extra: StaticMapExtra
        ): Single<StaticMapResponse> = StaticMapPng(position, extra, version)
            .toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
    }

    open class VkRun : SuperappApi.VkRun {
        /**
         * The list and source go to VkRunImport, and the reply is a list of StepCounterInfo
         * narrowed with singleOrError.
         */
        override fun importSteps(
            list: List<StepCounterInfo>,
            source: String,
            canSendManualData: Boolean
        ): Single<List<StepCounterInfo>> =
            VkRunImport(list, source, canSendManualData)
                .toUiObservable().singleOrError()

        /**
         * The parameters alternate between Int step counts and Float distances in kilometres, then
         * source and the flag. The positional order must match VkRunSetSteps.
         */
        override fun setSteps(
            steps: Int,
            distanceKm: Float,
            manualSteps: Int,
            manualDistanceKm: Float,
            source: String,
            canSendManualData: Boolean
        ): Single<VkRunSetSteps.VkRunStepsResponse> = VkRunSetSteps(
            steps,
            distanceKm,
            manualSteps,
            manualDistanceKm,
            source,
            canSendManualData
        ).toUiObservable().singleOrError()
    }

}
