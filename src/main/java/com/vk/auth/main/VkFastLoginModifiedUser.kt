/*
 * Parcels a fast-login user's changed name and avatar; a leading int flag records whether
 * ModifyInfo is present.
 */
package com.vk.auth.main

import com.vk.core.serialize.Serializer

/** A fast-login user whose shown name and avatar were changed ([modifyInfo]); null values keep the original. */
class VkFastLoginModifiedUser(val modifyInfo: ModifyInfo?) : Serializer.StreamParcelableAdapter() {

    class ModifyInfo(val firstName: String?, val lastName: String?, val avatarUrl: String?)

    override fun serializeTo(s: Serializer) {
        /**
         * 0 means no ModifyInfo and nothing follows; 1 is followed by the three strings, each
         * possibly null.
         */
        s.writeInt(if (modifyInfo == null) 0 else 1)
        modifyInfo?.let {
            s.writeString(it.firstName)
            s.writeString(it.lastName)
            s.writeString(it.avatarUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginModifiedUser>() {
            // Reads the strings back in the order written: first name, last name, avatar url.
            override fun createFromSerializer(s: Serializer) = VkFastLoginModifiedUser(
                if (s.readInt() == 0) null else ModifyInfo(s.readString(), s.readString(), s.readString())
            )

            override fun newArray(size: Int) = arrayOfNulls<VkFastLoginModifiedUser>(size)
        }
    }
}
