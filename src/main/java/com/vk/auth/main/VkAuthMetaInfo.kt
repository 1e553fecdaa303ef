/*
 * Carries an auth's context between screens as a parcelable. serializeTo writes the fields in a
 * fixed order and CREATOR reads them back in that same order, so a change to one must be mirrored
 * in the other.
 */
package com.vk.auth.main

import com.vk.auth.oauth.VkOAuthGoal
import com.vk.core.serialize.Serializer

/** What an auth carries along: the modified fast-login user, the external OAuth service and goal, and where it started. */
class VkAuthMetaInfo(
    val modifiedUser: VkFastLoginModifiedUser? = null,
    val externalOauthService: String? = null,
    val externalOauthGoal: VkOAuthGoal? = null,
    val source: SilentAuthSource
) : Serializer.StreamParcelableAdapter() {

    /**
     * Enums go as their names; a null goal is written as a null string.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(modifiedUser)
        s.writeString(externalOauthService)
        s.writeString(externalOauthGoal?.name)
        s.writeString(source.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthMetaInfo>() {
            // valueOf throws for a name that isn't in the enum; the source is read with !!, since
            // serializeTo always writes one.
            override fun createFromSerializer(s: Serializer) = VkAuthMetaInfo(
                s.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                s.readString(),
                s.readString()?.let { VkOAuthGoal.valueOf(it) },
                SilentAuthSource.valueOf(s.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<VkAuthMetaInfo>(size)
        }
    }
}
