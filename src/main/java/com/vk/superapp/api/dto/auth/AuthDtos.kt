/*
 * Models for auth answers. Most are plain holders that callers build themselves; only
 * VkAuthExtendedSilentToken parses itself from JSON. VkAuthExchangeLoginData offers a shared
 * INVALID value for the case where there is no token to hand on.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

// The auth answers: each keeps what identifies it in the answer, plus the fields the callers read.

class VkAuthConfirmResponse(val sid: String)

class VkAuthValidatePhoneResult(val sid: String)

class VkAuthValidateLoginResponse(val sid: String)

class VkAuthValidatePhoneCheckResponse(val status: String)

class VkAuthValidateSuperappTokenResponse(val status: String)

class VkAuthSignUpResult(val userId: Long)

class VkAuthExchangeTokenInfo(val userId: Long)

class GetUserInfoByPhone(val userId: Long)

class VkAuthSubAppInfo(val title: String)

class VkEsiaSignature(val signature: String)

class VkAuthAppScope(val name: String, val title: String)

class VkAuthAppCredentials(val appId: Long, val login: String)

class VkAuthServiceCredentials(val userId: Long, val token: String)

class VkAuthSilentAuthProvider(val packageName: String)

/**
 * Nullable, because a config may carry no external auth URL template.
 */
class VkConnectRemoteConfig(val externalAuthUrlTemplate: String?)

/**
 * All three fields are required, so parse throws instead of building a partial token.
 */
class VkAuthExtendedSilentToken(val silentToken: String, val silentTokenUuid: String, val expireTime: Long) {
    companion object {
        fun parse(json: JSONObject) =
            VkAuthExtendedSilentToken(json.getString("silent_token"), json.getString("silent_token_uuid"), json.getLong("expire_time"))
    }
}

/** What an exchange login hands on; INVALID when there is nothing to hand on. */
class VkAuthExchangeLoginData(val exchangeToken: String?) {
    companion object {
        /**
         * One shared instance whose token is null; callers can test against it or check
         * exchangeToken for null.
         */
        val INVALID = VkAuthExchangeLoginData(null)
    }
}

/** The profile of an account the auth found (a type the router is handed). */
class VkAuthProfileInfo
