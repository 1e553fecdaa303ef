package com.vk.superapp.core.api.models

/** The token an app got from the authorization, for the user. */
class WebAuthAnswer(val token: String, val userId: Long)
