package com.vk.auth.ui.migration

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.client.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.stat.StatTest
import com.vk.stat.send.EmptyEventSender
import com.vk.superapp.api.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VkMigrationScreenBottomSheetFragmentTest {

    private val server = LocalApiServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    init {
        StatTest.startStat(activity, EmptyEventSender())
        val data = VkClientAuthLibConfig.AuthModelData("client-secret")
        VkClientAuthLib.init(VkClientAuthLibConfig(activity, data, VkClientLegalInfo("https://t", "https://p"), "localhost"))
    }

    @After
    fun stop() = server.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSheetShowsTheUserAndCompletingStoresTheFlag() {
        val sheet = VkMigrationScreenBottomSheetFragment.Builder().setUser("+15550100", "Ann Lee").setVkConnectLinked(true).show(fm, "migration")!!
        idle()
        val view = sheet.requireView()
        assertEquals("Sign in to Superapp kit with VK ID", view.findViewById<TextView>(R.id.title).text)
        val fastLogin = view.findViewById<VkFastLoginView>(R.id.fast_login_view)
        assertEquals("Ann Lee\n+15550100", (fastLogin.getChildAt(0) as TextView).text)

        (fastLogin.getChildAt(1) as Button).performClick()
        idle()
        assertTrue(VkClientAuthLib.getClientStorage().wasMigrationCompleted())
        assertNull(fm.findFragmentByTag("migration"))
    }

    @Test
    fun aCompletedMigrationIsShownOnlyWhenForced() {
        VkClientAuthLib.getClientStorage().setMigrationWasCompleted(true)
        assertNull(VkMigrationScreenBottomSheetFragment.Builder().show(fm, "migration"))
        idle()
        assertNull(fm.findFragmentByTag("migration"))

        VkMigrationScreenBottomSheetFragment.Builder().force(true).show(fm, "migration")
        idle()
        assertTrue(fm.findFragmentByTag("migration")!!.isAdded)
    }

    @Test
    fun theArgsCarryTheUserAndTheLinkedFlag() {
        val args = VkMigrationScreenBottomSheetFragment.Builder().setUser("+15550100", "Ann", "+1 *** 0100").create().requireArguments()
        assertEquals(listOf("+15550100", "Ann", "+1 *** 0100", false), listOf(args.getString("phone"), args.getString("name"), args.getString("phoneMask"), args.getBoolean("isVkConnectLinked", true)))
        assertTrue(VkMigrationScreenBottomSheetFragment.Builder().setVkConnectLinked(true).create().requireArguments().getBoolean("isVkConnectLinked"))
    }
}
