/*
 * Lets the host customise the auth screens: hiding the country field or toolbar picture, the
 * landing logo and toolbar image, the phone selector, the country search view, and a birthday
 * picker that returns the chosen date through its listener.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.internal.core.ui.search.BaseMilkshakeSearchView

interface AuthUiManager {
    fun hideCountryFieldOnEnterPhone(): Boolean
    fun updateLandingLogo(logoView: ImageView)
    fun createPhoneSelectorManager(fragment: Fragment): VkPhoneSelectorManager
    fun hideLoginPasswordToolbarPicture(context: Context): Boolean
    fun getToolbarPicture(context: Context): Drawable?
    fun createCountriesSearchView(context: Context): BaseMilkshakeSearchView
    fun showDatePicker(
        context: Context,
        showDate: SimpleDate?,
        minDate: SimpleDate,
        maxDate: SimpleDate,
        listener: (SimpleDate) -> Unit
    )
}
