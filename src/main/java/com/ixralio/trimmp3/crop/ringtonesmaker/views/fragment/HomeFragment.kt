/*
 * Builds the home screen: it loads paged ringtones and categories from a MainViewModel, shows them
 * in two lists, and sends taps to navigation destinations or to AudioListActivity. onCreateView
 * creates the view model, starts the first fetches, attaches observers that push each delivered
 * list into its adapter, and wires the click and scroll listeners. The scroll listener raises
 * currentPage and requests the next page. Opening the cutter or folder screen first checks storage
 * access through PermissionManager, which holds both result launchers so their callbacks can open
 * the screen once access is granted.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.CategoryAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.RingtoneAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentHomeBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AdMobUtil
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PermissionManager
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel.MainViewModel
import com.ixralio.trimmp3.crop.ringtonesmaker.views.AudioListActivity
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity
import kotlin.math.abs

class HomeFragment : Fragment() {

    private lateinit var binding: FragmentHomeBinding
    private lateinit var activity: MainActivity
    /**
     * Set by whichever entry was tapped and read only when AudioListActivity starts, so it is
     * still correct after a permission round trip.
     */
    private var isFolder = false
    lateinit var permissionManager: PermissionManager

    companion object {
        var isLoaded = false
    }

    /**
     * Both launchers are registered as property initializers, so they exist before the fragment
     * starts, as the Activity Result API requires.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allPermissionsGranted = permissions.values.all { it }
        if (allPermissionsGranted) {
            showCutterScreen()
        }
    }

    /**
     * The result code is ignored, and permission is checked again instead; if access is still
     * missing, the request starts over.
     */
    private val resultWriteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (permissionManager.hasStoragePermission()) {
            showCutterScreen()
        } else {
            permissionManager.requestStoragePermissions()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = requireActivity() as MainActivity
        // Built directly rather than through a ViewModelProvider, so each new view gets a fresh
        // instance with no earlier pages.
        mainViewModel = MainViewModel()
        // The fragment outlives its view: a new view starts again from page 0 and no categories.
        currentPage = 0
        dataList.clear()
        // The requests start before observeData attaches observers; LiveData hands its latest
        // value to a new observer, so an early result is still delivered.
        mainViewModel.getItems(currentPage)
        mainViewModel.getCategoryItems()
        permissionManager = PermissionManager(
            this@HomeFragment,
            requestMultiplePermissions,
            resultWriteLauncher
        )
        observeData()
        // Must be set before the ringtone adapter below, which receives it.
        navController = findNavController()
        AdMobUtil.loadInterstitialAd(requireActivity())

        // The adapter starts with an empty list; rows arrive only through updateData in
        // observeData.
        binding.rvRingtone.adapter = RingtoneAdapter(
            requireActivity(),
            navController,
            lifecycleScope,
            ArrayList(), object : PositionCallback {
                override fun selectedItem(position: Int) {
                }
            }
        )
        // The adapter is given the fragment's own dataList, the same instance the tap callback
        // indexes.
        binding.rvCategory.adapter =
            CategoryAdapter(R.layout.category_list_item_horizontal, lifecycleScope,
                dataList,
            object : PositionCallback {
                    override fun selectedItem(position: Int) {
                        // The tapped Slide travels to the trending screen as a JSON string under
                        // "model"; the llTrending entry opens the same destination without that
                        // argument.
                        val model = Gson().toJson(dataList[position])
                        val bundle = Bundle()
                        bundle.putString("model",model)
                        findNavController().navigate(R.id.trendingFragmentID,bundle)
                    }
                })

        binding.llTrending.setOnClickListener {
            navController.navigate(R.id.trendingFragmentID)
        }
        binding.llCategory.setOnClickListener {
            navController.navigate(R.id.categoryFragmentID)
        }
        binding.llFavorite.setOnClickListener {
            navController.navigate(R.id.favoriteFragmentID)
        }
        binding.llCutter.setOnClickListener {
            isFolder = false
            showMp3()
        }
        binding.llFolder.setOnClickListener {
            isFolder = true
            showMp3()
        }
        setupScrollListener()
        return binding.root
    }
    private fun showMp3() {
        if ((permissionManager.hasStoragePermission())) {
            showCutterScreen()

        } else {
            showPermissionDialog()
        }
    }
    private fun showCutterScreen() {
        Log.e("mInterstitialAd","0")
        // The "isSaved" extra carries isFolder: false from the cutter entry, true from the folder
        // entry.
        startActivity(Intent(requireContext(), AudioListActivity::class.java).putExtra("isSaved",isFolder))

    }

    /**
     * The dialog has no title and a transparent window background, so only the layout's own
     * drawing shows, stretched to full width.
     */
    private fun showPermissionDialog() {
        val alertDialog = Dialog(requireContext())
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setCancelable(true)
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        alertDialog.window!!.setBackgroundDrawable(colorDrawable)
        alertDialog.setContentView(R.layout.dialog_storage_permission)
        val window: Window = alertDialog.window!!
        val wlp: WindowManager.LayoutParams = window.attributes
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.attributes = wlp
        val tvAllow = alertDialog.findViewById<TextView>(R.id.tv_allow)
        // Dismissing by back press or an outside tap requests nothing; only this button starts the
        // permission request.
        tvAllow.setOnClickListener {
            permissionManager.requestStoragePermissions()
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun setupScrollListener() {
        // The layout manager is attached here, not with the adapter, so the list cannot lay out
        // before setupScrollListener runs.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvRingtone.layoutManager = linearLayoutManager
        // Load the next page once the scroll view reaches its bottom
        binding.nestedScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollViewHeight = binding.nestedScroll.measuredHeight
            // Throws NullPointerException if the scroll view has no child at that moment.
            val childHeight = binding.nestedScroll.getChildAt(0)?.measuredHeight!!
            // This fires only when scrollY lands exactly on the maximum scroll offset. With a
            // viewport of 1000 and content of 2600, that happens at scrollY 1600. abs keeps the
            // difference positive whatever the order.
            // A page still loading is not asked for again.
            if (scrollY == abs(childHeight - scrollViewHeight) && mainViewModel.isLoading.value != true) {
                binding.progressBar.visibility = View.VISIBLE
                // The page number rises by one for each load started at the bottom.
                currentPage++
                mainViewModel.getItems(currentPage)
            }


        })
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and are added again
     * for each new view.
     */
    private fun observeData() {
        mainViewModel.isLoading.observe(viewLifecycleOwner) {
        }
        // An error hides both spinners and shows the message; lists already shown are kept.
        mainViewModel.isError.observe(viewLifecycleOwner) {
            if (it) {
                binding.pbProgress.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), mainViewModel.errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
        // Every delivery hides the spinners and reveals the list, even a null or empty one; only
        // non-empty lists, with null entries removed, reach the adapter.
        mainViewModel.itemListData.observe(viewLifecycleOwner) {
            binding.pbProgress.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.rvRingtone.visibility = View.VISIBLE
            binding.rlType.visibility = View.VISIBLE
            if (it != null && it.isNotEmpty()) {
                val list = it.filterNotNull()
                val adapter = binding.rvRingtone.adapter as? RingtoneAdapter
                adapter?.updateData(list)
            }
        }
        // pbProgress is hidden after the category list too, so whichever of the two requests
        // finishes last clears it.
        mainViewModel.categoryItemListData.observe(viewLifecycleOwner) {
            binding.rvCategory.visibility = View.VISIBLE
            if (it != null && it.isNotEmpty()) {
                val list = it.filterNotNull()
                val adapter = binding.rvCategory.adapter as? CategoryAdapter
                adapter?.updateData(list)
            }
            binding.pbProgress.visibility = View.GONE
        }
    }

    private val dataList = arrayListOf<Slide>()
    private lateinit var navController : NavController
    /**
     * Index of the last page requested; the first request uses 0.
     */
    private var currentPage = 0
    private lateinit var mainViewModel: MainViewModel
    /**
     * Stops any preview playback once the screen is no longer visible; every exception is
     * swallowed, including the one thrown when binding was never initialized.
     */
    override fun onStop() {
        super.onStop()
        try {
            val adapter = binding.rvRingtone.adapter as? RingtoneAdapter
            adapter?.stopPlaying()
        }
        catch (e: Exception) {
        }
    }
}
