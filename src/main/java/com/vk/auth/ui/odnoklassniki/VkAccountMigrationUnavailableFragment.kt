/*
 * Shows one fixed message in a TextView built in code, so it takes no arguments and keeps no
 * state.
 */
package com.vk.auth.ui.odnoklassniki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vk.auth.common.R

/** Tells that the account can't move: its phone is linked to another account. */
class VkAccountMigrationUnavailableFragment : Fragment() {
    /**
     * Nothing is inflated, so the container and the saved state go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { setText(R.string.vk_auth_migration_unavailable) }
}
