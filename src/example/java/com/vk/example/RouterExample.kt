/*
 * Starts VkClientAuthLib, opens VkClientAuthActivity and takes the router that the activity placed
 * in AuthLib.authConfig. It opens the restore page and the ask-password sheet, then the landing
 * screen, and prints which fragment each produced. The cast to VkClientDefaultAuthRouter throws if
 * the activity set a different router.
 */
package com.vk.example

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.vk.auth.main.AuthLib
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientDefaultAuthRouter
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The auth router (U8): VkClientAuthActivity's router opens the restore page, the ask-password sheet and phone entry. */
fun routerExample(app: Application) {
    VkClientAuthLib.init(VkClientAuthLibConfig(app, VkClientAuthLibConfig.AuthModelData("client-secret"), VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy"), "localhost"))
    val activity = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup().get()
    val fm = activity.supportFragmentManager
    val router = AuthLib.authConfig.router as VkClientDefaultAuthRouter
    router.openRestore(RestoreReason.ForgetPassword("ann@mail", null))
    router.openAskPassword(VkAskPasswordForLoginData("ann@mail"))
    // Both open calls come before a single idle, so their fragment work runs together before the
    // lookups by tag.
    shadowOf(Looper.getMainLooper()).idle()
    val restore = fm.findFragmentByTag("RESTORE")!!
    // The restore fragment's root view is cast to WebView so that its last loaded URL can be
    // printed.
    val shown = "restore shows ${restore.javaClass.simpleName} at ${shadowOf(restore.requireView() as WebView).lastLoadedUrl}, " +
        "ask-password shows ${fm.findFragmentByTag("ASK_PASSWORD")!!.javaClass.simpleName}"
    router.openLanding()
    shadowOf(Looper.getMainLooper()).idle()
    // Landing is found by its container id rather than by a tag, taking whatever fragment now sits
    // in vk_auth_container.
    println("U8 router: $shown, landing shows ${fm.findFragmentById(com.vk.auth.common.R.id.vk_auth_container)!!.javaClass.simpleName}")
}
