/*
 * Carries one silent-auth user through both the kit's Serializer and Java serialization, and as a
 * data class it compares by all eight fields. Reads are positional, so serializeTo and CREATOR
 * must keep the same field order.
 */
package com.vk.silentauth

import com.vk.core.serialize.Serializer
import java.io.Serializable

/** A user that an app on the device can sign in without a password: the silent token and who it is for. */
data class SilentAuthInfo(
    val userId: Long,
    val silentToken: String,
    val silentTokenUuid: String,
    val silentTokenExpireTime: Long,
    val firstName: String,
    val lastName: String,
    val photo200: String?,
    val phone: String
) : Serializer.StreamParcelableAdapter(), Serializable {

    /**
     * Writes the fields in declaration order, and photo200 is the only one that may be null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(userId)
        s.writeString(silentToken)
        s.writeString(silentTokenUuid)
        s.writeLong(silentTokenExpireTime)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(photo200)
        s.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SilentAuthInfo>() {
            // Every string except the seventh, photo200, is read with !!, so a stream holding null
            // in any other string slot throws NullPointerException.
            override fun createFromSerializer(s: Serializer) = SilentAuthInfo(
                s.readLong(), s.readString()!!, s.readString()!!, s.readLong(), s.readString()!!, s.readString()!!, s.readString(), s.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SilentAuthInfo>(size)
        }
    }
}
