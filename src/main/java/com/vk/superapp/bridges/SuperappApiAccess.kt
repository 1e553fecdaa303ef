package com.vk.superapp.bridges

import com.vk.superapp.api.contract.SuperappApi

/** The API the library's own code calls (the auth model reads auth and account); set at start. */
lateinit var superappApi: SuperappApi
