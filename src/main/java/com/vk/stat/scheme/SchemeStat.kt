/*
 * Models the stats scheme as Kotlin types and holds private helpers for reading JsonObject fields.
 * An EventProductMain names its Type and may add a screen plus one payload: either a TypeAction
 * wrapping a bridge call, or a TypeRegistrationItem listing RegistrationFieldItem values. The get
 * helpers require the field, while the opt helpers treat a missing or JSON null field as absent.
 */
package com.vk.stat.scheme

import com.google.gson.JsonObject

// Helpers for reading fields from a JsonObject

private fun JsonObject.getBoolean(name: String): Boolean = get(name).asBoolean

/**
 * Like the other get helpers, this throws NullPointerException for a missing field, since
 * JsonObject.get returns null. A JSON null element throws inside Gson's conversion.
 */
private fun JsonObject.getFloat(name: String): Float = get(name).asFloat

/**
 * A numeric element is truncated, so 3.7 reads as 3, but a string element is parsed, so "3.7"
 * throws NumberFormatException.
 */
private fun JsonObject.getInt(name: String): Int = get(name).asInt

private fun JsonObject.getString(name: String): String = get(name).asString

/**
 * A present string is parsed rather than rejected, so "yes" gives false and "TRUE" gives true,
 * never null.
 */
private fun JsonObject.optBoolean(name: String): Boolean? {
    // A missing key comes back as Kotlin null, but a key set to JSON null comes back as a JsonNull
    // element, so both checks are needed to return null.
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asBoolean else null
}

private fun JsonObject.optFloat(name: String): Float? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asFloat else null
}

/**
 * Numbers beyond Int range don't fail here but wrap around, so values that may exceed it belong in
 * optLong.
 */
private fun JsonObject.optInt(name: String): Int? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asInt else null
}

private fun JsonObject.optLong(name: String): Long? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asLong else null
}

/**
 * A numeric element comes back as its text, so 5 reads as "5" rather than failing.
 */
private fun JsonObject.optString(name: String): String? {
    val element = get(name)
    return if (element != null && !element.isJsonNull) element.asString else null
}

/**
 * The stats scheme: the screens, event types and items that events carry. GsonCreator writes them
 * out with snake_case names and enums as their lower-case names.
 */
object SchemeStat {

    /**
     * toName sends each constant as its lower-case name, so renaming a constant changes the value
     * that gets sent.
     */
    enum class EventScreen {
        BANNED_ACCOUNT, CAPTCHA, CONSENT_SCREEN, CONTACTING_SUPPORT, FAST_SILENT_AUTH_DOWNLOAD,
        FAST_SILENT_AUTH_ERROR, FAST_SILENT_AUTH_EXISTING_ACCOUNT, FAST_SILENT_AUTH_SUCCESS, GAME,
        HAVE_ACCOUNT_CREDENTIALS, HAVE_ACCOUNT_SUPPORT, MINI_APP, NOWHERE, NOWHERE_DIALOG,
        OAUTH_REGISTRATION_PHONE, PARTIAL_EXPAND_ENTER_PASSWORD, PARTIAL_SILENT_EXPAND_PASSWORD,
        PASSPORT_RESTORE, PHONE_2FA_VERIFY, PHONE_2FA_VERIFY_LIB, REGISTRATION_BDAY, REGISTRATION_BDAY_ADD,
        REGISTRATION_EMAIL_PASSWORD, REGISTRATION_EMAIL_VERIFY, REGISTRATION_EXISTENT_ACCOUNT,
        REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD, REGISTRATION_NAME, REGISTRATION_NAME_ADD,
        REGISTRATION_PASSWORD, REGISTRATION_PASSWORD_ADD, REGISTRATION_PHONE, REGISTRATION_PHONE_VERIFY,
        REGISTRATION_PHONE_VERIFY_LIB, RESTORE_ACCOUNT, SILENT_AUTH_MIGRATION, START, START_PROCEED_AS,
        VERIFICATION_BUSY_NUMBER, VERIFICATION_ENTER_NUMBER, VERIFICATION_PHONE_VERIFY,
        VKC_ACCOINT_MANY_CHOICES, VKC_ACCOUNT_ALREADY_LINKED, VKC_ACCOUNT_FOUND, VKC_ACCOUNT_LINK_LOADING,
        VKC_ACCOUNT_LINK_PASSWORD, VKC_ACCOUNT_LINK_TOKEN_ERROR, VKC_ACCOUNT_NOT_FOUND, VK_MAIL_CREATE
    }

