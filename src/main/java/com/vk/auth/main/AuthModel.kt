/*
 * Declares what the auth screens ask of the host: country data, phone validation, age limits, the
 * post-auth login exchange, avatar upload, legal links, and the limits and patterns used to check
 * input. Facebook sign-in sits behind FacebookModel, which hands its token back through
 * FacebookTokenListener. Calls returning Observable or Single are asynchronous. The uploadAvatar
 * overload that takes a uid defaults to an empty Observable, so unless it is overridden it
 * completes without emitting anything.
 */
package com.vk.auth.main

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.regex.Pattern

interface AuthModel {

    interface FacebookModel {

        fun isFacebookAuthEnabled(): Boolean

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun loginWithFacebook(fragment: Fragment, facebookTokenListener: FacebookTokenListener)

        companion object {
            // No-op implementation for hosts without Facebook sign-in: it reports the feature as
            // disabled, and both of its other calls do nothing.
            val DUMMY = object : FacebookModel {
                override fun isFacebookAuthEnabled(): Boolean = false

                override fun loginWithFacebook(fragment: Fragment, facebookTokenListener: FacebookTokenListener) = Unit

                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
            }
        }
    }

    interface FacebookTokenListener {
        fun onTokenGotten(token: String)
        fun onTokenFail()
    }

    fun predictCountry(): Country
    fun loadCountries(): Observable<List<Country>>
    fun createFacebookModel(): FacebookModel?
    fun validatePhone(
        sid: String,
        phone: String?,
        voice: Boolean,
        libverifySupport: Boolean,
        forceRemoveAccessToken: Boolean = true,
        disablePartial: Boolean = false,
    ): Observable<VkAuthValidatePhoneResult> // TODO define possible errors
    fun getMinMaxAge(country: Country): Single<Pair<Int, Int>> // TODO define possible errors
    fun afterSuccessAuth(authResult: AuthResult): Observable<VkAuthExchangeLoginData> // TODO define possible errors
    fun uploadAvatar(authResult: AuthResult, avatarFileUri: Uri)
    fun uploadAvatar(uid: Int, avatarFileUri: String, additionalQueryParams: Map<String, Int>? = null): Observable<Unit> = Observable.empty()

    fun isNeedCookiesForService(): Boolean

    /**
     * The default argument calls predictCountry each time the caller omits the code, so the link
     * follows the predicted country's ISO code.
     */
    fun getTermsLink(countryIsoCode: String = predictCountry().isoCode): String
    fun getPrivacyLink(countryIsoCode: String = predictCountry().isoCode): String

    val signUpProfileType: String
    var emailAdsAcceptance: EmailAdsAcceptance

    val customTermsLinks: () -> List<TermsLink>

    val defaultMinAge: Int

    val defaultMaxAge: Int
    val scopeForAuth: String

    val supportEmail: String

    enum class EmailAdsAcceptance {
        UNKNOWN, ACCEPTED, NOT_ACCEPTED
    }

    val passwordMinLength: Int
    val phoneMinLength: Int
    val useEsiaTestDomain: Boolean
    val libverifyInfo: VkClientLibverifyInfo

    val checkCodePattern: Pattern
    val reserveCodePattern: Pattern
}
