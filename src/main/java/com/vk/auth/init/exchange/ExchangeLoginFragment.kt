/*
 * Shows saved accounts in a horizontal list so the user can continue as one, remove one, use
 * another account or sign up, and passes each action to an ExchangeLoginPresenter. The selected
 * user id is written in onSaveInstanceState and read back when the presenter is created, so it
 * survives recreation. onCreate builds the adapter with its select and delete callbacks.
 * onViewCreated binds the views, builds the terms controller and attaches the presenter last, and
 * onDestroyView undoes these steps. A settings mode switches the adapter's configuring state and
 * swaps the bottom buttons with a fade.
 */
package com.vk.auth.init.exchange

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.vk.api.sdk.utils.VKUtils
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.terms.TermsControllerNew
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.stat.scheme.SchemeStat

open class ExchangeLoginFragment : LandingFragment<ExchangeLoginPresenter>(), ExchangeLoginView {
    companion object {
        private const val SELECTED_USER_ID = "SELECTED_USER_ID"
    }

    private lateinit var recycler: RecyclerView
    private lateinit var adapter: UsersAdapter
    private lateinit var userItemDecoration: RecyclerView.ItemDecoration
    private lateinit var useAnotherAccountButton: View
    private var registerButton: View? = null
    private lateinit var settingsButton: View
    private lateinit var settingsDoneButton: View
    private lateinit var disabledSettingsButtons: Group
    private lateinit var legalNotesView: TextView
    private lateinit var termsController: TermsControllerNew

    override val eventScreen: SchemeStat.EventScreen
        get() = SchemeStat.EventScreen.START_PROCEED_AS

