package com.vk.auth.internal

import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender

/** What the auth screens share: the model they sign up through (set by VkClientAuthLib.init) and the stat sender. */
object AuthLibBridge {

    lateinit var signUpModel: AuthModel

    var authStatSender: AuthStatSender? = null
}
