/*
 * Wraps the auth.* methods for phone, email and login validation, sign-up, credentials and app
 * info. Each class sets its parameters in init and turns the answer into a DTO in parse. Two
 * private helpers pick out the answer's "response" field: response() for one object and
 * responseList() for an array of objects. They differ when the field is absent, because
 * responseList uses getJSONArray and so throws a JSONException where an absent object gives null.
 * Methods whose answer is a bare number read exactly 1 as true.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.VkGender
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone
import com.vk.superapp.api.dto.auth.VkAuthAppCredentials
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.dto.auth.VkAuthExchangeTokenInfo
import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthSilentAuthProvider
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.api.dto.auth.VkAuthValidateLoginResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

// The auth.* API methods. An object answer that is missing parses as empty (null).

private fun JSONObject.response(): JSONObject? = optJSONObject("response")

/**
 * Builds one item per array element, in array order, by handing each element object to item. An
 * empty array gives an empty list, and a non-object element throws. For example, a response of
 * [{"name":"a","title":"b"}] passed through AuthGetAppScopes gives one VkAuthAppScope("a", "b").
 */
private fun <T> JSONObject.responseList(item: (JSONObject) -> T): List<T> =
    getJSONArray("response").let { items -> List(items.length()) { item(items.getJSONObject(it)) } }

class AuthCheckPhone(phone: String, forceRemoveAccessToken: Boolean) : ApiRequest<Boolean>("auth.checkPhone") {
    init {
        param("phone", phone)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    /**
     * Any integer other than 1, including 0, yields false. A missing or non-numeric response
     * throws instead of yielding false.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

class AuthValidatePhoneConfirm(
    phone: String?,
    sid: String,
    code: String?,
    session: String?,
    token: String?,
    forceRemoveAccessToken: Boolean
) : ApiRequest<VkAuthConfirmResponse>("auth.validatePhoneConfirm") {
    init {
        param("phone", phone)
        param("sid", sid)
        param("code", code)
        param("session", session)
        param("token", token)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    /**
     * A response object that is present must carry sid, or getString throws. The phone, code,
     * session and token arguments may be null and are handed to param as they are.
     */
    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthConfirmResponse(it.getString("sid")) }
}

class AuthGetAppScopes : ApiRequest<List<VkAuthAppScope>>("auth.getAppScopes") {
    override fun parse(answer: JSONObject) = answer.responseList { VkAuthAppScope(it.getString("name"), it.getString("title")) }
}

class AuthGetCredentialsForApp(appId: Long) : ApiRequest<List<VkAuthAppCredentials>>("auth.getCredentialsForApp") {
    init {
        param("app_id", appId)
    }

    override fun parse(answer: JSONObject) = answer.responseList { VkAuthAppCredentials(it.getLong("app_id"), it.getString("login")) }
}

/**
 * Each answer item supplies a user_id and its token. The sdk version, device id and external
 * device id are optional and are forwarded as given.
 */
class AuthGetCredentialsForService(
    uuid: String,
    timestamp: Long,
    appId: Int,
    packageName: String,
    digestHash: String,
    sdkApiVersion: String?,
    clientDeviceId: String?,
    clientExternalDeviceId: String?
) : ApiRequest<List<VkAuthServiceCredentials>>("auth.getCredentialsForService") {
    init {
        param("uuid", uuid)
        param("timestamp", timestamp)
        param("app_id", appId)
        param("package", packageName)
        param("digest_hash", digestHash)
        param("sdk_api_version", sdkApiVersion)
        param("client_device_id", clientDeviceId)
        param("client_external_device_id", clientExternalDeviceId)
    }

    override fun parse(answer: JSONObject) = answer.responseList { VkAuthServiceCredentials(it.getLong("user_id"), it.getString("token")) }
}

class AuthGetExchangeTokenInfo(exchangeToken: String, clientId: Int) : ApiRequest<VkAuthExchangeTokenInfo>("auth.getExchangeTokenInfo") {
    init {
        param("exchange_token", exchangeToken)
        param("client_id", clientId)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthExchangeTokenInfo(it.getLong("user_id")) }
}

class AuthGetSilentAuthProviders : ApiRequest<List<VkAuthSilentAuthProvider>>("auth.getSilentAuthProviders") {
    override fun parse(answer: JSONObject) = answer.responseList { VkAuthSilentAuthProvider(it.getString("package_name")) }
}

class AuthGetSubAppInfo(subappId: Int) : ApiRequest<VkAuthSubAppInfo>("auth.getSubAppInfo") {
    init {
        param("subapp_id", subappId)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthSubAppInfo(it.getString("title")) }
}

/**
 * Adds no parameters of its own and reads only user_id from the response object.
 */
class GetUserInfoByPhoneCommand : ApiRequest<GetUserInfoByPhone>("auth.getUserInfoByPhone") {
    override fun parse(answer: JSONObject) = answer.response()?.let { GetUserInfoByPhone(it.getLong("user_id")) }
}

