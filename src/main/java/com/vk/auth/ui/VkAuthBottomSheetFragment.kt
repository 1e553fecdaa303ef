/*
 * Shows a fragment's inflated layout as a modal bottom sheet. onCreateDialog makes the sheet
 * dialog, onCreateView inflates layoutId, and onViewCreated moves that view into the sheet.
 * Subclasses supply the layout and may react when the sheet is fully expanded.
 */
package com.vk.auth.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.vk.auth.client.R
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior

/** A screen of the auth flow shown as a modal bottom sheet: the fragment's view (from [layoutId]) is the sheet's content. */
abstract class VkAuthBottomSheetFragment : AppCompatDialogFragment() {

    protected abstract val layoutId: Int

    override fun getTheme(): Int = R.style.ModalBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ModalBottomSheetDialog(requireContext(), theme).apply {
        // The sheet has no toolbar of its own; a subclass's layout supplies any toolbar, as the
        // fast login's does.
        withoutToolbar = true
        bottomSheetCallback = object : ModalBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // onExpanded runs each time the sheet reaches the expanded state, not only the
                // first time.
                if (newState == ModalBottomSheetBehavior.STATE_EXPANDED) onExpanded()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
    }

    /**
     * attachToRoot is false: the view is returned unattached, and onViewCreated then places it in
     * the sheet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog got the view as its plain content: it moves into the sheet.
        (view.parent as? ViewGroup)?.removeView(view)
        (requireDialog() as ModalBottomSheetDialog).setContentView(view, null)
    }

    /**
     * Does nothing by default.
     */
    open fun onExpanded() = Unit
}
