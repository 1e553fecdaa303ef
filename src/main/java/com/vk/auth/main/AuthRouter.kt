/*
 * Declares the screens an auth flow can open, and why an account restore opens. RestoreReason
 * turns each case into the restore page's address on a given host through vkUiUri, which leaves
 * out params that have no value.
 */
package com.vk.auth.main

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.api.models.BanInfo

/** Opens the auth screens; the auth activity provides it (see VkClientAuthActivity.createAuthRouter). */
interface AuthRouter {
    /** The activity the screens open in. */
    fun activity(): FragmentActivity

    /** Sign-in with another account. */
    fun openLanding()

    /** With fillLogin, the login field starts with login. */
    fun openEnterLoginPassword(fillLogin: Boolean, login: String)

    fun openBanScreen(banInfo: BanInfo)

    fun openEnterEmail(data: VkEmailRequiredData)

    /**
     * The reason picks the restore page's params (RestoreReason.getUri) and the login the page
     * starts with.
     */
    fun openRestore(restoreReason: RestoreReason)

    fun openPassport(accessToken: String, authCredentials: VkAuthCredentials?)
}

/** Why the account restore opens. */
sealed class RestoreReason {
    /** The login the restore page starts with, if known. */
    open val login: String? get() = null

    /** The restore page on the auth web host. */
    fun getUri(host: String): Uri = when (this) {
        is CancelByOwner -> vkUiUri(host, "restore", "request_id" to restoreRequestId.toString(), "hash" to restoreHash)
        is ForgetPassword -> vkUiUri(host, "restore", "track" to track)
    }

    /**
     * getUri always sends request_id as its decimal text and leaves hash out when null: id 42 with
     * no hash gives restore?request_id=42.
     */
    class CancelByOwner(val restoreRequestId: Long, val restoreHash: String?) : RestoreReason()

    /**
     * getUri sends only track, and leaves it out when null; login overrides the base's null.
     */
    class ForgetPassword(override val login: String?, val track: String?) : RestoreReason()
}
