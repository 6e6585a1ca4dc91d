/*
 * Shows a swipeable pager of ringtone slides that arrive as a JSON argument, with title, favorite,
 * share and set controls acting on the slide at the shared `position` field, which page selection
 * keeps current. onCreateView parses the list, wires the click handlers, builds the pager and
 * hooks back presses. Premium slides open a subscribe dialog whose watch-ad button loads a
 * rewarded ad, and earning the reward opens the ringtone bottom sheet; other slides open the
 * bottom sheet directly. When the sheet reports success through onSuccess, a success panel
 * appears, and closing it runs the interstitial ad step.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.RingtonePagerAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentDetailRingtoneBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AdMobUtil
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.BottomSheetCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PrefHelper
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType
import com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel.MainViewModel
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity
import com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog.RingtoneBottomSheet

import java.lang.reflect.Type
import kotlin.math.abs

/**
 * Implements BottomSheetCallback so the RingtoneBottomSheet opened here can report a finished set
 * or download back through onSuccess.
 */
class DetailRingtoneFragment : Fragment(), BottomSheetCallback {
    lateinit var binding: FragmentDetailRingtoneBinding
    lateinit var ctx: Context
    private lateinit var mainActivity: MainActivity
    private lateinit var mainViewModel: MainViewModel
    lateinit var fragActivity: FragmentActivity
    private lateinit var adapter: RingtonePagerAdapter
    /**
     * Index into the padded list, empty ad slides included, because onPageSelected stores the raw
     * pager index here.
     */
    private var position = 0
    /**
     * Replaced by the parsed argument in onCreateView, then grown in place when setViewPager
     * inserts ad slides.
     */
    private var list: ArrayList<Slide> = ArrayList()
    /**
     * Set by the load callback and cleared to null when a load fails, so showRewardedAd shows
     * nothing after a failure.
     */
    private var rewardedAd: RewardedAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailRingtoneBinding.inflate(layoutInflater)
        mainActivity = requireActivity() as MainActivity
        ctx = requireContext()
        // Gson needs the full generic type to build Slide objects rather than plain maps; for a
        // List type it builds an ArrayList, which fits the field.
        val listType: Type = object : TypeToken<List<Slide>>() {}.type
        list = Gson().fromJson(arguments?.getString("list"), listType)
        mainViewModel = MainViewModel()
        fragActivity = requireActivity()
        // clickListener runs before setViewPager, so its first setFavorite reads list[0] before
        // any padding; index 0 is never an ad slot.
        clickListener()
        setViewPager()
        binding.tvTitle.text = list[position].title
        AdMobUtil.loadInterstitialAd(requireActivity())
        // Tied to viewLifecycleOwner, so the callback is dropped when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!shouldInterceptBackPress()) {
                        // Disabling itself before calling onBackPressed keeps the dispatcher from
                        // handing the same press back to this callback, so the default back
                        // handling runs.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
        return binding.root
    }

    /**
     * Consumes back only while the success panel is showing: it hides the panel and goes through
     * the interstitial step instead of leaving.
     */
    private fun shouldInterceptBackPress(): Boolean {
        if (binding.llSuccess.root.isVisible) {
            showInterstialADOnBack()
            binding.llSuccess.root.visibility = View.GONE
            return true
        }
        return false
    }

    private fun setViewPager() {
        // An empty slide stands at each ad page (4, 9, 14…), so every item keeps its own page
        var count = 4
        // The size is re-read after each insert. For 10 slides: insert at 4 (size 11), insert at 9
        // (size 12), then 14 stops the loop. For 4 slides nothing is inserted, since 4 < 4 fails.
        while (count < list.size) {
            list.add(count, Slide())
            count += 5
        }
        adapter = RingtonePagerAdapter(fragActivity, list)
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(position, true)
        // 50 becomes the pixel gap passed to MarginPageTransformer.
        binding.viewPager.setViewPagerStyle(50, binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(p: Int) {
                // Matches the padding positions 4, 9, 14…; title and set controls are hidden on
                // those empty slides.
                if ((p + 1) % 5 == 0) {
                    binding.tvTitle.visibility = View.INVISIBLE
                    binding.llSet.visibility = View.INVISIBLE
                } else {
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.llSet.visibility = View.VISIBLE
                }
                // Every click handler reads this field, so it must be updated before the title and
                // favorite icon are refreshed.
                position = p
                binding.tvTitle.text = list[position].title
                setFavorite(list[position])
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The icon's tag carries the state: "set" means favorite, and the like handler reads it to
     * choose between removing and saving.
     */
    private fun setFavorite(slide: Slide) {
        if (PrefHelper.getInstance(requireContext()).isFavorite(slide.id)) {
            binding.ivLike.setImageResource(R.drawable.ic_heart_fill_pink)
            binding.ivLike.tag = "set"
        } else {
            binding.ivLike.setImageResource(R.drawable.ic_heart)
            binding.ivLike.tag = ""
        }

    }

    private fun clickListener() {
        // An empty list makes list[position] throw here, and the catch swallows it.
        try {
            setFavorite(list[position])
        } catch (_: Exception) {
        }
        binding.llSuccess.btnRate.setOnClickListener {
            rateApp(requireActivity())
        }
        binding.ivLike.setOnClickListener {
            // After saving or removing, setFavorite runs again so the icon and tag flip to match
            // the stored state.
            if (it.tag == "set") {
                PrefHelper.getInstance(requireContext()).removeFavorites(list[position])
            } else {
                PrefHelper.getInstance(requireContext()).saveFavorites(list[position])
            }
            try {
                setFavorite(list[position])
            } catch (_: Exception) {
            }
        }
        binding.ivShare.setOnClickListener {
            shareText(requireContext())
        }
        binding.ivSet.setOnClickListener {
            // The slide's premium flag picks the path: true shows the subscribe dialog, false
            // opens the bottom sheet.
            showBottomSheetDialog(list[position].premium)
        }
        binding.llSuccess.ivBack.setOnClickListener {
            showInterstialADOnBack()
        }
        binding.backArrow.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * The interstitial is shown only while AdMobUtil.isAdLoaded is false, and the flag is then set
     * true, so later calls just hide the panel until something else resets it. The lambda passed
     * to showInterstitialAd requests a new interstitial load.
     */
    private fun showInterstialADOnBack() {
        binding.llSuccess.root.visibility = View.GONE
        if (!AdMobUtil.isAdLoaded) {
            AdMobUtil.showInterstitialAd(requireActivity()) {
                AdMobUtil.loadInterstitialAd(requireActivity())
            }
            AdMobUtil.isAdLoaded = true
        }
    }

    /**
     * Passing this fragment as the callback routes the sheet's result to onSuccess. showRewardedAd
     * calls this with false to skip the subscribe dialog.
     */
    private fun showBottomSheetDialog(isAllow: Boolean) {
        if (isAllow) {
            showDialog()
        } else {
            RingtoneBottomSheet.newInstance(
                list[position].ringtone!!,
                false,
                this
            ).show(childFragmentManager, "BottomSheetDialog")
        }
    }

    /**
     * Restores the host activity's background color when this view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity.binding.main.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bg_color
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops preview playback whenever the fragment stops; the catch also covers adapter not
        // yet being assigned.
        try {
            adapter.stopPlaying()
        } catch (_: Exception) {
        }
    }

    /**
     * Lets neighbouring pages peek in: unclipped padding and children let them draw at the edges,
     * three pages are kept on each side, and getChildAt(0) is the RecyclerView inside ViewPager2.
     */
    fun ViewPager2.setViewPagerStyle(padding: Int, viewPager: ViewPager2) {
        viewPager.apply {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(padding))
        // Height scales with distance from center: position 0 gives 1.0, ±0.5 gives 0.925, ±1
        // gives 0.85, ±2 gives 0.7.
        compositePageTransformer.addTransformer { page, position ->
            page.scaleY = 0.85f + (1 - abs(position)) * 0.15f
        }
        viewPager.setPageTransformer(compositePageTransformer)
    }

    var paddingPx = 30
    var MIN_SCALE = 0.6f
    var MAX_SCALE = 1f

    /**
     * Tries the Play Store app's market: link first; if no app can handle it,
     * ActivityNotFoundException leads to the web store link.
     */
    fun rateApp(activity: Activity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.packageName)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Sends a fixed text through the system chooser; no ringtone data is attached.
     */
    fun shareText(context: Context) {
        val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "Your text here")
            putExtra(Intent.EXTRA_TITLE, "Share Text")
        }

        val shareIntent = Intent.createChooser(sendIntent, "Share via")
        context.startActivity(shareIntent)
    }

    fun showDialog() {
        // Full-screen dialog with a transparent background, so the dialog_subscribe layout
        // supplies all visible styling.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.dialog_subscribe)
        val window = dialog.window
        val wlp: WindowManager.LayoutParams = window!!.attributes

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wlp

        val tvWatchAd = dialog.findViewById<TextView>(R.id.text_view_watch_ads)

        tvWatchAd.setOnClickListener {
            // Acts only while the label reads the watch_video_ad text. Playback stops before the
            // ad, and the dialog closes while the ad loads in the background.
            if (tvWatchAd.text.toString() == getString(R.string.watch_video_ad)) {
                Log.e("rewarede", "load")

                adapter.stopPlaying()
                loadRewardedAd()
                tvWatchAd.setText(R.string.show_loading)
                dialog.dismiss()
                Log.e("rewarede", "show")


            }
        }
        // Returning true consumes every key, so only back has an effect, and it dismisses the
        // dialog.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
            }
            true
        })
        dialog.show()
    }

    /**
     * Shows the ad as soon as it loads. A failed load logs and clears rewardedAd, so the user gets
     * no reward and no bottom sheet.
     */
    private fun loadRewardedAd() {
        var adRequest = AdRequest.Builder().build()

        RewardedAd.load(requireContext(),
            getString(R.string.ad_unit_id_rewarded),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("rewardedAd", "onAdFailedToLoad" + adError.message)
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.e("rewardedAd", "onAdLoaded" + ad.adUnitId)
                    rewardedAd = ad
                    showRewardedAd()
                }
            })
    }

    private fun showRewardedAd() {
        if (rewardedAd != null) {
            // Earning the reward opens the bottom sheet with false, bypassing the premium dialog
            // for this slide.
            rewardedAd?.show(requireActivity()) { rewardItem ->  // Handle the reward.
                Log.e("rewardedAd", "Reward the user with the reward")
                showBottomSheetDialog(false)
            }
        } else {
            Log.e("rewardedAd", "Ad wasn't loaded")
        }
    }

    /**
     * A download overrides the ringtone type when picking the message. Showing the success panel
     * also arms the back-press interception.
     */
    override fun onSuccess(isDownload: Boolean, ringtoneType: RingtoneType) {
        // Stays empty if a string lookup below throws, so the panel then shows a blank title.
        var mes = ""
        if (isDownload) {
            mes = getString(R.string.ringtone_downloaded_successfully)
        } else {
            try {
                when (ringtoneType) {
                    RingtoneType.DEFAULT -> {
                        mes = getString(R.string.ringtone_set_successfully)
                    }

                    RingtoneType.NOTIFICATION -> {
                        mes =
                            getString(R.string.notification_ringtone_set_successfully)
                    }

                    RingtoneType.ALARM -> {
                        mes =
                            getString(R.string.alarm_ringtone_set_successfully)
                    }

                    RingtoneType.CONTACT -> {
                        mes =
                            getString(R.string.contact_ringtone_set_successfully)
                    }
                }
            } catch (_: Exception) {
            }

        }

        binding.llSuccess.root.visibility = View.VISIBLE
        binding.llSuccess.tvTitle.text = mes
    }

}
