/*
 * Wraps the Credentials API on the app context. delete removes the entry that matches a username
 * and password. Loader requests the saved password logins for a fragment's activity. When exactly
 * one is available, it is handed straight back. Otherwise the API's resolution is launched as a
 * picker, and its result comes back through the fragment's onActivityResult, where
 * extractCredentialsFromActivityResult turns it into VkAuthCredentials.
 */
@file:Suppress("DEPRECATION") // the Credentials API is deprecated, not withdrawn

package com.vk.auth.credentials

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.common.api.ResolvableApiException
import com.vk.superapp.api.dto.auth.VkAuthCredentials

/** The logins and passwords the device's password manager (Google's Credentials API) keeps for this app. */
open class VkCredentialsManager(private val context: Context) {

    open fun delete(credentials: VkAuthCredentials) {
        Credentials.getClient(context).delete(Credential.Builder(credentials.username).setPassword(credentials.password).build())
    }

    /** Offers the saved logins on a screen; a chosen one comes back through the fragment's onActivityResult. */
    open class Loader(private val fragment: Fragment) {

        /**
         * Returns null when the result intent carries no Credential extra, for example after the
         * user closes the picker.
         */
        open fun extractCredentialsFromActivityResult(data: Intent): VkAuthCredentials? =
            data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.let { VkAuthCredentials(it.id, it.password) }

        /** A single saved login goes straight to onResultCallback; several open the picker with requestCode. */
        open fun showCredentialsSelector(requestCode: Int, onResultCallback: (VkAuthCredentials) -> Unit, onErrorCallback: (Throwable) -> Unit) {
            val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
            Credentials.getClient(fragment.requireActivity()).request(request).addOnCompleteListener { task ->
                val error = task.exception
                // A successful task with no credential calls neither callback. A failed task with
                // no exception is reported as an IllegalStateException.
                when {
                    task.isSuccessful -> task.result.credential?.let { onResultCallback(VkAuthCredentials(it.id, it.password)) }
                    // The caller has to match this requestCode in onActivityResult to pick up the
                    // chosen login.
                    error is ResolvableApiException ->
                        fragment.startIntentSenderForResult(error.resolution.intentSender, requestCode, null, 0, 0, 0, null)
                    else -> onErrorCallback(error ?: IllegalStateException("no saved credentials"))
                }
            }
        }
    }
}
