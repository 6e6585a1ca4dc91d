package com.ixralio.trimmp3.crop.ringtonesmaker.utils

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.R

class AdMobUtil {

    companion object {

        /**
         * Holds the last loaded interstitial. It is set when a load succeeds and cleared when a
         * load fails or the shown ad is dismissed.
         */
        var mInterstitialAd: InterstitialAd? = null
        var isAdLoaded = false


        // interstitial ad ..
        fun showInterstitialAd(context: Activity, callback: () -> Unit) {
            // The callback runs once the ad is dismissed, which also clears the used ad, or at
            // once while no ad has loaded.
            if (mInterstitialAd != null) {
                mInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        mInterstitialAd = null
                        callback()
                    }
                })
                mInterstitialAd?.show(context)
            } else callback()
        }

        fun loadInterstitialAd(context: Activity) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            // Loading is asynchronous, so mInterstitialAd is filled later and a show right after
            // this call can still find null.
            InterstitialAd.load(
                context, context.getString(R.string.ad_unit_id_interstitial), adRequest,
                object : InterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("AdmobUtils", "->$adError")
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                }
            )

        }

    }

}
