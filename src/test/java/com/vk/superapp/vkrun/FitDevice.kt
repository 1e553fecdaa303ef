/*
 * Prepares a Robolectric application to serve the step-counting code: Play services installed,
 * activity recognition granted, a Google account signed in or out, and the in-memory
 * Fitness.history emptied. walk then adds paired step and distance points, which
 * HistoryClient.readData filters by data type and start time. RecordingAnalytics keeps every
 * analytics call so tests can assert what was tracked.
 */
package com.vk.superapp.vkrun

import android.Manifest
import android.app.Application
import android.content.pm.PackageInfo
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import org.robolectric.Shadows.shadowOf

/**
 * The device of the step-counting tests and the example: Google Play services installed, activity
 * recognition granted, a Google account signed in with the Fit scopes, and Fit's recorded history.
 */
object FitDevice {

    fun setUp(app: Application, signedIn: Boolean = true) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE })
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        if (signedIn) signIn(app) else signOut(app)
        // Fitness.history is a shared object, so each setUp starts from an empty history.
        Fitness.history.clear()
    }

    /** What Google's sign-in screen does once the user grants the Fit scopes: it keeps the account. */
    fun signIn(app: Application) {
        // Steps and distance are read under different scopes, so both are granted. Without either
        // one, the history read answers SIGN_IN_REQUIRED.
        val scopes = setOf("activity", "location").map { Scope("https://www.googleapis.com/auth/fitness.$it.read") }.toSet()
        val account = GoogleSignInAccount.zaa("runner-1", null, "runner@example.com", null, null, null, null, Long.MAX_VALUE / 2000, "runner-1", scopes)
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
    }

    fun signOut(app: Application) = zbn.zbc(app).zbd()

    /** Steps and metres recorded at [time], by the sensors or entered by the user. */
    fun walk(time: Long, steps: Int, metres: Float, entered: Boolean = false) {
        val source = DataSource(if (entered) "user_input" else "step_sensor")
        // Each walk writes one step point and one distance point with the same time and source, so
        // readers can pair them. Entered points carry the stream user_input.
        Fitness.history += DataPoint(DataType.TYPE_STEP_COUNT_DELTA, time, mapOf(Field.FIELD_STEPS to steps), source)
        Fitness.history += DataPoint(DataType.TYPE_DISTANCE_DELTA, time, mapOf(Field.FIELD_DISTANCE to metres), source)
    }
}

/** The tests' analytics: it keeps what it is given. */
class RecordingAnalytics : SuperappAnalyticsBridge {
    val permissions = mutableListOf<SuperappAnalyticsBridge.VkRunPermissionItem>()
    val syncs = mutableListOf<SuperappAnalyticsBridge.VkRunSyncEvent>()
    /**
     * .let {} turns the Boolean from addAll into Unit, so the override matches the bridge's return
     * type.
     */
    override fun trackVkRunPermissions(permissions: List<SuperappAnalyticsBridge.VkRunPermissionItem>) = this.permissions.addAll(permissions).let {}
    override fun trackVkRunSyncEvent(event: SuperappAnalyticsBridge.VkRunSyncEvent) = syncs.add(event).let {}
}
