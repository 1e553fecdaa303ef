/*
 * Groups the callback through which a modal dialog reports which of its buttons was clicked.
 */
package com.vk.core.ui.bottomsheet.contract

interface ModalDialogInterface {

    /**
     * A dialog button click; [which] is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    fun interface OnClickListener {
        fun onClick(which: Int)
    }
}
