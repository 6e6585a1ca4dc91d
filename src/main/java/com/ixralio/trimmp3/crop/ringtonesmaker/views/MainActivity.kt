/*
 * Hosts the navigation graph under an app bar, a start-side drawer and a banner ad. onCreate
 * inflates the binding and shows the app-open ad when the activity was launched from the splash.
 * initialize then sets the layout, looks up the NavController and wires the clicks, so that search
 * and the drawer items navigate to their destinations. A destination listener shows or hides the
 * app bar on every navigation.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.google.android.gms.ads.AdRequest
import com.ironsource.mediationsdk.IronSource
import com.ixralio.trimmp3.crop.ringtonesmaker.App
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    var isSplash = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Set to true only by SplashActivity's launch intent; any other launch defaults to false.
        isSplash = intent.getBooleanExtra("isSplash", false)
        // The callback is empty, so nothing further happens once the ad flow ends.
        if (isSplash)
            (application as App).showAdIfAvailable(this) {
            }
        initialize()
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume and pause to IronSource so its state follows this activity.
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    private fun initialize() {
        // Must come before the fragment lookup, because nav_host_fragment exists only once this
        // layout is set; every listener below needs navController.
        setContentView(binding.root)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()
        clickListeners()
    }

    private fun clickListeners() {
        // The app bar is shown only on the home screen
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.homeFragment -> {
                    hideHeaderFooter(false)
                }

                else -> {
                    hideHeaderFooter(true)
                }
            }
        }
        binding.appBarLayout.ivSearch.setOnClickListener {
            navController.navigate(R.id.searchFragmentID)
        }
        binding.appBarLayout.ivDrawer.setOnClickListener {
            // Toggles only the start-side drawer.
            if (binding.main.isDrawerOpen(GravityCompat.START))
                binding.main.closeDrawer(GravityCompat.START)
            else
                binding.main.openDrawer(GravityCompat.START)
        }
        binding.navDrawer.ringtonesDrawer.setOnClickListener {
            // Each drawer item closes all drawers before navigating, so the drawer is not left
            // open over the new screen.
            binding.main.closeDrawers()
            navController.navigate(R.id.homeFragmentID)
        }
        binding.navDrawer.trendingDrawer.setOnClickListener {
            binding.main.closeDrawers()
            navController.navigate(R.id.trendingFragmentID)
        }
        binding.navDrawer.categoryDrawer.setOnClickListener {
            binding.main.closeDrawers()
            navController.navigate(R.id.categoryFragmentID)
        }
        binding.navDrawer.favoriteDrawer.setOnClickListener {
            binding.main.closeDrawers()
            navController.navigate(R.id.favoriteFragmentID)
        }
        binding.navDrawer.privacyPolicyDrawer.setOnClickListener {
            binding.main.closeDrawers()
            navController.navigate(R.id.webViewFragmentID)
        }
    }

    private fun hideHeaderFooter(hide: Boolean = false) {
        // GONE also frees the app bar's space for the content; only the app bar changes, whatever
        // the method name suggests.
        binding.appBarLayout.root.visibility = if (hide) View.GONE else View.VISIBLE
    }
}
