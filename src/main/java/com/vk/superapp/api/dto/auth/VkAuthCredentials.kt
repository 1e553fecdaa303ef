/*
 * Login credentials; the password is nullable, so a username alone is allowed.
 */
package com.vk.superapp.api.dto.auth

class VkAuthCredentials(val username: String, val password: String?)
