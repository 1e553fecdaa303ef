/*
 * Defines the saved users and the view that shows them as a list, with one user selected and a
 * button that can be locked.
 */
package com.vk.auth.init.exchange

import com.vk.auth.base.AuthView

/** The "continue as" screen: the saved users, one selected. */
interface ExchangeLoginView : AuthView {
    fun setLoginButtonLocked(lock: Boolean)

    fun showUsers(users: List<UserItem>, selectedIndex: Int)

    fun updateUser(user: UserItem)
}

/** A saved user: the name shown and the exchange token that signs them in. */
class UserItem(val userId: Long, val name: String, val exchangeToken: String)
