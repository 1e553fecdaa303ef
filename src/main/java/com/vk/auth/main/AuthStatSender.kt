package com.vk.auth.main

import android.os.Bundle

/** Reports the auth screens' steps; its state survives a recreated activity. */
interface AuthStatSender {
    fun restoreState(savedState: Bundle?)

    fun saveState(outState: Bundle)
}
