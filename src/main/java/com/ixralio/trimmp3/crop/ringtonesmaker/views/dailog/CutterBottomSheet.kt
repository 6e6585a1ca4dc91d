/*
 * Shows a bottom sheet that takes an audio reference from its arguments and lets the user set it
 * as ringtone, alarm or notification tone, assign it to a contact, or save it. Each tap records
 * the chosen RingtoneType and the isDownload flag, then routes through PermissionManager checks.
 * The three launchers registered at construction re-enter the same routing when a permission or
 * picker result returns. All paths end in setRing, which hands the reference and a RingtoneManager
 * type to RingtoneUtils; on success the sheet dismisses and reports to callbacks. On Android 11
 * and later system tones need only the write-settings grant; earlier versions also need storage
 * permission.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.SetRingtoneDialogBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.BottomSheetCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PermissionManager
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneUtils

class CutterBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: SetRingtoneDialogBinding
    /**
     * True only after the download button is tapped; every other option resets it to false. The
     * permission callback reads it to choose between saving directly and re-routing by type, and
     * it is passed to RingtoneUtils and onSuccess.
     */
    private var isDownload = false

    /**
     * Read from the "ringtone" argument in onCreate; stays empty if the argument is missing.
     */
    private var ringtone: String = ""
    private var ringtoneType: RingtoneType = RingtoneType.DEFAULT
    lateinit var permissionManager: PermissionManager
    private var actualSelectedType = RingtoneManager.TYPE_RINGTONE
    /**
     * Set only by newInstance and not kept in the arguments bundle, so an instance built through
     * the default constructor has it null and the success report is skipped.
     */
    var callbacks: BottomSheetCallback? = null

    companion object {
        fun newInstance(ringtone: String, callback: BottomSheetCallback): CutterBottomSheet {
            val args = Bundle()
            args.putString("ringtone", ringtone)
            val fragment = CutterBottomSheet()
            fragment.arguments = args
            fragment.callbacks = callback
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // initData must run here before any click can happen, because it creates
        // permissionManager, which every launcher callback uses.
        binding = SetRingtoneDialogBinding.inflate(layoutInflater)

        initData()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ringtone = it.getString("ringtone") ?: ""
        }
    }

    private lateinit var resultWriteLauncher: ActivityResultLauncher<Intent>

    init {
        // registerForActivityResult must be called before the fragment is created, which an init
        // block satisfies. The launcher is handed to PermissionManager, so its result arrives here
        // after the write-settings request. On Android 11 and later a missing grant ends silently;
        // below that, storage permission is checked next.
        resultWriteLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (checkSdkVersion()) {
                    if (permissionManager.hasWriteSettingsPermission()) {
                        setRing()
                    }
                } else {
                    if (permissionManager.hasWriteSettingsPermission()) {
                        if (permissionManager.hasStoragePermission()) {
                            setRing()
                        } else {
                            permissionManager.requestStoragePermissions()
                        }
                    } else {
                        // Still no grant: say so rather than open the settings screen again.
                        Toast.makeText(requireContext(), R.string.error_permission, Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lifts the sheet 55dp above the bottom of its container.
        addMargin(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation

        // Expand the dialog when it is shown
        dialog.setOnShowListener {
            // The Material container view must exist when the dialog is shown, because the cast to
            // View does not accept null.
            val bottomSheet =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) as View
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded so every option is visible without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Set the size of the dialog
        dialog.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }


        return dialog
    }

    /**
     * If any requested permission comes back false, nothing happens; an empty result map passes
     * the check. Example: below Android 11, Alarm tapped without storage access leads here after
     * the grant. The type is not CONTACT, so write settings is checked and requested if missing,
     * and resultWriteLauncher then finishes the job.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

            // Stop if any permission was rejected
            for (granted in permissions.values) {
                if (!granted) {
                    return@registerForActivityResult
                }
            }


            if (isDownload) {
                setRing()
            } else {
                if (ringtoneType == RingtoneType.CONTACT) {
                    if (checkSdkVersion()) {
                        // On Android 11 and later the contact picker opens without checking
                        // storage; below that, storage permission must be granted first.
                        openContact.launch(null)
                    } else {
                        if (permissionManager.hasStoragePermission()) {
                            openContact.launch(null)
                        } else {
                            permissionManager.requestStoragePermissions()
                        }
                    }
                } else {
                    if (checkSdkVersion()) {
                        setRing()
                    } else {
                        if (permissionManager.hasWriteSettingsPermission()) {
                            setRing()
                        } else {
                            permissionManager.requestWritePermission()
                        }
                    }
                }
            }

        }

    private lateinit var openContact: ActivityResultLauncher<Void?>

    init {
        // The picked contact's URI ends in its numeric id, for example ".../contacts/42" gives 42.
        // A cancelled pick or a non-numeric segment does nothing.
        openContact =
            registerForActivityResult(ActivityResultContracts.PickContact()) { uri: Uri? ->
                if (uri != null) {
                    val contactId = uri.lastPathSegment?.toLongOrNull()
                    if (contactId != null) {
                        // Stored on RingtoneUtils before setRing so the CONTACT path knows which
                        // contact to update.
                        RingtoneUtils.contactId = contactId
                        setRing()
                    }
                }
            }
    }

    private fun initData() {
        // Rebuilt on every onCreateView and wired to the launchers created at construction.
        permissionManager =
            PermissionManager(
                fragment = this,
                requestMultiplePermissions = requestMultiplePermissions,
                resultWriteLauncher = resultWriteLauncher
            )

        binding.llSetRingtone.setOnClickListener {
            isDownload = false
            setRingtoneType(RingtoneType.DEFAULT)
        }
        binding.llSetAlarm.setOnClickListener {
            isDownload = false
            setRingtoneType(RingtoneType.ALARM)
        }
        binding.llSetNotifcation.setOnClickListener {
            isDownload = false
            setRingtoneType(RingtoneType.NOTIFICATION)
        }

        // Saving needs only storage permission, not write settings.
        binding.download.setOnClickListener {
            isDownload = true
            if (permissionManager.hasStoragePermission()) {
                setRing()
            } else {
                permissionManager.requestStoragePermissions()
            }
        }
        binding.llSetContact.setOnClickListener {
            isDownload = false
            setRingtoneType(RingtoneType.CONTACT)
        }


    }


    /**
     * Routes the choice to the checks it needs. CONTACT needs contact permission before the picker
     * opens. Other types need write settings, and below Android 11 storage access is checked
     * first. A missing grant launches the request, and the result callbacks resume the flow.
     */
    private fun setRingtoneType(ringtoneType: RingtoneType) {
        this.ringtoneType = ringtoneType
        if (ringtoneType == RingtoneType.CONTACT) {
            if (permissionManager.hasContactPermission()) {
                openContact.launch(null)
            } else {
                permissionManager.requestContactPermissions(ringtoneType = this.ringtoneType)
            }
        } else {
            if (checkSdkVersion()) {
                if (permissionManager.hasWriteSettingsPermission()) {
                    setRing()
                } else {
                    permissionManager.requestWritePermission()
                }
            } else {
                if (permissionManager.hasStoragePermission()) {
                    if (permissionManager.hasWriteSettingsPermission()) {
                        setRing()
                    } else {
                        permissionManager.requestWritePermission()
                    }
                } else {
                    permissionManager.requestStoragePermissions()
                }
            }
        }
    }


    private fun setRing() {
        try {
            // The progress bar replaces the options while RingtoneUtils works.
            binding.progressBar.visibility = View.VISIBLE
            binding.llMain.visibility = View.INVISIBLE

            // CONTACT falls to 0.
            actualSelectedType = when (ringtoneType) {
                RingtoneType.DEFAULT -> {
                    RingtoneManager.TYPE_RINGTONE
                }

                RingtoneType.NOTIFICATION -> {
                    RingtoneManager.TYPE_NOTIFICATION
                }

                RingtoneType.ALARM -> {
                    RingtoneManager.TYPE_ALARM
                }

                else -> {
                    0
                }
            }
            // The callback posts dismiss and onSuccess to the UI thread through runOnUiThread.
            // Exceptions are swallowed, so a failure leaves the progress bar showing.
            RingtoneUtils(requireContext(), requireActivity(), ringtone,actualSelectedType,object : RingtoneCallback {
                        override fun onSetRingtone() {
                            try {


                                AppLovinSdkUtils.runOnUiThread {
                                    dismiss()
                                    try {
                                        if (callbacks!=null){
                                            callbacks?.onSuccess(isDownload,ringtoneType)
                                        }
                                    }catch (e:Exception){
                                    }
                            }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onPermissionError() {

                        }
                    }, isDownload, true)

        } catch (e: Exception) {
        }
    }

    /**
     * Build.VERSION_CODES.R is API level 30 (Android 11).
     */
    private fun checkSdkVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    /**
     * Adds margins to the given view.
     */
    fun addMargin(view: View) {
        // The cast requires the sheet's parent to lay it out with FrameLayout.LayoutParams; any
        // other type throws ClassCastException.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        val margin = dpToPx(view.context, 0)
        val bottomMargin = dpToPx(view.context, 55)
        layoutParams.setMargins(margin, margin, margin, bottomMargin)
        view.layoutParams = layoutParams
        view.requestLayout()
    }

    /**
     * Converts dp to px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        // The result is truncated, not rounded: 55dp at density 1.5 gives 82.5, which becomes 82
        // px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
}
