package com.vk.api.sdk.exceptions

/** An API error answer: its error code and message. */
class VKApiException(val code: Int, message: String) : Exception(message)
