/*
 * Asks the API for the provider apps, queries each app's content provider on the io scheduler, and
 * swaps the combined list into cachedUsers on the main thread. Any failure on the way lands in the
 * error callback and keeps the old cache: an API error, a missing column from
 * getColumnIndexOrThrow, or a null text hitting !!. Disposing the returned Disposable before
 * completion skips onUpdated.
 */
package com.vk.silentauth.client

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The silent-auth users that the trusted apps on the device offer, cached. The API names the trusted apps
 * (auth.getSilentAuthProviders); each answers its users at content://<package>.silentauth/users, one row a user
 * with the columns user_id, silent_token, silent_token_uuid, expire_time, first_name, last_name, photo_200, phone.
 */
class CachedSilentAuthInfoProvider(private val context: Context) {

    /**
     * Null until the first load succeeds, so "never loaded" is told apart from an empty list. Each
     * load replaces the list as a whole and never edits it in place.
     */
    @Volatile
    var cachedUsers: List<SilentAuthInfo>? = null
        private set

    /** Reloads the users; [onUpdated] runs on the main thread, also after a failure (which keeps the cache). */
    fun updateCache(onUpdated: () -> Unit): Disposable = superappApi.auth.getSilentAuthProviders()
        .observeOn(Schedulers.io())
        .map { providers -> providers.flatMap { usersOf(it.packageName) } }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ cachedUsers = it; onUpdated() }, { VKCLogger.e(it); onUpdated() })

    /**
     * Reads c.count rows by position. A null cursor gives an empty list, and use closes the cursor
     * even when a row throws.
     */
    private fun usersOf(packageName: String): List<SilentAuthInfo> =
        context.contentResolver.query(Uri.parse("content://$packageName.silentauth/users"), null, null, null, null)?.use { c ->
            List(c.count) {
                c.moveToPosition(it)
                SilentAuthInfo(
                    c.getLong(c.getColumnIndexOrThrow("user_id")), c.text("silent_token")!!, c.text("silent_token_uuid")!!,
                    c.getLong(c.getColumnIndexOrThrow("expire_time")), c.text("first_name")!!, c.text("last_name")!!,
                    c.text("photo_200"), c.text("phone")!!
                )
            }
        }.orEmpty()

    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))
}
