/*
 * A base AuthModel with fixed defaults. It guesses the country from the SIM or the locale, lists
 * all ISO countries, forwards phone validation to the API and answers the age range with its own
 * defaults. Subclasses supply the rest of AuthModel and can wrap their API commands with
 * toUiObservable.
 */
package com.vk.auth

import android.content.Context
import android.telephony.TelephonyManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.regex.Pattern

/** The auth model on the API layer; the host's settings (links, tokens, storage) come with its subclass. */
abstract class DefaultAuthModel(context: Context) : AuthModel {

    protected val appContext: Context = context.applicationContext

    /** The SIM's country, else the device locale's. */
    override fun predictCountry(): Country {
        // The as? cast and ?. give null when there is no telephony service, and an empty SIM code
        // is treated the same way.
        val sim = (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso
        // A SIM code "de" becomes "DE", matching the uppercase form of Locale's country codes.
        return Country(sim?.takeIf { it.isNotEmpty() }?.uppercase(Locale.US) ?: Locale.getDefault().country)
    }

    /**
     * fromCallable builds the list only when subscribed, with one Country per two-letter code.
     */
    override fun loadCountries(): Observable<List<Country>> = Observable.fromCallable { Locale.getISOCountries().map(::Country) }

    /** None unless the host's model hands one in. */
    override fun createFacebookModel(): AuthModel.FacebookModel? = null

    override fun validatePhone(
        sid: String,
        phone: String?,
        voice: Boolean,
        libverifySupport: Boolean,
        forceRemoveAccessToken: Boolean,
        disablePartial: Boolean
    ): Observable<VkAuthValidatePhoneResult> =
        superappApi.auth.validatePhone(sid, phone, voice, libverifySupport, forceRemoveAccessToken, disablePartial)

    /**
     * The country is ignored, so every country gets 14 to 100.
     */
    override fun getMinMaxAge(country: Country): Single<Pair<Int, Int>> = Single.just(defaultMinAge to defaultMaxAge)

    override val signUpProfileType = "user"
    override val defaultMinAge = 14
    override val defaultMaxAge = 100
    override val scopeForAuth = "all"
    override val supportEmail = ""
    override val passwordMinLength = 6
    override val phoneMinLength = 4
    override val checkCodePattern: Pattern = Pattern.compile("\\d{4,6}")
    override val reserveCodePattern: Pattern = Pattern.compile("\\d{8}")

    /** Runs the command on the io thread and delivers on the main thread. */
    protected fun <T : Any> toUiObservable(command: ApiCommand<out T?>): Observable<T> = command.toUiObservable()
}
