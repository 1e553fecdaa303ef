/*
 * A pass-through activity that opens the system content picker for images, hands back only the
 * picked Uri with the picker's result code, then finishes.
 */
package com.vk.auth.avatarpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Lets the user pick an avatar image from the device; the result's data is the image's Uri. */
class AuthAvatarPickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a recreated activity does not open a second picker.
        if (savedInstanceState == null) startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        setResult(resultCode, data?.data?.let { Intent().setData(it) })
        finish()
    }

    private companion object {
        const val PICK_IMAGE = 1
    }
}
