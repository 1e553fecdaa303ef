/*
 * Supplies the auth screens' look from the host app's own metadata: its label as the app name, its
 * launcher icon as the toolbar and landing logo, and the platform date picker for dates. No
 * country field or toolbar picture is hidden, and no phone number is offered.
 */
package com.vk.auth.main

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.internal.core.ui.search.BaseMilkshakeSearchView
import java.util.GregorianCalendar

/** Picks a phone number the device knows of for the phone field (no picker here: see createPhoneSelectorManager). */
interface VkPhoneSelectorManager

/** The auth screens' look in the host app: its name and icon, the platform's date picker. */
class VkClientAuthUiManager(private val context: Context) : AuthUiManager {

    class UiInfo(val appName: String)

    /**
     * The label is read from the package manager on every call.
     */
    fun getUiInfo() = UiInfo(context.applicationInfo.loadLabel(context.packageManager).toString())

    override fun hideCountryFieldOnEnterPhone() = false

    /**
     * Reuses getToolbarPicture, so the landing logo and the toolbar show the same app icon.
     */
    override fun updateLandingLogo(logoView: ImageView) = logoView.setImageDrawable(getToolbarPicture(logoView.context))

    // No phone number is offered: the user types it.
    override fun createPhoneSelectorManager(fragment: Fragment) = object : VkPhoneSelectorManager {}

    override fun hideLoginPasswordToolbarPicture(context: Context) = false

    override fun getToolbarPicture(context: Context): Drawable? = context.applicationInfo.loadIcon(context.packageManager)

    override fun createCountriesSearchView(context: Context) = BaseMilkshakeSearchView(context)

    override fun showDatePicker(context: Context, showDate: SimpleDate?, minDate: SimpleDate, maxDate: SimpleDate, listener: (SimpleDate) -> Unit) {
        // With no date set yet, the picker opens on maxDate.
        val shown = showDate ?: maxDate
        // The month passes through unchanged both ways, so SimpleDate's month here uses the
        // platform's zero-based numbering (0 is January), the same numbering GregorianCalendar
        // takes below.
        DatePickerDialog(context, { _, year, month, day -> listener(SimpleDate(day, month, year)) }, shown.year, shown.month, shown.dayOfMonth).apply {
            // Each bound is the start of its day in the default time zone, turned into the millis
            // the picker expects.
            datePicker.minDate = GregorianCalendar(minDate.year, minDate.month, minDate.dayOfMonth).timeInMillis
            datePicker.maxDate = GregorianCalendar(maxDate.year, maxDate.month, maxDate.dayOfMonth).timeInMillis
        }.show()
    }
}
