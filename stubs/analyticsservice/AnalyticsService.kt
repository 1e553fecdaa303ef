// Stand-in for the analytics service's SDK, which is not served (a tracking service is not rebuilt):
// it keeps the tracker id it was started with and the events handed to it, in memory, where the SDK
// would queue them for its server.
package analyticsservice

object AnalyticsService {
    class Event(val trackerId: String, val name: String, val params: Map<String, String>)

    val events = mutableListOf<Event>()

    private var trackerId: String? = null

    fun start(trackerId: String) {
        this.trackerId = trackerId
    }

    fun trackEvent(name: String, params: Map<String, String>) {
        events += Event(checkNotNull(trackerId) { "The analytics service was not started" }, name, params)
    }
}
