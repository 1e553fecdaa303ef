/*
 * The SDK's entry point, which here only stores credentials in private shared preferences.
 */
package com.vk.api.sdk

import android.content.Context

object VK {

    /** Keeps the signed-in user's credentials in the app's preferences when asked to. */
    fun setCredentials(context: Context, userId: Int, accessToken: String, secret: String?, saveToStorage: Boolean) {
        // With saveToStorage false nothing is written, and values saved earlier stay.
        if (!saveToStorage) return
        context.getSharedPreferences("vk_api_credentials", Context.MODE_PRIVATE).edit()
            .putInt("user_id", userId)
            .putString("access_token", accessToken)
            .putString("secret", secret)
            .apply()
    }
}
