/*
 * Lists the ringtones saved as favorites and lets the user go back or open search. onCreateView
 * reads the favorites from PrefHelper once, shows an empty-state label when there are none, and
 * hands the list to a RingtoneAdapter along with the activity, nav controller and lifecycle scope.
 * The app bar turns black when fully collapsed and pink otherwise, and onStop asks the adapter to
 * stop playback.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.RingtoneAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentFavoriteBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PrefHelper
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity

class FavoriteFragment : Fragment() {

    private lateinit var binding: FragmentFavoriteBinding
    private lateinit var activity: MainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentFavoriteBinding.inflate(layoutInflater)
        activity = requireActivity() as MainActivity

        val slidesList = PrefHelper.getInstance(requireContext()).getFavoritesList()

        // Only visibility changes here; the adapter is still attached below even when the list is
        // empty.
        if (slidesList.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvRingtone.visibility = View.GONE
        }

        binding.rvRingtone.adapter = RingtoneAdapter(
            requireActivity(),
            findNavController(),
            lifecycleScope,
            slidesList,
            object : PositionCallback {
                // Taps need no handling on this screen, so the position callback is left empty.
                override fun selectedItem(pos: Int) {}
            },
            true
        )

        binding.searchIcon.setOnClickListener {
            findNavController().navigate(R.id.searchFragmentID)
        }

        binding.backArrow.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == -binding.appBarLayout.height + binding.toolbar.height) {
                binding.llMain.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )
                Log.e("collapse", "true")
            } else {
                binding.llMain.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.pink)
                )
                Log.e("collapse", "false")
            }
        })

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // The safe cast skips the call when the adapter is of another type, and any exception
        // thrown while stopping is caught so onStop finishes.
        try {
            (binding.rvRingtone.adapter as? RingtoneAdapter)?.stopPlaying()
        } catch (e: Exception) {
        }
    }
}
