/*
 * Shows a scrolling list of ringtones for either a category, passed in as a JSON "model" argument,
 * or the trending set when no model is given. onCreateView decodes the argument, requests page 0
 * and wires up the list adapter, the navigation buttons and the app bar colours. Observers on the
 * view model's loading, error and list LiveData toggle the shimmer and progress bar and push each
 * non-empty page into the adapter. Reaching the bottom of the nested scroll view increments
 * currentPage and calls loadPage again, so that method and the scroll listener share currentPage
 * and model.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.RingtoneAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentTrendingBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel.MainViewModel
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity
import kotlin.math.abs

class TrendingFragment : Fragment(){

    /**
     * Page index sent with each request; it starts at 0 and is only ever incremented, by the
     * scroll listener, just before the next load.
     */
    private var currentPage: Int = 0
    private lateinit var binding : FragmentTrendingBinding
    private lateinit var mainViewModel: MainViewModel
    private lateinit var activity: MainActivity
    private lateinit var ctx: Context

    /**
     * Null means trending mode; this single value chooses both the request loadPage makes and the
     * green or purple background.
     */
    var model: Slide? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTrendingBinding.inflate(layoutInflater)
        activity = requireActivity() as MainActivity
        ctx = requireContext()

        mainViewModel = MainViewModel()

        val data = arguments?.getString("model")

        val gson = Gson()
        // Gson returns null for a null JSON string, so a missing "model" argument leaves model
        // null and the fragment loads trending items.
        model = gson.fromJson(data, Slide::class.java)

        loadPage()
        if(model != null) {
            binding.collapsingToolbar.title = model!!.title
            binding.ivImage.setImageResource(R.drawable.ic_category)
            binding.rlMain.setBackgroundColor(ContextCompat.getColor(ctx, R.color.green))
            binding.llMain.setBackgroundColor(ContextCompat.getColor(ctx, R.color.green))

        }

        // The adapter starts empty and is filled later through updateData in observeData; item
        // selection is ignored here.
        binding.rvRingtone.adapter = RingtoneAdapter(requireActivity(), findNavController(), lifecycleScope, ArrayList(), object :
            PositionCallback {
            override fun selectedItem(position: Int) {}

        })

        binding.searchIcon.setOnClickListener {
            findNavController().navigate(R.id.searchFragmentID)
        }

        // Collapse is detected when verticalOffset equals minus the app bar height plus the
        // toolbar height: with a 600 px app bar and a 150 px toolbar, an offset of -450 turns
        // llMain black, and any other offset restores green or purple.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            // App bar fully collapsed
            if (verticalOffset == -binding.appBarLayout.height + binding.toolbar.height) {
                binding.llMain.setBackgroundColor(ContextCompat.getColor(ctx, R.color.black))
            } else {
                if(model != null) {
                    binding.llMain.setBackgroundColor(ContextCompat.getColor(ctx, R.color.green))

                }else{
                    binding.llMain.setBackgroundColor(ContextCompat.getColor(ctx, R.color.purple))

                }
            }
        }

        binding.backArrow.setOnClickListener {
            findNavController().popBackStack()
        }

        observeData()

        setupScrollListener()

        return binding.root
    }

    private fun setupScrollListener() {


        val mLayoutManager = LinearLayoutManager(ctx)
        binding.rvRingtone.layoutManager = mLayoutManager

        // With a 1000 px scroll view holding 2500 px of content, the bottom test passes at exactly
        // scrollY 1500.
        binding.nestedScroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            // Load the next page once scrolled to the bottom
            // A page still loading is not asked for again.
            if (scrollY == abs(binding.nestedScroll.measuredHeight - binding.nestedScroll.getChildAt(0)?.measuredHeight!!)
                && mainViewModel.isLoading.value != true) {
                binding.progressBar.visibility = View.VISIBLE
                currentPage++
                loadPage()
            }

        }
    }

    /** Requests currentPage of the category's ringtones when a model was given, else of trending. */
    private fun loadPage() {
        if (model != null) mainViewModel.getItemsByCategory(currentPage, model?.id!!)
        else mainViewModel.getTrendingItems(currentPage)
    }

    private fun observeData() {

        // A false value does nothing here, so the shimmer stays visible until a list or error
        // result arrives.
        mainViewModel.isLoading.observe(viewLifecycleOwner) {
            // The shimmer shows while a request is in flight; the list observer or an error hides it.
            if (it) binding.shimmerLayout.root.visibility = View.VISIBLE
        }
        // The toast shows whatever errorMessage holds at the moment the error flag turns true.
        mainViewModel.isError.observe(viewLifecycleOwner) {
            if (it) {
                binding.shimmerLayout.root.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), mainViewModel.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        mainViewModel.itemListData.observe(viewLifecycleOwner) { items ->

            binding.rvRingtone.visibility = View.VISIBLE

            // Null or empty results leave the current list as it is, but the shimmer and the
            // progress bar are still hidden.
            if(items != null) {
                // Null entries are dropped with filterNotNull before the page reaches the adapter.
                if(items.isNotEmpty()) {
                    (binding.rvRingtone.adapter as? RingtoneAdapter)?.updateData(items.filterNotNull())
                }
            }
            binding.shimmerLayout.root.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }



    /**
     * Stops any playback the adapter started when the fragment stops; any exception thrown while
     * stopping is caught and ignored.
     */
    override fun onStop() {
        super.onStop()
        try {
            (binding.rvRingtone.adapter as? RingtoneAdapter)?.stopPlaying()
        }catch (e : Exception){

        }
    }

}
