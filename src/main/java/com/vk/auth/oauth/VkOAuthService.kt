package com.vk.auth.oauth

/** The external services a user can sign in with. */
enum class VkOAuthService {
    VK, FB
}
