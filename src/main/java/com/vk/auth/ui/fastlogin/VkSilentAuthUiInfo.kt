/*
 * Bundles a silent-auth account with optional overrides and display extras for the fast-login UI,
 * and makes it parcelable through the Serializer stream adapter. The name and avatar getters
 * prefer the modified user's values and fall back to the silent-auth data. serializeTo and CREATOR
 * must write and read the fields in the same order.
 */
package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.core.serialize.Serializer
import com.vk.silentauth.SilentAuthInfo

data class VkSilentAuthUiInfo(
    val silentAuthInfo: SilentAuthInfo,
    val modifiedUser: VkFastLoginModifiedUser?,
    @ColorInt val borderSelectionColor: Int,
    val bottomIcon: Bitmap?
) : Serializer.StreamParcelableAdapter() {
    /**
     * Each override field falls back on its own. For example, a modified user with only a new
     * first name keeps the silent-auth last name and photo.
     */
    val avatarUrl: String?
        get() = modifiedUser?.modifyInfo?.avatarUrl ?: silentAuthInfo.photo200

    val firstName: String
        get() = modifiedUser?.modifyInfo?.firstName ?: silentAuthInfo.firstName

    val lastName: String
        get() = modifiedUser?.modifyInfo?.lastName ?: silentAuthInfo.lastName

    val phone: String
        get() = silentAuthInfo.phone

    /**
     * A blank last name gives just the first name, so there is no trailing space. First name "Ann"
     * with last name " " yields "Ann".
     */
    fun getFullName(): String = if (lastName.isBlank()) {
        firstName
    } else {
        "$firstName $lastName"
    }

    /**
     * This order (info, user, color, icon) must match the reads in createFromSerializer.
     */
    override fun serializeTo(s: Serializer) {
        with(s) {
            writeParcelable(silentAuthInfo)
            writeParcelable(modifiedUser)
            writeInt(borderSelectionColor)
            writeParcelable(bottomIcon)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<VkSilentAuthUiInfo>() {
            override fun createFromSerializer(s: Serializer): VkSilentAuthUiInfo {
                // silentAuthInfo is non-null in the constructor, so a missing value fails here
                // with an exception. The other parcelables may be null.
                return VkSilentAuthUiInfo(
                    s.readParcelable(SilentAuthInfo::class.java.classLoader)!!,
                    s.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                    s.readInt(),
                    s.readParcelable(Bitmap::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<VkSilentAuthUiInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
