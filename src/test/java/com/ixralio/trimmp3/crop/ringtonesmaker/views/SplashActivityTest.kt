/*
 * Launches SplashActivity through the app's launcher intent and checks that after three seconds it
 * starts MainActivity with `isSplash` set and finishes itself. Building MainActivity from that
 * intent is then checked to log, under tag "App", that the app open ad was dismissed. The stub
 * server is started as the test class is built, so the API URL is in place before any activity
 * exists.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.os.Looper
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val server = StubApiServer().also { System.setProperty("ringtones.api.url", it.start()) }

    @After
    fun stop() = server.stop()

    @Test
    fun launcherSplashHandsOverToMainAfterThreeSecondsAndShowsTheAppOpenAd() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // At 2900 ms of looper time the hand-over must not have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // 200 ms more passes the three-second mark, so exactly then the start is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The extra marks that MainActivity was reached from the splash.
        assertTrue(next.getBooleanExtra("isSplash", false))
        assertTrue(splash.isFinishing)

        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "app open ad dismissed" })
    }
}
