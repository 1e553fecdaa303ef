package com.vk.silentauth.client

/** The silent-auth users found on the device, cached; the fast-login screens add its members. */
class CachedSilentAuthInfoProvider
