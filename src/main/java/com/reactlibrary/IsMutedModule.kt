/*
 * A React Native module that reports through a callback whether the ringer is in any mode other
 * than normal.
 */
package com.reactlibrary

import android.content.Context
import android.media.AudioManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Exposed to JavaScript as "IsMuted": the device is muted while its ringer is silent or on vibrate. */
class IsMutedModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "IsMuted"

    @ReactMethod
    fun isMuted(callback: Callback) {
        val audio = reactApplicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent and vibrate both count as muted; only RINGER_MODE_NORMAL gives false.
        callback.invoke(audio.ringerMode != AudioManager.RINGER_MODE_NORMAL)
    }
}
