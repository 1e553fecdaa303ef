/*
 * Starts the stats engine in debug mode with a sender that collects every line it is handed into a
 * thread-safe list, logs a benchmark event, a bridge event and three registration funnel steps,
 * then flushes. The wait loop polls every 20 ms until five lines arrive or the deadline (now plus
 * 5000 ms) passes, so the prints see what flush delivered even if it was sent off the calling
 * thread.
 */
package com.vk.example

import android.content.Context
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.Stat
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.send.EventSender
import java.util.concurrent.CopyOnWriteArrayList

// The host starts the stats engine with its own sender, logs events and flushes them.
object StatExample {

    fun run(context: Context) {
        val sent = CopyOnWriteArrayList<String>()
        val sender = object : EventSender {
            override fun send(data: List<String>) = sent.addAll(data)
        }
        Stat.initialize(context, Stat.Settings(isDebug = true, eventSender = sender))

        Stat.benchmarkEventBuilder().build()
        Stat.vkBridgeBuilder().setItem(SchemeStat.TypeVkBridge("VKWebAppInit"), isHtmlGame = true).build()
        RegistrationFunnel.onStartWithLanding()
        RegistrationFunnel.onProceedToPhoneNumber()
        RegistrationFunnel.onIncorrectPhone("1", "+100")
        Stat.flush()
        val deadline = System.currentTimeMillis() + 5000
        while (sent.size < 5 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        println("S1 stats: initialized, saved 5 events, flush sent ${sent.size} through the host's sender")
        // If no sent line contains the bridge type, firstOrNull gives null and the line prints
        // "null".
        println("S3 bridge: ${sent.firstOrNull { "type_vk_bridge" in it }}")
        println("S2 funnel: ${sent.filter { "type_registration_item" in it }.joinToString("\n  ", "\n  ")}")
    }
}
