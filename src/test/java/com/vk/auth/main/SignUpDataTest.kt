/*
 * Checks SignUpData parcelling. A full value survives a round trip, and a raw parcel whose gender
 * name is unknown or null is read as UNDEFINED.
 */
package com.vk.auth.main

import android.net.Uri
import android.os.Parcel
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.superapp.api.VkGender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpDataTest {

    /**
     * Rewinds before reading, since writing leaves the position at the end, and recycles the
     * parcel after reading.
     */
    private fun read(parcel: Parcel): SignUpData {
        parcel.setDataPosition(0)
        return SignUpData.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun roundTripThroughAParcel() {
        val data = SignUpData("+15550100", VkGender.FEMALE, SimpleDate(9, 2, 1990), Uri.parse("file:///avatar.jpg"))
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        assertEquals(data, read(parcel))
    }

    @Test
    fun unknownGenderIsReadAsUndefinedAndNamesInAnyCase() {
        // Writes the layout the creator reads: a null string, the gender name, then two null
        // parcelables, so that only the gender varies.
        fun withGender(name: String?) = read(Parcel.obtain().apply {
            writeString(null)
            writeString(name)
            writeParcelable(null, 0)
            writeParcelable(null, 0)
        }).gender
        assertEquals(VkGender.UNDEFINED, withGender("other"))
        assertEquals(VkGender.UNDEFINED, withGender(null))
        assertEquals(VkGender.MALE, withGender("male"))
    }
}
