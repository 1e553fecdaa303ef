/*
 * Declares the auth activity's router and the helpers it uses. OpenInfo describes a screen to
 * open, and vkUiUri builds https pages on the auth web host. clientAuthRouterOf finds the router
 * of the flow running in a given activity, so code outside the flow can open its sheets there. Any
 * exception while reading AuthLib's config counts as no router, and a router whose activity is a
 * different instance is ignored.
 */
package com.vk.auth.main

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo

/** The auth activity's router: the sign-up screens and the client's own sheets and dialogs (see VkClientDefaultAuthRouter). */
interface VkClientAuthRouter : SignUpRouter {
    /** Closes the dialogs that are shown; the screens in the container stay. */
    fun cancelDialogs()

    /** The phone is linked to another account, so this one can't move. */
    fun openAccountMigrationUnavailable()

    fun openAccountUnavailable(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String)

    fun openAskPassword(askPasswordData: VkAskPasswordData)

    /** The picked image's Uri comes back to the fragment's onActivityResult under requestCode. */
    fun openAvatarPicker(fragment: Fragment, requestCode: Int)
}

/**
 * A screen to open: its fragment with the args and tag, in the container (as the back stack's root or on top of it)
 * or, when not added to the container, as a dialog.
 */
class OpenInfo(var fragment: Fragment, val tag: String, var args: Bundle? = null, var makeAsRoot: Boolean = false) {
    /**
     * Decided once, from the fragment given at construction: a DialogFragment defaults to a dialog
     * and anything else goes into the container. Reassigning fragment later doesn't change it.
     */
    var addToContainer: Boolean = fragment !is DialogFragment
}

/** Why the support page opens: its subject. */
class SupportReason(val subject: String) {
    /**
     * The subject is always sent: subject "x" gives the support path with ?subject=x on the host.
     */
    fun getUri(host: String): Uri = vkUiUri(host, "support", "subject" to subject)
}

/** A page of the auth web host, with the params that have a value. */
internal fun vkUiUri(host: String, path: String, vararg params: Pair<String, String?>): Uri =
    Uri.Builder().scheme("https").authority(host).path(path).apply {
        // Null values are skipped, not sent empty: ("a" to "1", "b" to null) gives ?a=1 only, and
        // appendQueryParameter encodes each value.
        params.forEach { (name, value) -> value?.let { appendQueryParameter(name, it) } }
    }.build()

/** The router of the AuthLib flow that runs in [activity] (the auth activity's), if one does. */
internal fun clientAuthRouterOf(activity: FragmentActivity): VkClientAuthRouter? =
    (runCatching { AuthLib.authConfig.router }.getOrNull() as? VkClientAuthRouter)?.takeIf { it.activity() === activity }
