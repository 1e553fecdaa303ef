/*
 * Serves SilentAuthInfo rows through a ContentProvider registered with Robolectric, so client code
 * can read a device app's user list in tests. install replaces the shared users list and registers
 * the provider under an authority built from the package name. Every query returns one cursor row
 * per user, whatever its uri or filters.
 */
package com.vk.silentauth.client

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import com.vk.silentauth.SilentAuthInfo
import org.robolectric.Robolectric

/**
 * Stand-in for a trusted app on the device that offers its silent-auth users: it answers [users] at
 * content://<package>.silentauth/users, the rows CachedSilentAuthInfoProvider reads.
 */
class SilentAuthProviderApp : ContentProvider() {

    /**
     * Ignores the uri, projection, selection and sort, and always returns all eight columns in
     * this fixed order.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("user_id", "silent_token", "silent_token_uuid", "expire_time", "first_name", "last_name", "photo_200", "phone")).apply {
            users.forEach { addRow(arrayOf(it.userId, it.silentToken, it.silentTokenUuid, it.silentTokenExpireTime, it.firstName, it.lastName, it.photo200, it.phone)) }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * This list is shared by all instances and read at query time, so a later install also
         * changes what providers registered earlier return.
         */
        var users = listOf<SilentAuthInfo>()

        val ann = SilentAuthInfo(5, "silent-5", "uuid-5", 1_900_000_000, "Ann", "Lee", null, "+15550100")

        /** Installs the app under [packageName] with these users. */
        fun install(packageName: String, vararg users: SilentAuthInfo) {
            this.users = users.toList()
            Robolectric.setupContentProvider(SilentAuthProviderApp::class.java, "$packageName.silentauth")
        }
    }
}
