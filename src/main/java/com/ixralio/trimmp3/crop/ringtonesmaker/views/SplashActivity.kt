/*
 * Shows a launch screen, starts loading the app ad, and then hands off to MainActivity. The system
 * splash stays up for the first 500 ms through the keep flag. After 3000 ms the timer opens
 * MainActivity, flagged as coming from the splash, and closes this activity.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.ixralio.trimmp3.crop.ringtonesmaker.App
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding
    private var keep = true
    private val delay: Long = 500
    private var timer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the system splash screen until the delay has passed
        val splashScreen = installSplashScreen()
        // The splash screen re-checks this lambda, so setting keep to false is what releases it.
        splashScreen.setKeepOnScreenCondition { keep }
        Handler(Looper.getMainLooper()).postDelayed({ keep = false }, delay)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as App).loadAd(this)
        // Fires once, 3000 ms after onCreate, unless the splash is destroyed first. The 1000 ms
        // ticks are ignored.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                runOnUiThread {
                    // The isSplash extra makes MainActivity try to show the ad whose loading
                    // started above.
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java).putExtra("isSplash", true))
                    // finishAffinity removes the splash, so Back from MainActivity does not return
                    // here.
                    finishAffinity()
                }
            }

        }.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // On recreation onCreate starts a new timer, so cancelling the old one prevents a second
        // launch.
        timer?.cancel()
    }
}
