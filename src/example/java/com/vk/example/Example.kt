/*
 * Entry point that RunExample invokes: it builds one AppCompatActivity and hands it, or its
 * application, to every example in a fixed order. Two sections run inline: ViewPager2Support
 * bringing a drifted pager back to its page, and TokenStore saving and reading an encrypted token
 * for user 42. The kit example runs first. payExample relies on the token store step having run
 * before it, so this order must be kept. Later examples share the same activity, so each
 * setContentView replaces the previous view.
 */
package com.vk.example

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2Support
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.TokenStore
import org.robolectric.Robolectric

/**
 * The host app's part: it owns an activity and calls the library the way an app would.
 * Robolectric plays the device (RunExample starts this inside its sandbox).
 */
object Example {

    @JvmStatic
    fun main(args: Array<String>) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The library's start: SuperappKit.init with its config, then one command through it
        kitExample(activity)

        // C1: a pager whose list drifted off its page jumps back to the current item
        val pager = ViewPager2(activity)
        // Five pages; item 3 is selected without smooth scrolling, so it becomes current at once.
        pager.adapter = Pages(5)
        activity.setContentView(pager, ViewGroup.LayoutParams(300, 400))
        pager.setCurrentItem(3, false)
        // layout gives the pager its 300 by 400 size, so the RecyclerView has laid-out positions
        // to scroll and report.
        layout(pager)
        val list = pager.getChildAt(0) as RecyclerView
        // Scrolling 120 px of a 300 px page leaves page 3 only partly visible; this is the drift
        // that scrollToCurrentItem has to undo.
        list.scrollBy(120, 0)
        ViewPager2Support.scrollToCurrentItem(pager)
        layout(pager)
        // findFirstCompletelyVisibleItemPosition returns -1 when no page fits fully, so the
        // printed value shows whether the jump realigned the list to item 3.
        val shown = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        println("C1 pager: current item ${pager.currentItem}, page shown after the jump: $shown")

        // P3: an encrypted token and its IV kept for a user id
        val store = TokenStore(activity, 42)
        store.saveEncryptedData("c2VjcmV0", "AAECAw==").blockingAwait()
        // A fresh TokenStore for the same id 42 reads the token back, so what the first instance
        // saved is visible beyond that instance.
        val token = TokenStore(activity, 42).getEncryptedData().blockingGet()
        val iv = store.getInitializationVector().blockingGet()
        println("P3 token store: user 42 has token $token and IV ${iv?.joinToString()}")

        coreExample(activity)
        payExample(activity)
        sheetExample(activity)
        tipsExample(activity)
        ReactNativeExample.run()
        StatExample.run(activity)
        checkoutExample()
        apiExample()
        authExample(activity.application)
        vkRunExample(activity)
        fastLoginExample(activity)
        screensExample(activity.application)
        routerExample(activity.application)
    }

    /**
     * Uses EXACTLY specs matching the 300 by 400 content-view size given in main, then places the
     * pager at the origin.
     */
    private fun layout(pager: ViewPager2) {
        pager.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY)
        )
        pager.layout(0, 0, 300, 400)
    }

    /**
     * Each page is a full-size TextView labelled with its position; count fixes how many pages
     * exist.
     */
    private class Pages(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "page $position"
        }

        override fun getItemCount() = count
    }
}
