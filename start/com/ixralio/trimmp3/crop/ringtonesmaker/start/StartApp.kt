package com.ixralio.trimmp3.crop.ringtonesmaker.start

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ixralio.trimmp3.crop.ringtonesmaker.App
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity
import com.ixralio.trimmp3.crop.ringtonesmaker.views.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: runs the app on Robolectric, its host here. It starts the stub API server, puts the sample
 * audio on the phone, sends the manifest's LAUNCHER intent, lets the splash hand over to MainActivity
 * and prints what the home screen then shows. Run: mvn -q test-compile exec:exec@start
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubApiServer()
        System.setProperty("ringtones.api.url", server.start())
        val result = JUnitCore().run(Launch::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication() as App
        DeviceStandIn.install(app)
        DeviceStandIn.putSamples()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next: Intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val ringtones = main.findViewById<RecyclerView>(R.id.rv_ringtone)
        val categories = main.findViewById<RecyclerView>(R.id.rv_category)
        val until = System.currentTimeMillis() + 15_000
        while ((ringtones.childCount == 0 || categories.childCount == 0) && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("Home screen of ${app.getString(R.string.app_name)} (${main.javaClass.simpleName}, isSplash=${main.isSplash})")
        println("Ringtones: " + texts(ringtones, R.id.title).joinToString(", "))
        println("Categories: " + texts(categories, R.id.tv_title).joinToString(", "))
    }

    /** The text of every row the list holds, laid out on screen or not. */
    @Suppress("UNCHECKED_CAST")
    private fun texts(list: RecyclerView, id: Int): List<CharSequence> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).mapNotNull { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(id)?.text
        }
    }
}
