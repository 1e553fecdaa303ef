/*
 * Provides an open AlertDialog.Builder subclass with no behaviour of its own.
 */
package com.vk.core.dialogs.alert.base

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The library's alert dialogs. */
object VkBaseAlertDialog {
    open class Builder(context: Context) : AlertDialog.Builder(context)
}
