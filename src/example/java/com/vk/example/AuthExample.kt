/*
 * Starts VkClientAuthLib with a store that holds one saved user and registers two auth callbacks.
 * It then builds VkClientAuthActivity and taps continue, so that user is signed in against the
 * local server, and waits until both callbacks have fired. Next it reads the router's class, the
 * state keys AuthLib saves and whether authConfig still resolves once the activity is destroyed.
 * Last, it round-trips a SignUpData through a Parcel. The library must be initialized before the
 * activity is built, and both replies must be queued before the click.
 */
package com.vk.example

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.widget.TextView
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.auth.init.exchange.UserItem
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.idleUntil
import org.robolectric.Robolectric

/**
 * The auth core (U1, U7, U10): the library's start inits VkClientAuthLib with a saved user; the auth activity sets
 * AuthLib's config and signs the user in on the local server, which the host's callbacks hear.
 */
fun authExample(app: Application) = LocalApiServer().use { server ->
    val legalInfo = VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy")
    // delete does nothing, so the one saved user stays listed for the whole run.
    val store = object : UsersStore {
        override fun getUsers(context: android.content.Context) = listOf(UserItem(5, "Ann", "exchange-5"))
        override fun delete(context: android.content.Context, userId: Long) = Unit
    }
    VkClientAuthLib.init(VkClientAuthLibConfig(app, VkClientAuthLibConfig.AuthModelData("client-secret"), legalInfo, "localhost", usersStore = store))
    val told = mutableListOf<String>()
    // Each callback records its own name with the uid, so the order of told shows the order in
    // which AuthLib calls them.
    listOf("menu", "profile").forEach { name ->
        AuthLib.addAuthCallback(object : AuthCallback {
            override fun onAuth(authResult: AuthResult) {
                told += "$name(${authResult.uid})"
            }
        })
    }

    val screen = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup()
    val router = AuthLib.authConfig.router.javaClass.simpleName
    server.answer("""{"user_id":5,"access_token":"token-5"}""")
    server.respond("""{"user_id":5,"first_name":"Ann","last_name":"Lee"}""")
    screen.get().findViewById<TextView>(R.id.continue_button).performClick()
    // The click only starts the sign-in; the wait idles until both callbacks have appended, that
    // is, until told holds two entries.
    idleUntil { told.size == 2 }
    val saved = Bundle().also(AuthLib::saveState).keySet().sorted()
    screen.pause().stop().destroy()
    // runCatching turns a throw from authConfig into isFailure true, and the print reads that as
    // the config being released with the activity.
    val released = runCatching { AuthLib.authConfig }.isFailure
    println("U1 auth lib: the auth activity set the config with $router, callbacks told newest first: $told, state saved $saved, released on close: $released")
    val profile = VkClientAuthLib.apiConfig.keyValueStorage.get("__VkConnect_Profile__")
    println("U7 client model: logged in ${VkClientAuthLib.isLoggedIn()}, profile saved $profile, terms ${VkClientAuthLib.getAuthModel().getTermsLink()}")

    val parcel = Parcel.obtain()
    SignUpData("+15550100", VkGender.FEMALE, SimpleDate(9, 2, 1990), null).writeToParcel(parcel, 0)
    // The position must be rewound to 0 before createFromParcel, or reading would start past the
    // written data.
    parcel.setDataPosition(0)
    println("U10 sign-up data through a parcel: ${SignUpData.CREATOR.createFromParcel(parcel)}")
    parcel.recycle()
}
