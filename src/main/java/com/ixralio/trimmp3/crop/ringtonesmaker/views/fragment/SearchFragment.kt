/*
 * Runs a paged ringtone search. Each edit of the search box clears the list, and after a 400 ms
 * pause in typing it asks the view model for page 1 of the query. Scrolling to the last row asks
 * for the next page unless a load is already running. Results arrive through the view model's
 * LiveData and are mapped to Slide rows for the adapter. Loading, error and empty states toggle
 * the shimmer, progress bar, toast and empty text, and ringtoneCurrentPage is shared by the
 * first-page and next-page requests.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.RingtoneAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentSearchBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel.MainViewModel

class SearchFragment : Fragment() {
    lateinit var binding: FragmentSearchBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * This is the same list instance handed to the adapter, and the observer checks it to decide
     * whether an empty page means no results at all.
     */
    private var ringtonesList: MutableList<Slide> = mutableListOf()
    private lateinit var ringtoneAdapter: RingtoneAdapter
    /**
     * Holds the last page number requested: getItems resets it to 1 and the scroll listener bumps
     * it, so pages count up from 1 for each query.
     */
    var ringtoneCurrentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(layoutInflater)

        // Built directly here, so each view creation gets a fresh view model with no earlier
        // results.
        mainViewModel = MainViewModel()


        setAdapter()
        observeData()


        binding.rvRingtones.adapter = ringtoneAdapter

        // Created on the main thread in onCreateView, so its delayed searches run on the main
        // looper and can touch views.
        val handler = Handler()


        // The search key only hides the keyboard and consumes the action; the search itself is
        // started by the text watcher.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = requireActivity().currentFocus ?: View(requireActivity())
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every keystroke drops the shown rows, so results from two queries never mix.
                ringtoneAdapter.clearItems()
                // Clearing the box hides everything; a search still pending from earlier typing
                // does nothing because getItems checks for empty text.
                if (s.toString().isEmpty()) {
                    binding.shimmerLayoutRingonte.root.isVisible = false
                    binding.tvEmpty.isVisible = false
                    binding.rvRingtones.isVisible = false
                } else {
                    // Debounce the search while the user is typing
                    handler.removeCallbacksAndMessages(null)
                    // Typing a, b, c 100 ms apart cancels the first two posts, so getItems runs
                    // once, 400 ms after c.
                    handler.postDelayed({ getItems() }, 400)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }

    private fun setAdapter() {
        ringtonesList = mutableListOf()
        ringtoneAdapter = RingtoneAdapter(
            requireActivity(),
            findNavController(),
            lifecycleScope,
            ringtonesList,
            object : PositionCallback {
                override fun selectedItem(position: Int) {
                }

            }
        )
        // Called here so the RecyclerView has its LinearLayoutManager and paging listener before
        // any rows arrive.
        setupScrollListener()
    }



    /**
     * Starts a new query: the page counter goes back to 1 and the shimmer stays on until
     * searchItemData or isError hides it.
     */
    fun getItems() {
        if (binding.etSearch.text.toString().isNotEmpty()) {

            binding.shimmerLayoutRingonte.root.isVisible = true
            ringtoneCurrentPage = 1
            mainViewModel.getSearchItems(binding.etSearch.text.toString(), "1")
        }
    }

    private fun setupScrollListener() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvRingtones.layoutManager = layoutManager

        binding.rvRingtones.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val totalItemCount =
                    layoutManager.itemCount      // Total items in the list
                // Adding 1 turns the zero-based position into a count: with 20 rows and position
                // 19 visible, 20 is in 1..20, so page 2 is requested.
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1
                // An empty list (cleared on a keystroke) asks for nothing.
                if (totalItemCount in 1..lastVisibleItem) {
                    // The bar shows even while a load is running; the isLoading check then skips
                    // the extra request, so the page counter only moves for requests actually
                    // sent.
                    binding.progressBar.isVisible = true
                    val isLoading = mainViewModel.isLoading.value
                    if (isLoading == true) return
                    ringtoneCurrentPage += 1
                    mainViewModel.getSearchItems(
                        binding.etSearch.text.toString(),
                        ringtoneCurrentPage.toString()
                    )
                }

            }
        })
    }

    private fun observeData() {
        // Nothing is done here; the scroll listener reads isLoading.value directly instead.
        mainViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
        }
        mainViewModel.isError.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                binding.shimmerLayoutRingonte.root.isVisible = false
                binding.progressBar.isVisible = false
                Toast.makeText(requireContext(), mainViewModel.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        mainViewModel.searchItemData.observe(viewLifecycleOwner) { ringtones ->

            binding.shimmerLayoutRingonte.root.isVisible = false
            binding.progressBar.isVisible = false
            binding.rvRingtones.isVisible = true
            ringtones?.let {
                if (it.isNotEmpty()) {
                    binding.tvEmpty.isVisible = false
                    binding.rvRingtones.isVisible = true
                    // Each result, whose fields may be null, becomes a new Slide copying id, name,
                    // download count and file, and the whole batch goes to the adapter at once.
                    val list = mutableListOf<Slide>()
                    val iterator = it.listIterator()
                    while (iterator.hasNext()) {
                        val element = iterator.next()
                        val slide = Slide()
                        slide.id = element?.id
                        slide.title = element?.name
                        slide.downloads = element?.count_downloads
                        slide.ringtone = element?.file

                        list.add(slide)

                    }

                    ringtoneAdapter.updateData(list)
                } else if (ringtonesList.isEmpty()) {
                    // An empty later page (asked for once the last row shows) keeps the rows listed.
                    binding.tvEmpty.isVisible = true
                    binding.rvRingtones.isVisible = false
                }
            }
        }
    }

    /**
     * Stops any preview the adapter is playing when the screen leaves view; the as? cast gives
     * null for another adapter type, and any exception is swallowed so stopping cannot crash
     * onStop.
     */
    override fun onStop() {
        super.onStop()
        try {
            val adapter = binding.rvRingtones.adapter as? RingtoneAdapter
            adapter?.stopPlaying()
        } catch (e: Exception) {
        }
    }


}
