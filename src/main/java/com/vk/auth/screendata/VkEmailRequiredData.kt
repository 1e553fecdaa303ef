/*
 * Bundles what the email entry screen needs; fromException takes the session id from the answer of
 * an email-sign-up-required error.
 */
package com.vk.auth.screendata

import com.vk.auth.main.AuthModel
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthExceptions

/** What the email entry needs when an auth asks for an email: the session, the ads choice so far and the auth's meta info. */
class VkEmailRequiredData(val sid: String, val adsAcceptance: AuthModel.EmailAdsAcceptance, val authMetaInfo: VkAuthMetaInfo) {
    companion object {
        /**
         * Only the exception's sid is kept; the ads choice and the meta info come from the caller.
         */
        fun fromException(
            exception: AuthExceptions.EmailSignUpRequiredException,
            emailAdsAcceptance: AuthModel.EmailAdsAcceptance,
            authMetaInfo: VkAuthMetaInfo
        ) = VkEmailRequiredData(exception.answer.sid, emailAdsAcceptance, authMetaInfo)
    }
}
