/*
 * Defines the auth screens' reporting hooks and the library's default for them. The default keeps
 * no state: saving and restoring do nothing, and each hook forwards to a stat or funnel call.
 */
package com.vk.auth.main

import android.os.Bundle
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.Stat

/** Reports the auth screens' steps; its state survives a recreated activity. */
interface AuthStatSender {
    enum class Screen { LANDING, LOGIN_PASSWORD }

    enum class Status { LOGIN }

    enum class Element { FACEBOOK_LOGIN_BUTTON, FORGOT_PASSWORD_BUTTON, LOGIN_BUTTON }

    fun onClick(screen: Screen, status: Status, element: Element)

    fun onValidatePhoneSuccess()

    fun onValidatePhoneError(error: Throwable)

    fun restoreState(savedState: Bundle?)

    fun saveState(outState: Bundle)
}

/** The library's stat sender (when the host sets none): clicks as click events, code sending to the funnel. */
object VkClientAuthStatSender : AuthStatSender {
    override fun onClick(screen: AuthStatSender.Screen, status: AuthStatSender.Status, element: AuthStatSender.Element) =
        Stat.clickEventBuilder().build()

    /**
     * A verified phone counts as a sent code in the registration funnel; any error is logged as a
     * failed SMS send, and the error itself isn't passed on.
     */
    override fun onValidatePhoneSuccess() = RegistrationFunnel.onCodeSend()

    override fun onValidatePhoneError(error: Throwable) = RegistrationFunnel.onSendSmsFailed()

    /**
     * Nothing is kept between activity recreations, so there is nothing to restore or save.
     */
    override fun restoreState(savedState: Bundle?) = Unit

    override fun saveState(outState: Bundle) = Unit
}
