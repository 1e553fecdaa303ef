/*
 * Drives the "continue as" screen. Each time a view attaches or a user is deleted, the presenter
 * reloads users from the host store and corrects the selection. Continue exchanges the selected
 * user's token for an auth with an internal silent source. If the token is rejected, the list is
 * reloaded.
 */
package com.vk.auth.init.exchange

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.bridges.superappApi

/** "Continue as": the host's saved users; continue signs the selected one in by its exchange token. */
class ExchangeLoginPresenter(private var selectedUserId: Long?) : BaseAuthPresenter<ExchangeLoginView>() {

    /**
     * Holds the last list read from the store. onContinueClick looks up the selection only here.
     */
    private var users: List<UserItem> = emptyList()

    fun getSelectedUserId(): Long? = selectedUserId

    override fun attachView(view: ExchangeLoginView) {
        super.attachView(view)
        showUsers()
    }

    private fun showUsers() {
        // Without a users store, the list is empty.
        users = AuthLibBridge.usersStore?.getUsers(appContext).orEmpty()
        // A missing id gives -1, which is coerced to 0. With selectedUserId 7 and users [3, 5],
        // index 0 is chosen and the selection becomes 3. With an empty list, the selection becomes
        // null and the button is locked.
        val selected = users.indexOfFirst { it.userId == selectedUserId }.coerceAtLeast(0)
        selectedUserId = users.getOrNull(selected)?.userId
        view?.showUsers(users, selected)
        view?.setLoginButtonLocked(users.isEmpty())
    }

    fun onUserSelected(userId: Long) {
        // Only the id is stored. The view already moved its own highlight.
        selectedUserId = userId
    }

    fun onDeleteUserClick(user: UserItem) {
        AuthLibBridge.usersStore?.delete(appContext, user.userId)
        // After a reload, deleting the selected user moves the selection to the first remaining
        // user.
        showUsers()
    }

    fun onContinueClick() {
        // If no user matches the selection, nothing happens.
        val user = users.firstOrNull { it.userId == selectedUserId } ?: return
        val auth = superappApi.auth.authByExchangeToken(user.userId, user.exchangeToken).toObservable()
        val observer = object : PresenterAuthObserver(VkAuthMetaInfo(source = SilentAuthSource.INTERNAL)) {
            // Base handling runs first. The reload afterwards reflects any store change made
            // during auth.
            override fun onInvalidExchangeToken(authAnswer: AuthAnswer) {
                super.onInvalidExchangeToken(authAnswer)
                showUsers()
            }
        }
        // The state is empty because an exchange token needs no credentials.
        subscribeAuth(auth, VkAuthState.empty(), observer)
    }

    fun onUseAnotherAccountClick() = authRouter.openLanding()

    fun onSignUpClick() = authRouter.openEnterPhone()
}
