/*
 * Holds process-wide network status and state for observers. init creates an AndroidNetworkManager
 * once, seeds the current status and registers this object as its listener. From then on,
 * callbacks push values into two BehaviorSubjects, which replay the latest value to new
 * subscribers and answer the synchronous queries.
 */
package com.vk.core.utils.newtork

import android.content.Context
import com.vk.log.L
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

object NetworkManager : NetworkListener {

    private var delegate: NetworkManagerDelegate? = null
    private val statusSubject = BehaviorSubject.create<NetworkStatus>()
    private val stateSubject = BehaviorSubject.create<NetworkState>()

    /**
     * Synchronized, and guarded by the null check, so repeated or concurrent calls create and
     * register only one delegate.
     */
    @Synchronized
    fun init(context: Context) {
        if (delegate == null) {
            delegate = AndroidNetworkManager(context).also {
                // The status is seeded before registering, so isConnected and new subscribers see
                // a value even if no callback has fired yet.
                statusSubject.onNext(it.status())
                it.register(this)
            }
        }
    }

    /**
     * Returns false before init, because the subject has no value yet.
     */
    fun isConnected(): Boolean = statusSubject.value == NetworkStatus.Available

    /**
     * distinctUntilChanged runs before the filter. Repeated Available events collapse into one,
     * while Available after Lost is emitted again.
     */
    fun observeAvailableStatus(): Observable<NetworkStatus.Available> = statusSubject.distinctUntilChanged()
        .filter { it is NetworkStatus.Available }
        .map { it as NetworkStatus.Available }

    fun observeState(): Observable<NetworkState> = stateSubject

    fun observeStatus(): Observable<NetworkStatus> = statusSubject

    override fun onStateChanged(state: NetworkState) {
        stateSubject.onNext(state)
    }

    override fun onStatusChanged(status: NetworkStatus) {
        statusSubject.onNext(status)
    }

    fun state(): NetworkState = stateSubject.value ?: NetworkState.UNKNOWN

    init {
        // Subscribes for logging only, so every status and state change is logged.
        statusSubject.doOnNext { logStatus(it) }.subscribe()
        stateSubject.doOnNext { logState(it) }.subscribe()
    }

    private fun logState(state: NetworkState) {
        L.d("Network state changed - $state")
    }

    private fun logStatus(status: NetworkStatus) {
        L.d("Network status changed - ${status::class.java.simpleName}")
    }
}
