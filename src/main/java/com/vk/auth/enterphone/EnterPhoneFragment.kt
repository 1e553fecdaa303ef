/*
 * Handles the phone step of sign-up. The fragment builds the presenter from its arguments (the
 * sid, the country ISO code and the meta info) and forwards continue clicks to it. The presenter
 * normalises the phone, stores it in the shared sign-up data and requests validation. On success
 * it asks the view for the code and then runs an auth by phone validation using the sid the server
 * returned. createArgs and createPresenter share the same keys.
 */
package com.vk.auth.enterphone

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.handlers.askValidationCode
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.stat.scheme.SchemeStat
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi

/** Phone entry's screen: it asks for the code sent to the phone. */
internal interface EnterPhoneView : AuthView {
    fun askCode(onCode: (String) -> Unit)
}

/**
 * Phone entry's logic: the phone, with its country's code, goes to the sign-up data and is validated for the
 * sign-up's session; the code sent to it then signs in.
 */
internal class EnterPhonePresenter(
    private val sid: String?,
    private val country: Country,
    private val authMetaInfo: VkAuthMetaInfo?
) : BaseAuthPresenter<EnterPhoneView>() {

    fun onContinueClick(phoneWithoutCode: String) {
        // formatNumberToE164 returns null when the number can't be parsed for the country, and
        // then the raw text is kept. For example, "2025550123" with "US" becomes "+12025550123".
        val phone = PhoneNumberUtils.formatNumberToE164(phoneWithoutCode, country.isoCode) ?: phoneWithoutCode
        // The phone is stored before validation, so it stays in the sign-up data even when
        // validation fails.
        AuthLib.signUpDataHolder.phone = phone
        // The sid passed here may be null. The auth that follows uses result.sid, not this one.
        // The view may be detached by the time either callback runs, in which case nothing is
        // shown.
        disposables.add(superappApi.auth.validatePhone(sid, phone, false, false, false, false).subscribe({ result ->
            view?.askCode { code -> doAuth(VkAuthState.byPhoneValidation(result.sid, code), metaInfo = authMetaInfo) }
        }, { view?.showError(it) }))
    }
}

/** The phone-entry screen (its plainest form): the phone, filled from the args, and continue. */
internal class EnterPhoneFragment : LandingFragment<EnterPhonePresenter>(), EnterPhoneView {

    private lateinit var phoneInput: EditText

    override val eventScreen: SchemeStat.EventScreen
        get() = SchemeStat.EventScreen.REGISTRATION_PHONE

    @Suppress("DEPRECATION")
    override fun createPresenter(savedInstanceState: Bundle?) = with(requireArguments()) {
        // When the arguments have no country, the sign-up model's predicted country is used
        // instead.
        EnterPhonePresenter(getString(SID), getString(COUNTRY)?.let(::Country) ?: AuthLibBridge.signUpModel.predictCountry(), getParcelable(META_INFO))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_enter_phone_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneInput = view.findViewById(R.id.phone_input)
        // The argument is applied only on first creation, so a recreated screen keeps what the
        // user typed.
        if (savedInstanceState == null) phoneInput.setText(requireArguments().getString(PHONE))
        continueButton?.setOnClickListener { presenter.onContinueClick(phoneInput.text.toString()) }
        // The presenter is attached only after phoneInput is bound, because setUiLocked reads that
        // lateinit.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so it stops calling into the
        // dead views.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        phoneInput.isEnabled = !lock
        continueButton?.isEnabled = !lock
    }

    override fun askCode(onCode: (String) -> Unit) = askValidationCode(requireContext(), onCode)

    companion object {
        private const val SID = "sid"
        private const val COUNTRY = "country"
        private const val PHONE = "phone"
        private const val META_INFO = "authMetaInfo"

        // The country travels as its ISO code and is rebuilt with Country in createPresenter. Null
        // values are allowed for every key.
        fun createArgs(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) =
            bundleOf(SID to sid, COUNTRY to preFillCountry?.isoCode, PHONE to preFillPhoneWithoutCode, META_INFO to authMetaInfo)
    }
}
