/*
 * Reports connectivity and the current status, and takes listeners for later changes.
 */
package com.vk.core.utils.newtork

/**
 * The platform side of [NetworkManager]: it answers for the current network and reports changes.
 */
interface NetworkManagerDelegate {

    fun isConnected(): Boolean

    fun register(listener: NetworkListener)

    fun status(): NetworkStatus
}
