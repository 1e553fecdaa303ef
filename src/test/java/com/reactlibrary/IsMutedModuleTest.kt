/*
 * Checks that IsMutedModule, obtained through its package, reports whether the ringer is muted.
 * The loop sets each ringer mode on the Robolectric AudioManager, calls isMuted once per mode and
 * collects the single callback argument.
 */
package com.reactlibrary

import android.content.Context
import android.media.AudioManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IsMutedModuleTest {

    @Test
    fun tellsJavaScriptWhetherTheRingerIsMuted() {
        val app = RuntimeEnvironment.getApplication()
        val module = IsMutedPackage().createNativeModules(ReactApplicationContext(app)).single() as IsMutedModule
        val answers = mutableListOf<Any?>()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        for (mode in listOf(AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE)) {
            audio.ringerMode = mode
            module.isMuted(Callback { args -> answers += args.single() })
        }
        assertEquals("IsMuted", module.name)
        // Normal ringing counts as unmuted; silent and vibrate both count as muted.
        assertEquals(listOf(false, true, true), answers)
    }
}
