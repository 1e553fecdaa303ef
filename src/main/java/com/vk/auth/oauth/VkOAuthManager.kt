/*
 * Starts an external sign-in by sending the user to the authorize page on the OAuth host, with the
 * app id and the service as params.
 */
package com.vk.auth.oauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vk.superapp.api.core.SuperappApiCore

/** Sign-in through an external service: opens the service's page on the OAuth host in the browser. */
class VkOAuthManager {

    fun handleOAuthLogin(service: VkOAuthService, context: Context, args: Bundle?) {
        // The service goes in lowercase, so FB gives service=fb next to the API app id as
        // client_id.
        val uri = Uri.parse("https://${SuperappApiCore.oauthHost}/authorize").buildUpon()
            .appendQueryParameter("client_id", SuperappApiCore.apiAppId.toString())
            .appendQueryParameter("service", service.name.lowercase())
            .build()
        // NEW_TASK lets a non-activity context start the browser.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Extras from args ride along on the intent; with null args, none are added.
        args?.let(intent::putExtras)
        context.startActivity(intent)
    }
}
