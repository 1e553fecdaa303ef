/*
 * Turns registration and login flow events into analytics calls on RegistrationFunnelsTracker,
 * which holds the funnel state; this object keeps none of its own. Plain events go straight to
 * event() on the caller's thread, sometimes with a list of field items built by createFieldItem.
 * Screen transitions go through proceed(), which passes onScreenProceed to
 * ThreadUtils.runUiThread. Most transitions are also wrapped in doIfCurrentScreenValid, so they
 * report only if the tracker's current screen is valid when the block runs. The two onStart
 * methods reset RegistrationFunnelsTracker and RegistrationElementsTracker before the first screen
 * is reported.
 */
package com.vk.registration.funnels

import com.vk.stat.scheme.SchemeStat
import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem
import com.vk.stat.scheme.SchemeStat.TypeRegistrationItem
import com.vk.superapp.core.utils.ThreadUtils

/**
 * Singleton with no fields; no public method returns a value, and the only thing read back from
 * the tracker is the screen-validity check in the private helpers.
 */
object RegistrationFunnel {

    /**
     * Callers may pass null when there are no fields to attach, and the list is forwarded as
     * given. The two-String overload further down builds this list and delegates here.
     */
    fun onIncorrectPhone(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER, fields)
    }

    fun onIncorrectName() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_NAME)
    }

    fun onIncorrectCaptcha() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_CAPTCHA)
    }

    fun onExistingPhoneNumber() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EXISTING_PHONE_NUMBER)
    }

    fun onRegistrationEmailNotFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.REGISTRATION_EMAIL_NOT_FOUND)
    }

    fun onIncorrectSmsCode() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_SMS_CODE)
    }

    fun onInvalidPassword() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INCORRECT_PASSWORD)
    }

    fun onSendSmsFailed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SEND_SMS_CODE_FAILED)
    }

    fun onResendSmsOk() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.RESEND_SMS_CODE)
    }

    fun onSuccess2fa() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SUCCESS_2FA)
    }

    fun onResendSmsFailed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.RESEND_SMS_CODE_FAILED)
    }

    fun onCodeCall() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CODE_CALL)
    }

    fun onCodeSend() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CODE_SEND)
    }

    fun onAccessTokenProvided() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ACCESS_TOKEN_PROVIDED)
    }

    fun onAnotherWayAuthClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.CHOOSE_ANOTHER_WAY)
    }

    /**
     * Unlike the other event methods, the event type comes from the caller, so any EventType can
     * be sent through this method.
     */
    fun onAuthFullyCompleted(event: TypeRegistrationItem.EventType) {
        RegistrationFunnelsTracker.event(event)
    }

    fun onCommonServerError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.COMMON_SERVER_ERROR)
    }

    fun onEmailRegistrationAllowed() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EMAIL_REG_ALLOWED)
    }

    fun onEmailRegistrationDenied() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.EMAIL_REG_DENIED)
    }

    fun onFastLoginButtonClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_START_BUTTON_CLICK)
    }

    fun onFastLoginButtonShow() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_START_BUTTON_SHOW)
    }

    fun onFastLoginButtonUserFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_USER_BUTTON_SHOW)
    }

    fun onFastLoginButtonUserFoundClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_USER_BUTTON_CLICK)
    }

    fun onFastLoginButtonUserNotFound() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_EMPTY_BUTTON_SHOW)
    }

    fun onFastLoginButtonUserNotFoundClicked() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ONE_TAP_EMPTY_BUTTON_CLICK)
    }

    fun onIncorrectPhone(countryId: String, phone: String) {
        // Builds two items in a fixed order: SELECT_COUNTRY_NAME first, then PHONE_NUMBER. Each
        // item holds the raw string passed in, unvalidated.
        val fields = mutableListOf<SchemeStat.RegistrationFieldItem>().apply {
            add(createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId))
            add(createFieldItem(RegistrationFieldItem.Name.PHONE_NUMBER, phone))
        }
        // Copying into an ArrayList matches the other overload's parameter type, so this call
        // resolves to the ArrayList version rather than back into this method.
        onIncorrectPhone(ArrayList(fields))
    }

    fun onInputCodeInteraction() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_CODE_INTERACTION)
    }

    fun onInputNumberInteraction() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.INPUT_NUMBER_INTERACTION)
    }

    fun onMailAuthError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_VK_MAIL_LOGIN)
    }

    fun onMailCreateError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_VK_MAIL_CREATED)
    }

    fun onMailCreated() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VK_MAIL_CREATED)
    }

    fun onMailSuggestSelected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.VK_MAIL_SELECTED)
    }

    fun onPartialExpandSuccess() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS)
    }

    fun onProceedFromPartialExpandEnterPassword() {
        // The three onProceedFrom methods report leaving a screen through
        // onReturnFromDialogWithAction with a null second argument. They report only while the
        // current screen is valid.
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onReturnFromDialogWithAction(SchemeStat.EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
        }
    }

    fun onProceedFromPartialSilentExpandPassword() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onReturnFromDialogWithAction(SchemeStat.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }
    fun onProceedFromRegistrationEmailPassword() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onReturnFromDialogWithAction(SchemeStat.EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    fun onProceedOtherCountryCode(countryId: String) {
        val fields = mutableListOf<SchemeStat.RegistrationFieldItem>().apply {
            add(createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId))
        }
        // A single-item list holding the chosen country. The ArrayList copy is needed because
        // event takes an ArrayList, while mutableListOf is typed as MutableList.
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.PROCEED_OTHER_COUNTRY_CODE, ArrayList(fields))
    }

    fun onProceedToBannedAccount(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            // Named arguments put the caller's list in the fields slot, and acceptFromNull keeps
            // its default. Every onProceedTo method that takes fields repeats this guarded pattern
            // and passes null lists through unchanged.
            proceed(
                screen = SchemeStat.EventScreen.BANNED_ACCOUNT,
                fields = fields
            )
        }
    }

    fun onProceedToBirthday(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_BDAY,
                fields = fields
            )
        }
    }

    fun onProceedToBirthdayAdditional(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_BDAY_ADD,
                fields = fields
            )
        }
    }

    fun onProceedToCaptcha() {
        // The guarded pattern without fields: the screen is reported with fields left null, and
        // only if the current screen is valid when the UI block runs.
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.CAPTCHA) }
    }

    fun onProceedToConsentScreen() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.CONSENT_SCREEN) }
    }

    fun onProceedToContactingSupport() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.CONTACTING_SUPPORT) }
    }

    fun onProceedToEnterEmail() {
        // This call has no doIfCurrentScreenValid guard, so the screen is reported whatever the
        // tracker's current screen is. The same holds for every other method here that calls
        // proceed directly.
        proceed(SchemeStat.EventScreen.VK_MAIL_CREATE)
    }

    fun onProceedToExistingAccount(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_EXISTENT_ACCOUNT,
                fields = fields
            )
        }
    }

    fun onProceedToExistingAccountNoPassword(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
                fields = fields
            )
        }
    }

    fun onProceedToFastSilentAuthDownload() {
        doIfCurrentScreenValid {
            // Uses the substitute variant with a null first argument and null fields, still behind
            // the current-screen check.
            RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.FAST_SILENT_AUTH_DOWNLOAD, null)
        }
    }

    fun onProceedToFastSilentAuthError() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.FAST_SILENT_AUTH_ERROR, null)
        }
    }

    fun onProceedToFastSilentAuthSuccess() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.FAST_SILENT_AUTH_SUCCESS, null)
        }
    }

    fun onProceedToFastSilentExistingAccount() {
        // Same screen as onProceedToFastSilentExistingAccountWithSubstitute, but reported through
        // the plain onScreenProceed path and without the validity check.
        proceed(SchemeStat.EventScreen.FAST_SILENT_AUTH_EXISTING_ACCOUNT)
    }

    fun onProceedToFastSilentExistingAccountWithSubstitute() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.FAST_SILENT_AUTH_EXISTING_ACCOUNT, null)
        }
    }

    fun onProceedToHaveAccountCredentials() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.HAVE_ACCOUNT_CREDENTIALS) }
    }

    fun onProceedToHaveAccountSupport() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.HAVE_ACCOUNT_SUPPORT) }
    }

    fun onProceedToMigration() {
        // Passing null explicitly has the same effect as leaving fields at its default.
        proceed(SchemeStat.EventScreen.SILENT_AUTH_MIGRATION, null)
    }

    fun onProceedToName(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_NAME,
                fields = fields
            )
        }
    }

    fun onProceedToNameAdditional(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_NAME_ADD,
                fields = fields
            )
        }
    }

    /**
     * fields defaults to null, so callers can report reaching NOWHERE without building a list.
     */
    fun onProceedToNowhere(fields: ArrayList<SchemeStat.RegistrationFieldItem>? = null) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.NOWHERE,
                fields = fields
            )
        }
    }

    fun onProceedToOAuthPhoneNumber() {
        proceed(SchemeStat.EventScreen.OAUTH_REGISTRATION_PHONE)
    }

    fun onProceedToPartialExpandEnterPassword() {
        // Entering this screen has no guard. Leaving it, through
        // onProceedFromPartialExpandEnterPassword or onReturnFromPartialExpandEnterPassword,
        // requires a valid current screen.
        proceed(SchemeStat.EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
    }

    fun onProceedToPartialSilentExpandPassword() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD) }
    }

    fun onProceedToPassport(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.PASSPORT_RESTORE,
                fields = fields
            )
        }
    }

    fun onProceedToPassword(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_PASSWORD,
                fields = fields
            )
        }
    }

    fun onProceedToPasswordAdditional(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_PASSWORD_ADD,
                fields = fields
            )
        }
    }

    fun onProceedToPhone2faVerify() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.PHONE_2FA_VERIFY) }
    }

    fun onProceedToPhone2faVerifyLib() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.PHONE_2FA_VERIFY_LIB) }
    }

    fun onProceedToPhoneNumber() {
        // No guard, so the phone screen is reported even when the tracker's current screen is not
        // valid.
        proceed(SchemeStat.EventScreen.REGISTRATION_PHONE)
    }

    fun onProceedToRegistrationEmailPassword(fields: ArrayList<SchemeStat.RegistrationFieldItem>? = null) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_EMAIL_PASSWORD,
                fields = fields
            )
        }
    }

    fun onProceedToRegistrationEmailVerify(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_EMAIL_VERIFY,
                fields = fields
            )
        }
    }

    fun onProceedToRegistrationPhoneVerify(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_PHONE_VERIFY,
                fields = fields
            )
        }
    }

    fun onProceedToRegistrationPhoneVerifyLib(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.REGISTRATION_PHONE_VERIFY_LIB,
                fields = fields
            )
        }
    }

    fun onProceedToRestoreAccount(fields: ArrayList<SchemeStat.RegistrationFieldItem>?) {
        doIfCurrentScreenValid {
            proceed(
                screen = SchemeStat.EventScreen.RESTORE_ACCOUNT,
                fields = fields
            )
        }
    }

    fun onProceedToVerificationBusyNumber() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.VERIFICATION_BUSY_NUMBER) }
    }

    fun onProceedToVerificationEnterNumber() {
        doIfCurrentScreenValid { proceed(SchemeStat.EventScreen.VERIFICATION_ENTER_NUMBER) }
    }

    fun onProceedToVerificationPhoneVerify() {
        proceed(SchemeStat.EventScreen.VERIFICATION_PHONE_VERIFY, null)
    }

    fun onReturnFromCaptcha(isFilled: Boolean) {
        // This is the only method here gated on the tracker's previous screen instead of the
        // current one.
        doIfPreviousScreenValid {
            // collectInfo receives a list with one pair: the CAPTCHA element and a lambda.
            // isFilled is captured when this method is called, but toAnalyticsBoolean runs only
            // when the lambda is invoked.
            RegistrationFunnelsTracker.onReturnFromDialogWithAction(
                SchemeStat.EventScreen.CAPTCHA,
                null,
                collectInfo(listOf(TrackingElement.Registration.CAPTCHA to { isFilled.toAnalyticsBoolean() }))
            )
        }
    }

    fun onReturnFromConsentScreen() {
        // Reports leaving the consent screen through onScreenReturn with a null second screen, as
        // the next three return methods also do.
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenReturn(SchemeStat.EventScreen.CONSENT_SCREEN, null)
        }
    }

    fun onReturnFromPartialExpandEnterPassword() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenReturn(SchemeStat.EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
        }
    }

    fun onReturnFromPartialSilentExpandPassword() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenReturn(SchemeStat.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
        }
    }

    fun onReturnFromRegistrationEmailPassword() {
        doIfCurrentScreenValid {
            RegistrationFunnelsTracker.onScreenReturn(SchemeStat.EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
        }
    }

    fun onReturnFromVerificationBusyNumber() {
        doIfCurrentScreenValid {
            // Unlike the other onScreenReturn calls here, which pass null, this one names
            // NOWHERE_DIALOG as the second screen.
            RegistrationFunnelsTracker.onScreenReturn(SchemeStat.EventScreen.VERIFICATION_BUSY_NUMBER, SchemeStat.EventScreen.NOWHERE_DIALOG)
        }
    }

    fun onScreenLoadingError(eventScreen: SchemeStat.EventScreen? = null) {
        // Runs on the caller's thread with no validity check. When eventScreen is left at its
        // default, the tracker receives a null screen along with SCREEN_LOADING_FAILED.
        RegistrationFunnelsTracker.onScreenFail(
            eventScreen,
            null,
            TypeRegistrationItem.EventType.SCREEN_LOADING_FAILED
        )
    }

    fun onSelectCountry() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SELECT_COUNTRY)
    }

    fun onSelectCountryDone(countryId: String) {
        // arrayListOf already yields an ArrayList, so no copy is needed, unlike in
        // onProceedOtherCountryCode.
        RegistrationFunnelsTracker.event(
            TypeRegistrationItem.EventType.SELECT_COUNTRY_DONE,
            arrayListOf(createFieldItem(RegistrationFieldItem.Name.SELECT_COUNTRY_NAME, countryId))
        )
    }

    fun onSexDetected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SEX_DETECTED)
    }

    fun onSilentAuthObtainAccountsError() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SILENT_AUTH_INFO_OBTAIN_ERROR)
    }

    fun onSmsCodeDetected() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.SMS_CODE_DETECTED)
    }

    fun onStartWithLanding() {
        // Both trackers are reset before the START screen is reported. The resets run directly on
        // the calling thread, while the report goes through runUiThread inside proceed.
        RegistrationFunnelsTracker.reset()
        RegistrationElementsTracker.reset()
        proceed(SchemeStat.EventScreen.START)
    }

    fun onStartWithProceedAs() {
        RegistrationFunnelsTracker.reset()
        RegistrationElementsTracker.reset()
        // Same reset order as onStartWithLanding. Only the first reported screen differs.
        proceed(SchemeStat.EventScreen.START_PROCEED_AS)
    }

    fun onUnifiedAccountAllServices() {
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.UNIFIED_ACCOUNT_ALL_SERVICES)
    }

    fun onVkcMigrationLoading(){
        // None of the vkcMigration methods checks screen validity. The ones that call
        // onScreenProceedWithSubstitute directly also skip runUiThread and run on the caller's
        // thread.
        proceed(SchemeStat.EventScreen.VKC_ACCOUNT_LINK_LOADING, null)
    }

    fun vkcMigrationTokenError(){
        proceed(SchemeStat.EventScreen.VKC_ACCOUNT_LINK_TOKEN_ERROR)
    }

    fun vkcMigrationPasswordScreen(){
        proceed(SchemeStat.EventScreen.VKC_ACCOUNT_LINK_PASSWORD)
    }

    fun vkcMigrationScreenWithContent(){
        // Same VKC_ACCOUNT_FOUND screen as vkcMigrationAccountsFound, but with null fields, so no
        // account counts are attached.
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.VKC_ACCOUNT_FOUND, null)
    }

    fun vkcMigrationAlreadyLinked(){
        proceed(SchemeStat.EventScreen.VKC_ACCOUNT_ALREADY_LINKED)
    }

    fun vkcMigrationNoAccounts(isOldPhone: Boolean){
        val extra = arrayListOf(
            createFieldItem(
                name = SchemeStat.RegistrationFieldItem.Name.IS_OLD_SERVICE_NUMBER,
                value = isOldPhone.toAnalyticsBoolean()
            )
        )
        // The field item is built on every call but attached only when isOldPhone is true. When it
        // is false, the tracker gets null fields rather than an item holding the converted false
        // value.
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.VKC_ACCOUNT_NOT_FOUND, if (isOldPhone) extra else null)
    }

    fun vkcMigrationNetworkError(){
        val extra = arrayListOf(
            createFieldItem(
                name = SchemeStat.RegistrationFieldItem.Name.IS_NET_ERROR,
                value = "1"
            )
        )
        // Shares the VKC_ACCOUNT_NOT_FOUND screen with vkcMigrationNoAccounts. The IS_NET_ERROR
        // item with the fixed value "1" is what separates this report from that one.
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.VKC_ACCOUNT_NOT_FOUND, extra)
    }

    fun vkcMigrationAccountsFound(silentAccountsCount: Int, okAccountsCount: Int){
        val extra = arrayListOf<RegistrationFieldItem>().apply {
            // Zero counts are left out. For example, silentAccountsCount 2 and okAccountsCount 0
            // give one item, ACCOUNT_FOUND_SEAMLESSLY with value "2". If both counts are zero, the
            // result is an empty list, which is still passed rather than null. If both are
            // non-zero, the by-number item comes first.
            if (okAccountsCount != 0) add(
                createFieldItem(
                name = SchemeStat.RegistrationFieldItem.Name.ACCOUNT_FOUND_BY_NUMBER,
                value = okAccountsCount.toString()
            ))
            if (silentAccountsCount != 0) add(
                createFieldItem(
                    name = SchemeStat.RegistrationFieldItem.Name.ACCOUNT_FOUND_SEAMLESSLY,
                    value = silentAccountsCount.toString()
                )
            )
        }
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(null, SchemeStat.EventScreen.VKC_ACCOUNT_FOUND, extra)
    }

    fun vkcMigrationPhoneLinkedError(){
        RegistrationFunnelsTracker.event(TypeRegistrationItem.EventType.ERROR_NUMBER_LINKED)
    }

    private fun createFieldItem(
        name: SchemeStat.RegistrationFieldItem.Name,
        value: String,
    ): RegistrationFieldItem {
        // The second and third constructor arguments are always empty strings; only name and value
        // vary between callers in this object.
        return RegistrationFieldItem(name, "", "", value)
    }

    fun vkcMigrationNewUserScreen(){
        // Reports VKC_ACCOINT_MANY_CHOICES through the plain proceed path, without a validity
        // check.
        proceed(SchemeStat.EventScreen.VKC_ACCOINT_MANY_CHOICES, null)
    }

    // Reports moving to the given screen on the UI thread.
    private fun proceed(
        screen: SchemeStat.EventScreen,
        fields: ArrayList<SchemeStat.RegistrationFieldItem>? = null,
        acceptFromNull: Boolean = false
    ) {
        // The first argument to onScreenProceed is always null here, and fields and acceptFromNull
        // are forwarded as received.
        ThreadUtils.runUiThread {
            RegistrationFunnelsTracker.onScreenProceed(null, screen, fields, acceptFromNull)
        }
    }

    // Runs the action on the UI thread only while the tracker's current screen is valid.
    private fun doIfCurrentScreenValid(action: () -> Unit) {
        ThreadUtils.runUiThread {
            // The check sits inside the UI-thread block, so it reflects the tracker's state when
            // the block runs, not when the method was called. If the screen is invalid, the action
            // is dropped without any report.
            if (RegistrationFunnelsTracker.isCurrentScreenValid()) {
                action.invoke()
            }
        }
    }

    // Runs the action on the UI thread only while the tracker's previous screen is valid.
    private fun doIfPreviousScreenValid(action: () -> Unit) {
        ThreadUtils.runUiThread {
            // Same timing as doIfCurrentScreenValid, but the check is on the previous screen; only
            // onReturnFromCaptcha uses it.
            if (RegistrationFunnelsTracker.isPreviousScreenValid()) {
                action.invoke()
            }
        }
    }
}
