/*
 * Lays out one plain button per service, labelled with the enum name; every click goes to the
 * single listener that is set.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.vk.auth.oauth.VkOAuthService
import com.vk.core.extensions.children

/** A row of buttons, one per external sign-in service; disabling it disables them all. */
class VkOAuthContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Clicks made before a listener is set do nothing.
     */
    private var listener: (VkOAuthService) -> Unit = {}

    fun setOAuthServiceClickListener(listener: (VkOAuthService) -> Unit) {
        this.listener = listener
    }

    fun setOAuthServices(services: List<VkOAuthService>) {
        // Each call rebuilds the row from scratch, so repeated calls don't pile up buttons.
        removeAllViews()
        services.forEach { service ->
            addView(Button(context).apply {
                text = service.name
                // New buttons take the container's current enabled state, so a row disabled before
                // its services arrive stays disabled.
                isEnabled = this@VkOAuthContainerView.isEnabled
                // The listener is read at click time, so setting it after the buttons exist still
                // takes effect.
                setOnClickListener { listener(service) }
            })
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children(this).forEach { it.isEnabled = enabled }
    }
}
