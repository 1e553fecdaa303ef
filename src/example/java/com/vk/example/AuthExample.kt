package com.vk.example

import android.app.Application
import android.os.Parcel
import com.vk.auth.api.models.AuthResult
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.Calls
import com.vk.auth.main.SignUpData
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.recorder
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.await

/** The auth core (U1, U7, U10): the library's start inits VkClientAuthLib and AuthLib; a session signs in on the local server. */
fun authExample(app: Application) = LocalApiServer().use { server ->
    val legalInfo = VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy")
    VkClientAuthLib.init(VkClientAuthLibConfig(app, VkClientAuthLibConfig.AuthModelData("client-secret"), legalInfo, "localhost"))
    AuthLib.init(app, AuthConfig(SignUpDataHolder(), recorder(Calls()), SignUpStrategy { _, _, _, _ -> }), null)
    val told = mutableListOf<String>()
    listOf("menu", "profile").forEach { name ->
        AuthLib.addAuthCallback(object : AuthCallback {
            override fun onAuth(authResult: AuthResult) {
                told += "$name(${authResult.uid})"
            }
        })
    }

    server.respond("""{"user_id":5,"first_name":"Ann","last_name":"Lee"}""")
    val session = AuthResult(5, "token-5", null)
    VkClientAuthLib.getAuthModel().afterSuccessAuth(session).await()
    AuthLib.forEachCallback { it.onAuth(session) }
    println("U1 auth lib: config set, callbacks told newest first: $told")
    val profile = VkClientAuthLib.apiConfig.keyValueStorage.get("__VkConnect_Profile__")
    println("U7 client model: logged in ${VkClientAuthLib.isLoggedIn()}, profile saved $profile, terms ${VkClientAuthLib.getAuthModel().getTermsLink()}")

    val parcel = Parcel.obtain()
    SignUpData("+15550100", VkGender.FEMALE, SimpleDate(9, 2, 1990), null).writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    println("U10 sign-up data through a parcel: ${SignUpData.CREATOR.createFromParcel(parcel)}")
    parcel.recycle()
}
