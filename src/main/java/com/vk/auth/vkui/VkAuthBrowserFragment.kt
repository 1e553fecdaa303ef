/*
 * Builds the argument bundles for VkBrowserFragment's auth pages: each factory makes a page URL
 * and hands its string to createArgs. Three of them build it with vkUiUri on
 * VkClientAuthLib.vkUiHost from a path and query pairs, while the restore factory starts from a
 * URL it is given.
 */
package com.vk.auth.vkui

import android.net.Uri
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.vkUiUri
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo

/** An auth web page (ban, passport, restore, email) in the browser fragment; its args name the page's URL. */
class VkAuthBrowserFragment : VkBrowserFragment() {

    /**
     * Restore keeps the given URL's own query and appends login after it, and a null login leaves
     * the URL unchanged; passport passes the login only when fillLogin is true.
     */
    companion object {
        /** The ban page for the banned session. */
        fun createArgsForBanedUser(banInfo: BanInfo) =
            createArgs(vkUiUri(VkClientAuthLib.vkUiHost, "blocked", "access_token" to banInfo.accessToken).toString())

        /** The passport page of a deactivated account, with its login when [fillLogin]. */
        fun createArgsForPassport(accessToken: String?, authCredentials: VkAuthCredentials?, fillLogin: Boolean) = createArgs(
            vkUiUri(VkClientAuthLib.vkUiHost, "passport", "access_token" to accessToken, "login" to authCredentials?.username?.takeIf { fillLogin })
                .toString()
        )

        /** The email step's page for the session [sid]. */
        fun createArgsForEmail(sid: String) = createArgs(vkUiUri(VkClientAuthLib.vkUiHost, "email", "sid" to sid).toString())

        /** The restore page at [url], with the login (if known). */
        fun createArgsForRestore(url: String, login: String?) =
            createArgs(Uri.parse(url).buildUpon().apply { login?.let { appendQueryParameter("login", it) } }.build().toString())
    }
}
