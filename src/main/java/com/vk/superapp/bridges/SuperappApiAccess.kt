package com.vk.superapp.bridges

import com.vk.superapp.api.contract.DefaultSuperappApi
import com.vk.superapp.api.contract.SuperappApi

/** The API the library's own code calls (the auth model reads auth and account). */
var superappApi: SuperappApi = DefaultSuperappApi()
