/*
 * Shows a list of categories fetched through MainViewModel and opens a detail destination when one
 * is tapped. onCreateView inflates the binding, builds a view model, starts the category request,
 * wires the adapter, toolbar buttons and app bar colour, then attaches observers. Loading shows a
 * shimmer placeholder, an error or any list emission hides it, and non-empty lists are pushed into
 * the adapter.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.CategoryAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentCategoryBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel.MainViewModel
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity

class CategoryFragment : Fragment() {

    private lateinit var binding: FragmentCategoryBinding
    private lateinit var activity: MainActivity
    private lateinit var mainViewModel: MainViewModel
    private var dataList = ArrayList<Slide>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCategoryBinding.inflate(layoutInflater)
        activity = requireActivity() as MainActivity
        // The view model is constructed here, so each new view gets its own instance and issues
        // its own request.
        mainViewModel = MainViewModel()
        mainViewModel.getCategoryItems()

        binding.rvCategory.adapter = CategoryAdapter(
            R.layout.category_list_item,
            lifecycleScope,
            dataList,
            object :  PositionCallback {
                override fun selectedItem(pos: Int) {
                    val bundle = Bundle()
                    // The callback indexes dataList, the list handed to the adapter, so pos must
                    // be a valid index into it; the Slide travels as a JSON string under the key
                    // "model".
                    bundle.putString("model", Gson().toJson(dataList[pos]))
                    findNavController().navigate(R.id.trendingFragmentID, bundle)
                }
            }

        )

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == -binding.appBarLayout.height + binding.toolbar.height) {
                binding.llMain.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )
            } else {
                binding.llMain.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.green)
                )
            }
        })

        binding.searchIcon.setOnClickListener {
            findNavController().navigate(R.id.searchFragmentID)
        }

        binding.backArrow.setOnClickListener {
            findNavController().popBackStack()
        }

        observeData()

        return binding.root
    }

    private fun observeData() {
        // A request in flight shows the shimmer; the list observer or an error hides it.
        mainViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) binding.shimmerLayout.root.visibility = View.VISIBLE
        }

        mainViewModel.isError.observe(viewLifecycleOwner) {
            if (it) {
                binding.shimmerLayout.root.visibility = View.GONE
                Toast.makeText(requireContext(), mainViewModel.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        mainViewModel.categoryItemListData.observe(viewLifecycleOwner) {
            binding.rvCategory.visibility = View.VISIBLE
            // Null or empty emissions leave the adapter's contents untouched, yet the list is
            // still made visible and the shimmer hidden; null entries are dropped before updating.
            if (it != null && it.isNotEmpty()) {
                (binding.rvCategory.adapter as? CategoryAdapter)?.updateData(
                    it.filterNotNull()
                )
            }
            binding.shimmerLayout.root.visibility = View.GONE
        }
    }

}
