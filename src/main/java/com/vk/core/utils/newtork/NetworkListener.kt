/*
 * Receives a new NetworkState, or an Available or Lost status, when the network changes.
 */
package com.vk.core.utils.newtork

interface NetworkListener {

    fun onStateChanged(state: NetworkState)

    fun onStatusChanged(status: NetworkStatus)
}
