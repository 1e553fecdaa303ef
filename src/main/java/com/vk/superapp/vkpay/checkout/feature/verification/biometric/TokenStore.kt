/*
 * Keeps an encrypted token and its IV in the default shared preferences, under keys that include
 * the user id. Each method returns a cold Rx type that touches preferences on the IO scheduler
 * only when subscribed. Writes and removals use apply(), so they reach disk asynchronously after
 * completing.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class TokenStore(
    private val context: Context,
    private val vkId: Int
) {
    /**
     * Lazy, so the preferences are first loaded inside an IO-scheduled callable rather than in the
     * constructor.
     */
    private val preferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * iv is stored as given, and getInitializationVector decodes it as Base64 DEFAULT, so callers
     * must pass Base64 text.
     */
    fun saveEncryptedData(encryptedData: String, iv: String): Completable {
        return Completable.fromAction {
            preferences.edit()
                .putString(TOKEN_DATA_KEY_NAME(vkId), encryptedData)
                .putString(TOKEN_IV_KEY_NAME(vkId), iv)
                .apply()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * With nothing saved the callable returns null, and RxJava 3 delivers that as an error, not a
     * value.
     */
    fun getEncryptedData(): Single<String> {
        return Single.fromCallable {
            preferences.getString(TOKEN_DATA_KEY_NAME(vkId), null)
        }.subscribeOn(Schedulers.io())
    }

    fun getInitializationVector(): Single<ByteArray?> {
        return Single.fromCallable {
            val stringIv = preferences.getString(TOKEN_IV_KEY_NAME(vkId), null)
            // A null from getString reaches the callable's result unchanged, which RxJava 3
            // likewise turns into an error.
            stringIv?.let { Base64.decode(it, Base64.DEFAULT) }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Both keys are removed in one edit, so the token and its IV are cleared together.
     */
    fun clearSaved(): Completable {
        return Completable.fromCallable {
            preferences
                .edit()
                .remove(TOKEN_DATA_KEY_NAME(vkId))
                .remove(TOKEN_IV_KEY_NAME(vkId))
                .apply()
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        // Preference keys are scoped per user id
        internal val TOKEN_DATA_KEY_NAME: (Int) -> String = { vkId -> "VK_PAY_CHECKOUT_VKPAY_TOKEN/$vkId" }
        /**
         * Example: user id 42 gives "VK_PAY_CHECKOUT_VKPAY_TOKEN_IV/42".
         */
        internal val TOKEN_IV_KEY_NAME: (Int) -> String = { vkId -> "VK_PAY_CHECKOUT_VKPAY_TOKEN_IV/$vkId" }
    }
}
