package com.vk.auth.ui.password.askpassword

import com.vk.silentauth.SilentAuthInfo
import java.io.Serializable

/** What the user's password is asked for; other kinds may exist beside these. */
abstract class VkAskPasswordData : Serializable

/** Sign in as [login] with the password. */
class VkAskPasswordForLoginData(val login: String) : VkAskPasswordData()

/** Turn a partial token into a full session with the password. */
class VkExtendPartialTokenData(val partialToken: String, val extendHash: String) : VkAskPasswordData()

/** Extend the silent token of [silentAuthInfo] with the password. */
class VkExtendSilentTokenData(val silentAuthInfo: SilentAuthInfo) : VkAskPasswordData()

/** Sign in as [login] with the password while moving the account to VK Connect. */
class VkcMigrationPasswordForLoginData(val login: String) : VkAskPasswordData()
