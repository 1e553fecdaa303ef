package com.vk.superapp.api.states

/** What an app asks the user's authorization for. */
class VkGetOauthTokenArgs(val clientId: Long, val scope: String, val redirectUri: String)
