/*
 * Carries the phone, gender, birthday and avatar URI gathered during sign-up, and makes them
 * parcelable through the Serializer stream adapter. serializeTo writes the fields in a fixed
 * order, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.vk.auth.main

import android.net.Uri
import com.vk.auth.enterbirthday.SimpleDate
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.VkGender
import java.util.Locale

data class SignUpData(
        val phone: String?,
        val gender: VkGender,
        val birthday: SimpleDate?,
        val avatarUri: Uri?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(phone)
        // Gender is stored by enum name, so renaming a VkGender constant makes older saved data
        // read back as UNDEFINED.
        serializer.writeString(gender.name)
        serializer.writeParcelable(birthday)
        serializer.writeParcelable(avatarUri)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpData>() {
            override fun newArray(size: Int): Array<SignUpData?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(serializer: Serializer): SignUpData {
                val phone = serializer.readString()
                // Unknown or missing gender names fall back to UNDEFINED
                val gender = serializer.readString()?.let {
                    try {
                        // Upper-casing with Locale.US keeps the lookup independent of the device
                        // locale; for example, Turkish rules would map i to a dotted capital İ.
                        enumValueOf<VkGender>(it.toUpperCase(Locale.US))
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } ?: VkGender.UNDEFINED
                return SignUpData(
                        phone,
                        gender,
                        serializer.readParcelable(SimpleDate::class.java.classLoader),
                        serializer.readParcelable(Uri::class.java.classLoader)
                )
            }
        }
    }
}
