/*
 * Checks that VkSilentAuthUiInfo survives a parcel round trip, builds a full name that drops a
 * blank last name without a trailing space, and takes each field from the modified user when that
 * field is non-null, falling back to the silent-auth info field by field.
 */
package com.vk.auth.ui.fastlogin

import android.os.Parcel
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.silentauth.client.SilentAuthProviderApp.Companion.ann
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkSilentAuthUiInfoTest {

    /**
     * Wraps nullable overrides for first name, last name and avatar; a null entry leaves that
     * field to the silent-auth info, as the last test shows.
     */
    private fun modified(first: String?, last: String?, avatar: String?) = VkFastLoginModifiedUser(VkFastLoginModifiedUser.ModifyInfo(first, last, avatar))

    @Test
    fun aParcelGivesTheSameInfoBack() {
        val info = VkSilentAuthUiInfo(ann.copy(photo200 = "https://a/1.png"), modified("Anna", null, null), 0x112233, null)
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinds to the start so the creator reads back what was just written.
        parcel.setDataPosition(0)
        val back = VkSilentAuthUiInfo.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf(info.silentAuthInfo, 0x112233, null, "Anna"), listOf(back.silentAuthInfo, back.borderSelectionColor, back.bottomIcon, back.firstName))
    }

    @Test
    fun theFullNameHasNoTrailingSpaceForABlankLastName() {
        assertEquals("Ann Lee", VkSilentAuthUiInfo(ann, null, 0, null).getFullName())
        assertEquals("Ann", VkSilentAuthUiInfo(ann.copy(lastName = " "), null, 0, null).getFullName())
    }

    @Test
    fun theModifiedUsersValuesArePreferredOneByOne() {
        val info = VkSilentAuthUiInfo(ann.copy(photo200 = "https://a/1.png"), modified(null, "Smith", "https://a/2.png"), 0, null)
        assertEquals(listOf("Ann", "Smith", "https://a/2.png", "+15550100"), listOf(info.firstName, info.lastName, info.avatarUrl, info.phone))
    }
}
