/*
 * Defines the bridges the kit reads the user's session and its API through, each with a default
 * implementation. The default auth bridge asks the API layer directly. The default API bridge
 * builds one API object and keeps the endpoint in memory only, so each new instance starts with no
 * endpoint.
 */
package com.vk.superapp.bridges

import com.vk.superapp.api.contract.DefaultSuperappApi
import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.core.SuperappApiCore

/** The user's session as the kit sees it. */
interface SuperappAuthBridge {
    fun isLoggedIn(): Boolean
}

/** Signed in when the API layer holds an access token. */
class DefaultVkConnectAuthBridge : SuperappAuthBridge {
    override fun isLoggedIn() = SuperappApiCore.isLoggedIn()
}

/** The API the kit serves as superappApi, and the host its requests go to. */
interface SuperappApiBridge {
    val api: SuperappApi

    /** The API host ("name[:port]"); SuperappKitCommon.init hands a non-empty one to the API layer. */
    fun setEndpoint(endpoint: String)

    fun getEndpoint(): String
}

class DefaultSuperappApiBridge : SuperappApiBridge {
    /**
     * Built once per bridge instance, so every read of api returns the same object.
     */
    override val api: SuperappApi = DefaultSuperappApi()
    /**
     * Empty until setEndpoint is called; getEndpoint returns whatever was set last, with no check
     * on the text.
     */
    private var endpoint = ""

    override fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    override fun getEndpoint() = endpoint
}

// The host's services the kit hands on; nothing in the library calls into them yet.
interface SuperappGooglePayTapAndPayBridge
interface SuperappGooglePayTransactionsBridge
interface SuperappLinksBridge
interface SuperappLocationBridge
interface SuperappPurchasesBridge
interface SuperappSvgQrBridge
interface SuperappAdBridge
interface SuperappShortcutBridge
interface SuperappLottieBridge

class DefaultSuperappGooglePayTapAndPayBridge : SuperappGooglePayTapAndPayBridge
class DefaultSuperappGooglePayTransactionsBridge : SuperappGooglePayTransactionsBridge
class DefaultSuperappLinksBridge : SuperappLinksBridge
class DefaultSuperappLocationBridge : SuperappLocationBridge
class DefaultSuperappPurchasesBridge : SuperappPurchasesBridge
class DefaultSuperappSvgQrBridge : SuperappSvgQrBridge
class DefaultSuperappAdBridge : SuperappAdBridge
class DefaultSuperappShortcutBridge : SuperappShortcutBridge
class DefaultSuperappLottieBridge : SuperappLottieBridge