    /**
     * The containsKey check is needed because getLong returns 0 for a missing key, which would
     * otherwise look like a real selected id.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ExchangeLoginPresenter {
        return createPresenter(
            savedInstanceState,
            if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_USER_ID)) {
                savedInstanceState.getLong(SELECTED_USER_ID)
            } else {
                null
            }
        )
    }

    /**
     * Open hook for subclasses to supply their own presenter. The default ignores the bundle and
     * uses only the restored id.
     */
    protected open fun createPresenter(savedInstanceState: Bundle?, selectedUserId: Long?): ExchangeLoginPresenter {
        return ExchangeLoginPresenter(selectedUserId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here rather than in onViewCreated, so the same instance is
        // reattached when the view is recreated. The first callback reports a selection and
        // relabels the continue button from the same list and index. The second asks for
        // confirmation and deletes only on the positive button.
        adapter = UsersAdapter({ list, i ->
            presenter.onUserSelected(list[i].userId)
            updateContinueButton(list, i)
        }, { list, i ->
            val user = list[i]
            VkBaseAlertDialog.Builder(requireContext())
                .setTitle(R.string.vk_auth_remove_user_title)
                .setMessage(R.string.vk_auth_remove_user_message)
                .setPositiveButton(R.string.vk_auth_remove_accept) { _, _ ->
                    presenter.onDeleteUserClick(user)
                }
                .setNegativeButton(R.string.vk_auth_remove_cancel, null)
                .show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_auth_exchange_login_fragment, container, false)
    }

    /**
     * Terms controller and item decoration are released while the view fields are still set. The
     * presenter is detached before super tears down the view.
     */
    override fun onDestroyView() {
        termsController.onDestroyView()
        recycler.removeItemDecoration(userItemDecoration)
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no user is selected, so createPresenter later receives null
        // instead of a stale id.
        presenter.getSelectedUserId()?.let {
            outState.putLong(SELECTED_USER_ID, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
        // A zero change duration makes updateUser redraw a cell at once, with no cross-fade.
        recycler.itemAnimator?.changeDuration = 0L
        userItemDecoration = UserItemDecoration(view)
        recycler.addItemDecoration(userItemDecoration)
        continueButton?.setOnClickListenerWithLock { presenter.onContinueClick() }
        useAnotherAccountButton = view.findViewById(R.id.use_another_account)
        useAnotherAccountButton.setOnClickListenerWithLock { presenter.onUseAnotherAccountClick() }
        registerButton = view.findViewById(R.id.register)
        registerButton?.setOnClickListenerWithLock { presenter.onSignUpClick() }
        settingsButton = view.findViewById(R.id.settings)
        settingsButton.setOnClickListener(::onSettingsClick)
        settingsDoneButton = view.findViewById(R.id.settings_done)
        settingsDoneButton.setOnClickListener(::onSettingsDoneClick)
        disabledSettingsButtons = view.findViewById(R.id.disabled_settings_buttons)
        legalNotesView = view.findViewById(R.id.exchange_login_legal_notes)
        // The controller receives the continue button's text as it is now, which is the layout's
        // label before showUsers changes it.
        termsController = TermsControllerNew(presenter, legalNotesView, continueButton?.text?.toString().orEmpty())
        // Attached last so presenter callbacks such as showUsers find every view field
        // initialised.
        presenter.attachView(this)
    }

    /**
     * Affects only the continue button. setUiLocked covers the list and the other buttons, but not
     * this one.
     */
    override fun setLoginButtonLocked(lock: Boolean) {
        continueButton?.isEnabled = !lock
    }

    override fun setUiLocked(lock: Boolean) {
        adapter.setLocked(lock)
        useAnotherAccountButton.isEnabled = !lock
        registerButton?.isEnabled = !lock
        settingsButton.isEnabled = !lock
    }

    override fun showUsers(users: List<UserItem>, selectedIndex: Int) {
        adapter.setUsers(users, selectedIndex)
        updateContinueButton(users, selectedIndex)
    }

    override fun updateUser(user: UserItem) {
        adapter.updateUser(user)
    }

    private fun updateContinueButton(users: List<UserItem>, selectedIndex: Int) {
        // With two users and selectedIndex 1 the label names the second user. With one user, or
        // none, the generic label is used and the list is never indexed.
        continueButton?.text = if (users.size > 1) {
            getString(R.string.vk_auth_account_continue_as, users[selectedIndex].name)
        } else {
            getString(R.string.vk_auth_account_continue)
        }
    }

    private fun animateUsersChange() {
        // The list and its children are left out of the fade, so only the buttons around it
        // animate when settings mode toggles.
        TransitionManager.beginDelayedTransition(view as ViewGroup, TransitionSet()
            .addTransition(Fade())
            .excludeTarget(recycler, true)
            .excludeChildren(recycler, true)
        )
    }

    private fun onSettingsClick(view: View) {
        animateUsersChange()
        adapter.setConfiguring(true)
        // Made invisible rather than gone, so the group keeps its space while the done button
        // shows.
        disabledSettingsButtons.setInvisible()
        settingsDoneButton.setVisible()
    }

    private fun onSettingsDoneClick(view: View) {
        animateUsersChange()
        adapter.setConfiguring(false)
        disabledSettingsButtons.setVisible()
        // Made gone rather than invisible, so it frees its space when the normal buttons return.
        settingsDoneButton.setGone()
    }

    /**
     * Adds horizontal spacing between user cells and narrows the gaps when the row is wider than
     * the root view.
     */
    private class UserItemDecoration(private val rootView: View) : RecyclerView.ItemDecoration() {
        /**
         * -1 means not yet measured. The first non-first cell's width is stored here and used for
         * every later item.
         */
        private var cachedItemWidth = -1

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapterItemCount = parent.layoutManager?.itemCount ?: 0
            val childPosition = parent.getChildAdapterPosition(view)
            // The first item gets only an 8dp left edge and skips the gap calculation.
            if (childPosition == 0) {
                outRect.left += VKUtils.dp(8)
            } else {
                val offset = outRect.left
                val itemCount = parent.adapter?.itemCount ?: 0
                if (cachedItemWidth == -1) {
                    cachedItemWidth = view.width
                }
                // Use tighter spacing when all items would not fit into the root width
                val width = cachedItemWidth * itemCount + VKUtils.dp(20) * (itemCount - 1) + VKUtils.dp(8) * 2
                val rootWidth = rootView.width
                outRect.left = offset + if (width > rootWidth && rootWidth != 0) {
                    VKUtils.dp(12)
                } else {
                    VKUtils.dp(20)
                }
            }
            // The last item gets an 8dp right edge. Its count comes from the layout manager, while
            // the gap count above comes from the adapter.
            if (childPosition == adapterItemCount - 1) {
                outRect.right += VKUtils.dp(8)
            }
        }
    }
}
