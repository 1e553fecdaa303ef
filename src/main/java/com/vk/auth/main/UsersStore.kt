/*
 * The auth activity shows its "continue as" screen only when getUsers returns at least one
 * account.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.auth.init.exchange.UserItem

/** The host app's saved accounts, offered on the "continue as" screen (VkClientAuthLibConfig.usersStore). */
interface UsersStore {
    fun getUsers(context: Context): List<UserItem>

    fun delete(context: Context, userId: Long)
}
