package com.vk.superapp.api.contract

import com.vk.superapp.api.VkGender
import com.vk.superapp.api.dto.assistant.AssistantSuggest
import com.vk.superapp.api.dto.assistant.MarusiaBackendCommand
import com.vk.superapp.api.dto.assistant.MarusiaServerType
import com.vk.superapp.api.dto.assistant.playlist.MarusiaPlaylist
import com.vk.superapp.api.dto.birthday.SuperAppBirthdayResponse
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
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.dto.widgets.actions.WebActionCallback
import com.vk.superapp.api.internal.requests.vkrun.VkRunSetSteps
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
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
    }

    interface Account {
    }

    interface Advertisement {
    }

    interface Article {
    }

    interface Storage {
    }

    interface SuperApp {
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
        fun sendGetFriends(offset: Int, count: Int): Observable<List<WebUserShortInfo>>
    }

    interface Common {
        fun sendApiRequest(appId: Long, url: String, method: String, params: Map<String, String>?): Observable<JSONObject>
    }

    interface Marusia {
        fun getPlaylist(playlistId: String): Single<MarusiaPlaylist>
        fun getBackendCommands(): Single<List<MarusiaBackendCommand>>
        fun getSuggests(): Single<List<AssistantSuggest>>
        fun getServerType(): Single<MarusiaServerType>
        fun getOnboarding(): Single<JSONObject>
        fun getMarusiaCapabilities(ttsType: String): Single<JSONObject>
        fun processCommand(phraseId: String, commands: List<List<Int>>): Single<Boolean>
    }

    interface Widgets {
        fun getUniWidgets(): Observable<JSONObject>
        fun sendCallbackEvent(peerId: String, widgetId: Int, action: WebActionCallback): Single<Boolean>
    }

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

    interface Database {
        fun getCities(country: Int, query: String?): Single<List<WebCity>>
    }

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

    interface VkUtils {
        fun checkName(firstName: String, lastName: String): Observable<Boolean>
        fun guessUserSex(firstName: String, lastName: String): Observable<VkGender>
        fun checkName(fullName: String): Observable<Boolean>
        fun guessUserSex(fullName: String): Observable<VkGender>
    }

    interface Birthday {
        fun getBirthday(): Observable<SuperAppBirthdayResponse>
    }

    interface Email {
        fun canCreateEmail(username: String, accessToken: String?): Single<EmailCreationResponse>
        fun createEmail(username: String, adsAcceptance: Boolean, accessToken: String?): Single<EmailCreationResponse>
        fun setAdsAcceptance(accepted: Boolean, accessToken: String?): Single<Unit>
    }

    interface Geo {
        /** Later geo calls go to [host]. */
        fun setHost(host: GeoServicesConfig.Host) {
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

    interface VkPayCheckout {
    }
}
