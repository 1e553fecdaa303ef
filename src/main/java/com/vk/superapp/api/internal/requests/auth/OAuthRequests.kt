/*
 * Wraps the OAuth token endpoints, each class giving OAuthRequest the caller's host and a fixed
 * path. Constructors add the client credentials and the grant's data as parameters. parse reads
 * the whole top-level answer rather than a "response" field, mostly through AuthResult.parse.
 * AuthRequest and CheckSilentTokenRequest first copy every pair from the auth state's params and
 * then add their own fields. CheckSilentTokenRequest also changes how a failed send surfaces.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.api.sdk.VKApiManager
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.internal.OAuthRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import org.json.JSONObject
import java.io.IOException

// The OAuth endpoints: each names its path on the OAuth host it is given.

/** Signs in with the auth state's grant (password, external service, ...) at {host}/token. */
class AuthRequest(
    authState: VkAuthState,
    oauthHost: String,
    trustedHash: String?,
    clientId: Int,
    clientSecret: String,
    libverifySupport: Boolean,
    scope: String?,
    receiveCookiesSupport: Boolean
) : OAuthRequest<AuthResult>(oauthHost, "token") {
    init {
        // The auth state's params go in first, before the client fields. Each map entry is handed
        // to param as a name and a value.
        authState.params.forEach(::param)
        param("client_id", clientId)
        param("client_secret", clientSecret)
        param("trusted_hash", trustedHash)
        param("libverify_support", libverifySupport)
        param("scope", scope)
        param("receive_cookies", receiveCookiesSupport)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

/**
 * Sends only the client id and the existing token, with no client secret.
 */
class AuthByAccessToken(oauthHost: String, clientId: Int, token: String) : OAuthRequest<AuthResult>(oauthHost, "auth_by_token") {
    init {
        param("client_id", clientId)
        param("token", token)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

class AuthByExchangeToken(oauthHost: String, uid: Long, exchangeToken: String, clientId: Int) :
    OAuthRequest<AuthResult>(oauthHost, "auth_by_exchange_token") {
    init {
        param("client_id", clientId)
        param("user_id", uid)
        param("exchange_token", exchangeToken)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

/** Exchanges a silent token for a session; a network failure becomes ExchangeSilentTokenException. */
class CheckSilentTokenRequest(
    oauthHost: String,
    clientId: Int,
    clientSecret: String,
    silentToken: String,
    uuid: String,
    sid: String?,
    authState: VkAuthState
) : OAuthRequest<AuthResult>(oauthHost, "exchange_silent_token") {
    init {
        // Uses the same order as AuthRequest: state params first, then the client credentials, the
        // silent token, the uuid and the optional sid.
        authState.params.forEach(::param)
        param("client_id", clientId)
        param("client_secret", clientSecret)
        param("silent_token", silentToken)
        param("uuid", uuid)
        param("sid", sid)
    }

    /**
     * Only an IOException raised during execution is wrapped. It becomes an
     * ExchangeSilentTokenException that carries an empty AuthAnswer built from a new JSONObject,
     * the caught exception and false. Any other exception, and any successful result, pass through
     * unchanged.
     */
    override fun execute(manager: VKApiManager): AuthResult? = try {
        super.execute(manager)
    } catch (e: IOException) {
        throw AuthExceptions.ExchangeSilentTokenException(AuthAnswer(JSONObject()), e, false)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

/** Turns a partial token into a full session with the user's password. */
class AuthExtendTokenCommand(oauthHost: String, clientId: Int, partialToken: String, password: String, extendHash: String) :
    OAuthRequest<AuthResult>(oauthHost, "extend_token") {
    init {
        param("client_id", clientId)
        param("partial_token", partialToken)
        param("password", password)
        param("extend_hash", extendHash)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

class AuthExtendProvidedTokenCommand(
    oauthHost: String,
    clientId: Int,
    accessToken: String,
    providedHash: String,
    providedUuid: String,
    clientDeviceId: String,
    clientExternalDeviceId: String?
) : OAuthRequest<AuthResult>(oauthHost, "extend_provided_token") {
    /**
     * Only the external device id is optional here. The access token, provided hash, provided uuid
     * and client device id are all required arguments.
     */
    init {
        param("client_id", clientId)
        param("access_token", accessToken)
        param("provided_hash", providedHash)
        param("provided_uuid", providedUuid)
        param("client_device_id", clientDeviceId)
        param("client_external_device_id", clientExternalDeviceId)
    }

    override fun parse(answer: JSONObject) = AuthResult.parse(answer)
}

class AuthExtendSilentTokenCommand(
    oauthHost: String,
    clientId: Int,
    silentToken: String,
    password: String,
    silentTokenUuid: String,
    providedTokens: List<String>,
    providedUuids: List<String>
) : OAuthRequest<VkAuthExtendedSilentToken>(oauthHost, "extend_silent_token") {
    init {
        param("client_id", clientId)
        param("silent_token", silentToken)
        param("password", password)
        param("silent_token_uuid", silentTokenUuid)
        // providedTokens and providedUuids go out as two separate list parameters. The answer is
        // parsed whole by VkAuthExtendedSilentToken.parse.
        param("provided_tokens", providedTokens)
        param("provided_uuids", providedUuids)
    }

    override fun parse(answer: JSONObject) = VkAuthExtendedSilentToken.parse(answer)
}

class AuthGetEsiaSignature(oauthHost: String, clientId: Int, clientSecret: String) :
    OAuthRequest<VkEsiaSignature>(oauthHost, "get_esia_signature") {
    init {
        param("client_id", clientId)
        param("client_secret", clientSecret)
    }

    /**
     * The signature is read from the top-level answer, and a missing signature key throws a
     * JSONException.
     */
    override fun parse(answer: JSONObject) = VkEsiaSignature(answer.getString("signature"))
}