    // A product event; EventGenerator adds its id and timestamp.
    class EventProductMain internal constructor(
        val type: Type,
        val screen: EventScreen? = null,
        val typeAction: TypeAction? = null,
        val typeRegistrationItem: TypeRegistrationItem? = null
    ) {
        enum class Type {
            TYPE_ACTION, TYPE_CLICK, TYPE_DEV_NULL, TYPE_NAVGO, TYPE_REGISTRATION_ITEM,
            TYPE_SAK_NAVIGATION_DASHBOARD, TYPE_VIEW
        }
    }

    // A step of the registration funnel: an event type, or a move from prevScreen, with its fields.
    class TypeRegistrationItem internal constructor(
        val eventType: EventType?,
        val prevScreen: EventScreen?,
        val fields: List<RegistrationFieldItem>?
    ) {
        /**
         * eventType may be null in TypeRegistrationItem, so a step can be sent with only
         * prevScreen and fields.
         */
        enum class EventType {
            ACCESS_TOKEN_PROVIDED, CHOOSE_ANOTHER_WAY, CODE_CALL, CODE_SEND, COMMON_SERVER_ERROR,
            EMAIL_REG_ALLOWED, EMAIL_REG_DENIED, ERROR_NUMBER_LINKED, ERROR_VK_MAIL_CREATED, ERROR_VK_MAIL_LOGIN,
            EXISTING_PHONE_NUMBER, INCORRECT_CAPTCHA, INCORRECT_NAME, INCORRECT_PASSWORD, INCORRECT_PHONE_NUMBER,
            INCORRECT_SMS_CODE, INPUT_CODE_INTERACTION, INPUT_NUMBER_INTERACTION, ONE_TAP_EMPTY_BUTTON_CLICK,
            ONE_TAP_EMPTY_BUTTON_SHOW, ONE_TAP_START_BUTTON_CLICK, ONE_TAP_START_BUTTON_SHOW,
            ONE_TAP_USER_BUTTON_CLICK, ONE_TAP_USER_BUTTON_SHOW, PARTIAL_EXPAND_SUCCESS,
            PROCEED_OTHER_COUNTRY_CODE, REGISTRATION_EMAIL_NOT_FOUND, RESEND_SMS_CODE, RESEND_SMS_CODE_FAILED,
            SCREEN_LOADING_FAILED, SELECT_COUNTRY, SELECT_COUNTRY_DONE, SEND_SMS_CODE_FAILED, SEX_DETECTED,
            SILENT_AUTH_INFO_OBTAIN_ERROR, SMS_CODE_DETECTED, SUCCESS_2FA, UNIFIED_ACCOUNT_ALL_SERVICES,
            VK_MAIL_CREATED, VK_MAIL_SELECTED
        }
    }

    /**
     * Unlike the other classes here, its constructor is public. All four values must be non-null
     * strings, so a field without an error still needs an error string.
     */
    class RegistrationFieldItem(val name: Name, val description: String, val error: String, val value: String) {
        enum class Name {
            ACCOUNT_FOUND_BY_NUMBER, ACCOUNT_FOUND_SEAMLESSLY, CAPTCHA, IS_NET_ERROR, IS_OLD_SERVICE_NUMBER,
            PHONE_NUMBER, SELECT_COUNTRY_NAME
        }
    }

    /**
     * The private constructor leaves create as the only way to build one, and create takes a
     * non-null call, so every instance has typeVkBridge set even though its type allows null.
     */
    class TypeAction private constructor(val typeVkBridge: TypeVkBridge?) {
        companion object {
            fun create(item: TypeVkBridge) = TypeAction(item)
        }
    }

    // A call that a mini app or game made through the bridge.
    class TypeVkBridge(val method: String)

    class TypeNavgo {
        enum class Subtype
    }

    // What the host tells about the device (Stat.Settings.deviceInfoProvider).
    class DeviceInfoItem
}
