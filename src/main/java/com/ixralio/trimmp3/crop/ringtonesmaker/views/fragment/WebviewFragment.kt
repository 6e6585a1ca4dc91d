/*
 * Loads the privacy policy address from a string resource into a WebView and shows a progress bar
 * while the page loads.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentWebviewBinding

class WebviewFragment : Fragment(){

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding : FragmentWebviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val url = getString(R.string.policy_privacy_url)

        binding = FragmentWebviewBinding.inflate(layoutInflater)

        // A plain WebViewClient keeps followed links inside this WebView instead of opening
        // another app.
        binding.webView.webViewClient = WebViewClient()

        binding.webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                // The bar hides only at 100 and reappears for any lower value, so a later
                // navigation that restarts progress shows it again.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE

                }

            }
        }

        binding.webView.loadUrl(url)

        return binding.root
    }


}
