/*
 * Feeds the detail pager one page per slide. getItemViewType picks each page's kind: slide pages
 * get a title, a gradient background and a play button, and ad pages load a native ad into the
 * same item_pager layout. All pages share one MediaPlayer. The selected* fields point at the views
 * of whichever page is playing, so stopPlaying can put that page back to idle from any caller: a
 * tap, completion, a prepare error or detach. A tap goes to bind's listener, then stopPlaying,
 * then startPlaying and prepareAsync. The prepared listener then starts playback and a 200 ms
 * progress loop that ends once the player is cleared or stops.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide

/**
 * Pages of the detail pager: each slide with its title and a play button that previews it, one
 * page at a time. Every fifth page, where DetailRingtoneFragment hides the title and set controls,
 * holds a native ad instead.
 */
class RingtonePagerAdapter(
    var activity: FragmentActivity,
    private val list: List<Slide>
) : RecyclerView.Adapter<RingtonePagerAdapter.PageHolder>() {
    /**
     * Background of a slide page, picked by position modulo 6. For example, position 7 gives index
     * 1, which is gradient_bg_2. Ad pages never reach bind, so they use none of these.
     */
    private val gradients = arrayOf(
        R.drawable.gradient_bg_1,
        R.drawable.gradient_bg_2,
        R.drawable.gradient_bg_3,
        R.drawable.gradient_bg_4,
        R.drawable.gradient_bg_5,
        R.drawable.gradient_bg_6
    )

    /**
     * The one player for all pages, null when nothing plays. startPlaying sets it before
     * prepareAsync, so stopPlaying can release a player that is still preparing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * These three fields are the playing page's views. The prepared listener and the progress loop
     * read them when they run, not when they were created, and once stopPlaying has cleared them
     * those updates do nothing.
     */
    var selectedplayButton: ImageView? = null
    var selectedCircularProgressIndicator: CircularProgressIndicator? = null
    var selectedindeterminateProgressBar: ProgressBar? = null
    /**
     * Main-thread handler that posts and reposts the progress loop.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Both view types inflate item_pager. The holder then shows either llMain for a slide or
     * adFrame for an ad.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pager, parent, false)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Type 1 is a slide and type 0 is an ad. The slide at an ad position is never shown. With
        // 12 slides, the items at indices 4 and 9 become ad pages.
        if (getItemViewType(position) == 1) {
            holder.bind(list[position], position)
        } else {
            holder.loadNativeAd()
        }
    }

    /**
     * Ad pages take the place of list items rather than being added, so the count is just the list
     * size.
     */
    override fun getItemCount() = list.size

    // The same pages DetailRingtoneFragment treats as ad pages: 4, 9, 14...
    override fun getItemViewType(position: Int): Int {
        // Returns 0 for ad pages and 1 for slide pages, the two values onBindViewHolder branches
        // on.
        return if ((position + 1) % 5 == 0) 0 else 1
    }

    /**
     * Releases the player and restores the playing page's idle look. Harmless when nothing plays.
     */
    fun stopPlaying() {
        mediaPlayer?.stop()
        try {
            // A failure to release is ignored so the UI reset below still runs.
            mediaPlayer?.release()
        } catch (e: Exception) {
        }
        // Clearing the field also ends the progress loop, because its next run finds no player and
        // does not repost.
        mediaPlayer = null

        // Back to the idle look: the spinner is hidden, the play icon returns with its padding,
        // and the ring is reset to 0 and hidden. Clearing the references afterwards makes a second
        // call touch nothing.
        selectedindeterminateProgressBar?.visibility = View.INVISIBLE
        selectedplayButton?.visibility = View.VISIBLE
        selectedplayButton?.setImageResource(R.drawable.play)
        selectedplayButton?.setPadding(26, 0, 20, 0)
        selectedCircularProgressIndicator?.progress = 0
        selectedCircularProgressIndicator?.hide()
        selectedplayButton = null
        selectedindeterminateProgressBar = null
        selectedCircularProgressIndicator = null
    }

    /**
     * Stops playback when the pager drops this adapter, so no player keeps running without a page.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        stopPlaying()
    }

    inner class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val llMain: LinearLayout = view.findViewById(R.id.ll_main)
        private val titleTextView: TextView = view.findViewById(R.id.title)
        private val playButton: ImageView = view.findViewById(R.id.play)
        private val circularProgressIndicator: CircularProgressIndicator =
            view.findViewById(R.id.circular_progress_indicator)
        private val indeterminateProgressBar: ProgressBar =
            view.findViewById(R.id.indeterminate_progress_bar)
        private val adFrame: FrameLayout = view.findViewById(R.id.fl_adplaceholder_native)
        private var nativeAd: NativeAd? = null

        fun bind(model: Slide, position: Int) {
            // bind and loadNativeAd each set both visibilities, so a page shows exactly one of the
            // slide layout and the ad frame.
            llMain.visibility = View.VISIBLE
            adFrame.visibility = View.GONE
            titleTextView.text = model.title
            llMain.setBackgroundResource(gradients[position % gradients.size])
            // The listener is set again on each bind, so it captures the slide now shown in this
            // holder.
            playButton.setOnClickListener {
                // One page plays at a time: a tap on the playing page stops it, a tap on another
                // page stops the current one and starts this one.
                val wasPlaying = selectedplayButton == playButton
                stopPlaying()
                // If the slide's ringtone is null, the tap only stops whatever was playing.
                if (!wasPlaying && model.ringtone != null) {
                    selectedplayButton = playButton
                    selectedCircularProgressIndicator = circularProgressIndicator
                    selectedindeterminateProgressBar = indeterminateProgressBar
                    startPlaying(model)
                }
            }
        }

        private fun startPlaying(slide: Slide) {
            // While preparing, the spinner takes the play button's place. The prepared listener
            // swaps them back.
            selectedindeterminateProgressBar?.visibility = View.VISIBLE
            selectedplayButton?.visibility = View.INVISIBLE
            val player = MediaPlayer()
            mediaPlayer = player
            try {
                // An exception from the data source or the listener setup falls into the catch
                // below, which resets the page through stopPlaying.
                player.setDataSource(slide.ringtone)
                player.setOnPreparedListener { mp ->
                    mp.start()
                    selectedplayButton?.setImageResource(R.drawable.stop)
                    selectedCircularProgressIndicator?.show()
                    selectedindeterminateProgressBar?.visibility = View.INVISIBLE
                    selectedplayButton?.visibility = View.VISIBLE
                    // The duration is read once, at prepare. The loop sends an integer percentage:
                    // 3000 ms into a 12000 ms clip gives 3000 * 100 / 12000 = 25. The loop stops
                    // when playback has stopped or the duration is not positive.
                    val duration = mp.duration
                    val progressUpdateRunnable = object : Runnable {
                        override fun run() {
                            mediaPlayer?.let {
                                if (it.isPlaying && duration > 0) {
                                    selectedCircularProgressIndicator?.max = 100
                                    selectedCircularProgressIndicator?.setProgress(
                                        (it.currentPosition * 100) / duration, true
                                    )
                                    // Reposts itself every 200 ms while the player is still
                                    // playing.
                                    uiHandler.postDelayed(this, 200)
                                }
                            }
                        }
                    }
                    uiHandler.post(progressUpdateRunnable)
                }
                // On completion the player is released and the page returns to its idle look.
                player.setOnCompletionListener { stopPlaying() }
                player.prepareAsync()
            } catch (e: Exception) {
                stopPlaying()
            }
        }

        /**
         * Runs on every bind of an ad page, so each bind sends a new ad request.
         */
        fun loadNativeAd() {
            llMain.visibility = View.GONE
            adFrame.visibility = View.VISIBLE
            val builder = AdLoader.Builder(
                activity, activity.resources.getString(R.string.ad_unit_id_native)
            )
            builder.forNativeAd { ad ->
                // An ad that arrives after the activity is closing is destroyed instead of shown.
                if (activity.isDestroyed || activity.isFinishing
                    || activity.isChangingConfigurations
                ) {
                    ad.destroy()
                    return@forNativeAd
                }
                // Destroys this holder's previous ad before keeping the new one, so each holder
                // holds at most one ad.
                nativeAd?.destroy()
                nativeAd = ad
                val adView = activity.layoutInflater
                    .inflate(R.layout.ad_unified_small, adFrame, false) as NativeAdView
                populateNativeAdView(ad, adView)
                // Clears the frame first so it contains only the newest ad view.
                adFrame.removeAllViews()
                adFrame.addView(adView)
            }
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
                // A failure is only logged. The frame keeps whatever it showed before, which is
                // nothing on a first load.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("RingtonePagerAdapter", "onAdFailedToLoad: " + loadAdError.message)
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /**
         * Registers the headline, body and call-to-action views with the NativeAdView, then fills
         * them. A missing body or call to action is made INVISIBLE, so its space stays in the
         * layout.
         */
        private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            (adView.headlineView as TextView).text = nativeAd.headline
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
            // The ad is attached after its asset views are assigned and filled.
            adView.setNativeAd(nativeAd)
        }
    }
}
