package com.ixralio.trimmp3.crop.ringtonesmaker

import android.app.Activity
import android.app.Application
import android.util.Log

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Holds the app-open ad: SplashActivity loads it and MainActivity shows it once.
 */
class App : Application() {
    private var appOpenAd: AppOpenAd? = null

    fun loadAd(activity: Activity) {
        AppOpenAd.load(
            activity, activity.getString(R.string.ad_unit_id_app_open), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("App", "->$loadAdError")
                    appOpenAd = null
                }
            })
    }

    /**
     * Shows the loaded ad and calls onComplete once it is dismissed, or at once when none is loaded.
     * An ad is shown only once.
     */
    fun showAdIfAvailable(activity: Activity, onComplete: () -> Unit) {
        val ad = appOpenAd
        if (ad == null) {
            onComplete()
            return
        }
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("App", "app open ad dismissed")
                onComplete()
            }
        })
        ad.show(activity)
    }
}