class AuthGetVkConnectRemoteConfig(appId: Int) : ApiRequest<VkConnectRemoteConfig>("auth.getVkConnectRemoteConfig") {
    init {
        param("app_id", appId)
    }

    /**
     * optString gives an empty string when external_auth_url_template is absent, and ifEmpty turns
     * that, or a template sent as an empty string, into null. So a config with no template always
     * carries null rather than an empty string.
     */
    override fun parse(answer: JSONObject) =
        answer.response()?.let { VkConnectRemoteConfig(it.optString("external_auth_url_template").ifEmpty { null }) }
}

class AuthClientLogout(clientId: Int) : ApiRequest<Boolean>("auth.logout") {
    init {
        param("client_id", clientId)
    }

    /**
     * Uses the same reading as AuthCheckPhone: only 1 means true.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

class AuthSignUp(
    firstName: String?,
    lastName: String?,
    fullName: String?,
    gender: VkGender,
    birthday: String?,
    phone: String?,
    sid: String,
    password: String?,
    extendedAuth: Boolean,
    profileType: String?,
    email: String?
) : ApiRequest<VkAuthSignUpResult>("auth.signup") {
    init {
        param("first_name", firstName)
        param("last_name", lastName)
        param("full_name", fullName)
        // The server parameter is named sex and takes the gender's value field, not its enum name.
        param("sex", gender.value)
        param("birthday", birthday)
        param("phone", phone)
        param("sid", sid)
        param("password", password)
        param("extended_auth", extendedAuth)
        param("profile_type", profileType)
        param("email", email)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthSignUpResult(it.getLong("user_id")) }
}

/** Answers the sid of the email validation. */
class AuthValidateEmail(sid: String, forceRemoveAccessToken: Boolean) : ApiRequest<String>("auth.validateEmail") {
    init {
        param("sid", sid)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    /**
     * Returns null when there is no response object. A response object without sid throws a
     * JSONException.
     */
    override fun parse(answer: JSONObject) = answer.response()?.getString("sid")
}

class AuthValidateEmailConfirm(sid: String, code: String, forceRemoveAccessToken: Boolean) :
    ApiRequest<VkAuthConfirmResponse>("auth.validateEmailConfirm") {
    init {
        param("sid", sid)
        param("code", code)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthConfirmResponse(it.getString("sid")) }
}

class AuthValidateLogin(login: String, sid: String?, source: String) : ApiRequest<VkAuthValidateLoginResponse>("auth.validateLogin") {
    init {
        param("login", login)
        param("sid", sid)
        param("source", source)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthValidateLoginResponse(it.getString("sid")) }
}

class AuthValidatePhone(
    sid: String?,
    phone: String?,
    voice: Boolean,
    libverifySupport: Boolean,
    forceRemoveAccessToken: Boolean,
    disablePartial: Boolean
) : ApiRequest<VkAuthValidatePhoneResult>("auth.validatePhone") {
    /**
     * The three Boolean flags are passed as given, while sid and phone may be null.
     * forceRemoveAccessToken is called last, with the caller's flag.
     */
    init {
        param("sid", sid)
        param("phone", phone)
        param("voice", voice)
        param("libverify_support", libverifySupport)
        param("disable_partial", disablePartial)
        forceRemoveAccessToken(forceRemoveAccessToken)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthValidatePhoneResult(it.getString("sid")) }
}

/** Sent without the access token unless told otherwise; its answer carries no value (Void). */
class AuthValidatePhoneCancel(sid: String, reason: Reason) : ApiRequest<Void>("auth.validatePhoneCancel") {
    enum class Reason { CANCELED_BY_USER, CODE_NOT_RECEIVED }

    init {
        param("sid", sid)
        // The wire value is the enum name in lower case, so CANCELED_BY_USER goes out as
        // canceled_by_user and CODE_NOT_RECEIVED as code_not_received. Renaming a constant changes
        // what the server receives.
        param("reason", reason.name.lowercase())
        // Unlike the other auth requests here, the flag is fixed to true rather than taken from
        // the caller.
        forceRemoveAccessToken(true)
    }

    override fun parse(answer: JSONObject): Void? = null
}

/**
 * appId is optional and is_auth is passed as given. The answer's status string is copied unchanged
 * into the response object.
 */
class AuthValidatePhoneCheck(isAuth: Boolean, appId: Long?) : ApiRequest<VkAuthValidatePhoneCheckResponse>("auth.validatePhoneCheck") {
    init {
        param("is_auth", isAuth)
        param("app_id", appId)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthValidatePhoneCheckResponse(it.getString("status")) }
}

class AuthValidateSuperappToken(token: String) : ApiRequest<VkAuthValidateSuperappTokenResponse>("auth.validateSuperappToken") {
    init {
        param("token", token)
    }

    override fun parse(answer: JSONObject) = answer.response()?.let { VkAuthValidateSuperappTokenResponse(it.getString("status")) }
}
