/*
 * Reuses the ask-password sheet and overrides only its post-sign-in hook, which stores in client
 * storage that the migration was completed, before the AuthLib callbacks run.
 */
package com.vk.auth.ui.password.migrationpassword

import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData

/** Asks the password of the account that moves to VK Connect; signing in with it completes the migration. */
class VkcMigrationPasswordBottomSheetFragment : VkAskPasswordBottomSheetFragment() {

    override fun onSignedIn() = VkClientAuthLib.getClientStorage().setMigrationWasCompleted(true)

    companion object {
        // Narrows the argument type, so only migration data can be passed.
        fun createArgs(askPasswordData: VkcMigrationPasswordForLoginData) = VkAskPasswordBottomSheetFragment.createArgs(askPasswordData)
    }
}
