/*
 * Feeds a RecyclerView from a shared mutable list of Slide objects, showing rows 13 and 26 as
 * native ads and every other row as a ringtone card. Ringtone rows preview audio through one
 * MediaPlayer owned by the adapter. The three selected* fields point at the widgets of the row
 * that currently reflects that player, and stopPlaying resets them before another row takes over.
 * Tapping a card serializes the rest of the list with Gson and navigates to a detail destination,
 * while the heart toggles a favorite stored through PrefHelper. The player is released by
 * stopPlaying, on completion, or when the adapter is detached.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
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
import android.widget.RatingBar
import android.widget.TextView

import androidx.navigation.NavController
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
import com.google.gson.Gson
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PrefHelper

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the list shared with its caller, so row removals and appends made here change that list
 * too. When isFavorite is true the adapter shows a favorites list, and un-liking a row removes it
 * from the list.
 */
class RingtoneAdapter(
    var activity: Activity,
    var navController: NavController,
    private val scope: CoroutineScope,
    private val ringtones: MutableList<Slide>,
    private val positionCallback: PositionCallback,
    private val isFavorite:Boolean=false,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A card's background is picked by position modulo the array size; for example, position 8
     * gives 8 % 6 = 2, which is gradient_bg_3.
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
     * There is one player for the whole list, so only one row can preview at a time; it is null
     * whenever nothing is loaded.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * These three fields point at the widgets of the row bound to mediaPlayer; startPlaying and
     * its callbacks update whatever they point at, and stopPlaying clears them.
     */
    var selectedplayButton: ImageView? = null
    var selectedCircularProgressIndicator: CircularProgressIndicator? = null
    var selectedindeterminateProgressBar: ProgressBar? = null
    /**
     * Progress ticks are posted to the main looper because they touch views.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 gets the ringtone card; any other type gets the ad layout.
        if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.main_ringtone_list_item, parent, false)
            return ModelViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_admob_native_ad, parent, false)
            return NativeAdHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = ringtones[position]
        if (getItemViewType(position) == 1) {
            (holder as ModelViewHolder).bind(item)
        } else {
            (holder as NativeAdHolder).loadNativeAd()
        }
    }

    override fun getItemCount() = ringtones.size

    /**
     * Stops and releases the player and ignores any exception from release. It then returns the
     * selected row to its idle look and clears the selection. With no player and no selection,
     * every call is skipped by the null checks, so it does nothing.
     */
    fun stopPlaying() {
        mediaPlayer?.stop()
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
        }
        mediaPlayer = null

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
     * Appends to the current items rather than replacing them. The work is launched on the main
     * dispatcher, so the list is mutated and the view notified on the UI thread, after this method
     * has returned.
     */
    fun updateData(newData: List<Slide>) {
        scope.launch(Dispatchers.Main) {
            ringtones.addAll(newData)
            notifyDataSetChanged()
        }
    }

    /**
     * No notify is sent here, so the RecyclerView sees the empty list only at the next notify,
     * such as the one from updateData.
     */
    fun clearItems(){
        ringtones.clear()
    }

    /**
     * Frees the player when the list goes away; the row widgets are left as they are.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Shortens counts to one decimal. For example, 999 gives "999", 1500 gives "1.5k", 1999 rounds
     * to "2.0k" and 2340000 gives "2.3m". String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    fun formatNumber(number: Int): String {
        return when {
            number >= 1_000_000 -> String.format("%.1fm", number / 1_000_000.0)
            number >= 1_000 -> String.format("%.1fk", number / 1_000.0)
            else -> number.toString()
        }
    }


    // Positions 13 and 26 hold a native ad (type 0); all others are ringtones (type 1).
    override fun getItemViewType(position: Int): Int {
        return if (position == 13 || position == 26) {
            0
        } else {
            1
        }
    }

    /**
     * Binds one ringtone card and wires its like, open and play controls to the adapter's shared
     * state.
     */
    inner class ModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val playFrame: FrameLayout = view.findViewById(R.id.play_frame)
        private val ll_main: LinearLayout = view.findViewById(R.id.ll_main)
        private val playButton: ImageView = view.findViewById(R.id.play)
        private val fullItem: LinearLayout = view.findViewById(R.id.full_item)
        private val ivPremium: ImageView = view.findViewById(R.id.ivPremium)
        private val titleTextView: TextView = view.findViewById(R.id.title)
        private val tv_count: TextView = view.findViewById(R.id.tv_count)

        private val ivLike: ImageView = view.findViewById(R.id.iv_like)
        private val circularProgressIndicator: CircularProgressIndicator =
            view.findViewById(R.id.circular_progress_indicator)
        private val indeterminateProgressBar: ProgressBar =
            view.findViewById(R.id.indeterminate_progress_bar)


        fun bind(model: Slide) {
            titleTextView.text = model.title
            // downloads must be non-null here; the !! throws otherwise.
            tv_count.text = formatNumber(model.downloads!!)
            ll_main.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            if (model.premium) {
                ivPremium.visibility = View.VISIBLE
            } else {
                ivPremium.visibility = View.GONE
            }
            // position here is the holder's own position property at bind time; the click
            // listeners below read it again when they fire.
            val backgroundResId = gradients[position % gradients.size]
            ll_main.setBackgroundResource(backgroundResId)

            setFavorite(model)

            ivLike.setOnClickListener {
                // setFavorite writes the tag "set" on liked rows, so the tag tells this click
                // whether to un-like or like.
                if (it.tag == "set") {
                    PrefHelper.getInstance(itemView.context).removeFavorites(model)
                    // On the favorites screen an un-liked row leaves the list at once.
                    if (isFavorite) {
                        ringtones.removeAt(position)
                        notifyDataSetChanged()
                    }
                } else {
                    PrefHelper.getInstance(itemView.context).saveFavorites(model)
                }
                setFavorite(model)
            }
            // Rows without a ringtone URL ignore taps. Playback stops before leaving the screen.
            fullItem.setOnClickListener {
                if (model.ringtone != null) {
                    stopPlaying()
                    val args = Bundle()
                    val newList = ArrayList<Slide>()
                    // Only the tapped row and those after it are sent. For example, tapping
                    // position 5 of 20 sends 15 items, where the list's index 0 is the tapped row
                    // while "position" is still 5.
                    newList.addAll(ringtones.subList(position, ringtones.size))
                    args.putString("list", Gson().toJson(newList))
                    args.putInt("position", position)
                    navController.navigate(
                        R.id.detailRingtoneFragmentID,
                        args
                    )
                }
            }
            playButton.setOnClickListener {


                // There are three cases. Tapping the playing row stops it. Tapping another row
                // while one plays stops that row, then starts this one. Tapping with nothing
                // playing starts this row. The selection is set before startPlaying because
                // startPlaying drives the selected* widgets; if ringtone is null the row is
                // selected but nothing plays.
                if (selectedplayButton != null) {
                    if (selectedplayButton == playButton) {
                        stopPlaying()

                    } else {
                        stopPlaying()
                        selectedplayButton = playButton
                        selectedCircularProgressIndicator = circularProgressIndicator
                        selectedindeterminateProgressBar = indeterminateProgressBar
                        model.ringtone?.let {
                            startPlaying(model)
                        }
                    }
                } else {
                    selectedplayButton = playButton
                    selectedCircularProgressIndicator = circularProgressIndicator
                    selectedindeterminateProgressBar = indeterminateProgressBar
                    model.ringtone?.let {
                        startPlaying(model)
                    }
                }
            }
        }

        /**
         * Syncs the heart icon and its tag with the favorite state saved under the slide's id.
         */
        private fun setFavorite(slide: Slide) {
            if (PrefHelper.getInstance(itemView.context).isFavorite(slide.id)) {
                ivLike.setImageResource(R.drawable.ic_heart_fill_pink)
                ivLike.tag = "set"
            } else {
                ivLike.setImageResource(R.drawable.ic_heart)
                ivLike.tag = ""
            }
        }

        private fun startSearch(type: String, tag: String) {

        }

        /**
         * Shows the indeterminate spinner while prepareAsync loads the URL. When the player is
         * prepared it starts, the button turns into a stop icon and the circular progress appears.
         */
        private fun startPlaying(slide: Slide) {
            selectedindeterminateProgressBar?.visibility = View.VISIBLE
            selectedplayButton?.visibility = View.INVISIBLE
            mediaPlayer = MediaPlayer()
            try {
                mediaPlayer?.setDataSource(slide.ringtone)
                mediaPlayer?.prepareAsync()
                mediaPlayer?.setOnPreparedListener { mp ->
                    mp.start()
                    selectedplayButton?.setImageResource(R.drawable.stop)
                    selectedCircularProgressIndicator?.show()
                    selectedindeterminateProgressBar?.visibility = View.INVISIBLE
                    selectedplayButton?.visibility = View.VISIBLE
                    // The duration is read once and used as the divisor for every tick.
                    val duration = mp.duration

                    // Reposts itself every 200 ms while the player is playing. The percentage uses
                    // integer math; for example, 15000 ms of 30000 ms gives 1500000 / 30000 = 50.
                    // Once the player stops or is cleared, the tick is not rescheduled.
                    val progressUpdateRunnable = object : Runnable {
                        override fun run() {
                            mediaPlayer?.let {
                                if (it.isPlaying) {
                                    val currentPosition = it.currentPosition
                                    selectedCircularProgressIndicator?.max = 100
                                    val progress = (currentPosition * 100) / duration
                                    selectedCircularProgressIndicator?.setProgress(progress, true)

                                    uiHandler.postDelayed(this, 200)
                                }
                            }
                        }
                    }

                    // The first tick runs right away; the later ones are chained by the runnable.
                    uiHandler.post(progressUpdateRunnable)

                }

                // At the end of the track the row goes back to its play button.
                mediaPlayer?.setOnCompletionListener {
                    stopPlaying()
                }

            } catch (e: Exception) {
                // The source can't be played: release the player and give the row its play button.
                mediaPlayer?.release()
                mediaPlayer = null
                stopPlaying()
            }
        }
    }

    /**
     * Requests a native ad each time the row is bound. The loaded ad is placed into the activity's
     * fl_adplaceholder_native container rather than into this holder's view.
     */
    inner class NativeAdHolder(view: View) : RecyclerView.ViewHolder(view) {
        val TAG = "WALLPAPERADAPTER"
        private var isLoading = true
        private var isLoaded = false
        var nativeAdSmall: NativeAd? = null

        fun loadNativeAd() {
            nativeAdSmall = null
            val builder = AdLoader.Builder(
                activity, activity.resources.getString(R.string.ad_unit_id_native)
            )
            builder.forNativeAd { nativeAd ->
                Log.e(TAG, "onNativeAdLoaded: ")
                // An ad that arrives while the activity is ending or recreating is destroyed
                // instead of shown.
                if (activity.isDestroyed || activity.isFinishing
                    || activity.isChangingConfigurations
                ) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                // The ad this holder showed before is destroyed before the new one replaces it.
                if (nativeAdSmall != null) {
                    nativeAdSmall!!.destroy()
                }
                nativeAdSmall = nativeAd
                val frameLayout = activity.findViewById<FrameLayout>(
                    R.id.fl_adplaceholder_native
                )
                val adView = activity.layoutInflater
                    .inflate(R.layout.ad_unified_small, frameLayout, false) as NativeAdView
                populateNativeAdView(nativeAd, adView)

                // If the activity has no such container, the ad is only logged and not shown.
                if (frameLayout != null) {
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                } else {
                    Log.e("ADSTAG", "frameLayout is null")
                }
            }
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            // Load failures are logged only; nothing else changes.
            val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error = String.format(
                        Locale.getDefault(),
                        "domain: %s, code: %d, message: %s",
                        loadAdError.domain, loadAdError.code, loadAdError.message
                    )
                    Log.d(TAG, "onAdFailedToLoad: $error")
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

        /**
         * Registers each asset view on the NativeAdView, then fills each one. An optional asset
         * that is missing is hidden: INVISIBLE keeps its space, while a missing icon uses GONE and
         * collapses.
         */
        private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            (adView.headlineView as TextView).text = nativeAd.headline
            if (nativeAd.body == null) {
                adView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                adView.iconView!!.visibility = View.VISIBLE
            }
            if (nativeAd.starRating == null) {
                adView.starRatingView!!.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView!!.visibility = View.VISIBLE
            }
            if (nativeAd.advertiser == null) {
                adView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = View.VISIBLE
            }
            // This is done last, after every asset view is registered, so the SDK links the ad to
            // the complete view for click and impression tracking.
            adView.setNativeAd(nativeAd)
        }
    }
}
