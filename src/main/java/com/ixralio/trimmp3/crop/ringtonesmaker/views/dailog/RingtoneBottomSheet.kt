/*
 * Shows a full-height bottom sheet where the user applies one audio item, given as a string and
 * flagged as a local file or not, as phone ringtone, alarm, notification sound or a contact's
 * ringtone, or downloads it or asks to cut it. Each row click records the chosen RingtoneType and
 * the isDownload flag, checks permissions through PermissionManager, and then either runs setRing
 * or setRingFromLocalFile or launches a permission request. The three launchers registered while
 * the fragment is constructed pick the same flow back up when their results return. Both set
 * methods hide the rows behind a progress bar and hand the work to RingtoneUtils. On completion
 * they dismiss the sheet and report to the host's BottomSheetCallback. Permission rules split at
 * API 30: from there only write-settings is checked for device sounds, while below it storage
 * access is needed as well.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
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

class RingtoneBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: SetRingtoneDialogBinding
    /**
     * Last row the user chose, kept across clicks, so the download row reuses it; it is DEFAULT
     * until another row is tapped.
     */
    private var ringtoneType = RingtoneType.DEFAULT
    /**
     * Audio reference from the arguments, passed unchanged to RingtoneUtils; it is empty if the
     * argument is missing.
     */
    private var ringtone = ""
    /**
     * True only after the download row is tapped, and every other row clears it; the permission
     * result handler reads it to decide whether a grant resumes a download or a set.
     */
    private var isDownload = false
    private var isLocalFile = false

    lateinit var permissionManager: PermissionManager
    /**
     * RingtoneManager type handed to RingtoneUtils, recomputed from ringtoneType on each set call.
     */
    private var actualSelectedType = RingtoneManager.TYPE_RINGTONE
    /**
     * Set only by newInstance and not kept in the arguments, so a sheet built any other way has
     * none and reports nothing.
     */
    var callbacks: BottomSheetCallback? = null

    /**
     * Assigned in init because activity-result launchers must be registered before the fragment is
     * created; initData hands it to PermissionManager.
     */
    private lateinit var resultWriteLauncher: ActivityResultLauncher<Intent>

    companion object {
        @JvmStatic
        fun newInstance(
            ringtone: String, isLocalFile: Boolean, callback: BottomSheetCallback
        ): RingtoneBottomSheet {
            // ringtone and isLocalFile travel in the arguments Bundle that onCreate reads back;
            // the callback is set directly on the new instance.
            return RingtoneBottomSheet().apply {
                this.arguments = Bundle().apply {
                    putString("ringtone", ringtone)
                    putBoolean("isLocalFile", isLocalFile)
                }
                this.callbacks = callback
            }
        }
    }

    init {
        // The result code is ignored; the permissions are read again instead, and a set runs only
        // if they are now held.
        resultWriteLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (checkSdkVersion()) {
                    if (permissionManager.hasWriteSettingsPermission()) {
                        if (isLocalFile) {
                            setRingFromLocalFile()
                        } else {
                            setRing()
                        }
                    }
                } else {
                    // Below API 30 both are needed: write-settings first, then storage, which is
                    // requested if it is absent.
                    if (permissionManager.hasWriteSettingsPermission()) {
                        if (permissionManager.hasStoragePermission()) {
                            if (isLocalFile) {
                                setRingFromLocalFile()
                            } else {
                                setRing()
                            }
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

    /**
     * Receives a map from permission name to grant; one refusal ends the flow silently and leaves
     * the sheet as it was, while an empty map passes the loop and continues.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            for (granted in it.values) {
                if (!granted) return@registerForActivityResult
            }


            // A granted download goes straight to the set call without checking write-settings.
            if (isDownload) {
                if (isLocalFile) {
                    setRingFromLocalFile()
                } else {
                    setRing()
                }
            } else {
                if (ringtoneType == RingtoneType.CONTACT) {
                    if (checkSdkVersion()) {
                        openContact.launch(null)
                    } else {
                        if (permissionManager.hasStoragePermission()) {
                            openContact.launch(null)
                        } else {
                            permissionManager.requestStoragePermissions()
                        }
                    }

                } else {
                    // On API 30 and above the write-settings check is skipped here and the set
                    // call runs directly.
                    if (checkSdkVersion()) {
                        if (isLocalFile) {
                            setRingFromLocalFile()
                        } else {
                            setRing()
                        }
                    } else {
                        if (permissionManager.hasWriteSettingsPermission()) {
                            if (isLocalFile) {
                                setRingFromLocalFile()
                            } else {
                                setRing()
                            }
                        } else {
                            permissionManager.requestWritePermission()
                        }
                    }
                }
            }
        }

    /**
     * PickContact yields the contact URI, or null when cancelled; the id is its last path segment,
     * and a null URI or a non-numeric segment ends the flow with nothing set.
     */
    private var openContact: ActivityResultLauncher<Void?> =
        registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
            uri?.lastPathSegment?.toLongOrNull()?.let { contactId ->
                RingtoneUtils.contactId = contactId
                // ringtoneType is CONTACT here, so both pass type 0 together with the stored
                // contact id.
                if (isLocalFile) setRingFromLocalFile() else setRing()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are restored with the fragment, so this runs on every creation; missing keys
        // give an empty string and false.
        arguments?.let {
            ringtone = it.getString("ringtone") ?: ""
            isLocalFile = it.getBoolean("isLocalFile", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // initData needs binding, so it must run after inflation; it also creates
        // permissionManager, which every click handler and launcher result depends on.
        binding = SetRingtoneDialogBinding.inflate(layoutInflater)
        initData()
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMargin(view)
    }

    /**
     * Replaces the default bottom-sheet dialog theme for this fragment.
     */
    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations =
            R.style.BottomSheetDialogAnimation // Add animation here

        // Forces the sheet fully expanded each time it is shown instead of stopping at peek
        // height; the !! throws if the Material layout has no design_bottom_sheet view.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Make the dialog full screen
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return dialog
    }

    private fun initData() {
        // Local files show the cut row and hide the download row; other files keep the layout's
        // default visibility.
        if (isLocalFile) {
            binding.llCut.visibility = View.VISIBLE
            binding.download.visibility = View.GONE
        }
        // Receives both launchers registered above; this must happen before any click, since every
        // handler calls into it.
        permissionManager = PermissionManager(
            this, requestMultiplePermissions, resultWriteLauncher
        )

        // Cut reports onSuccess(false, DEFAULT) straight to the host with no permission check and
        // without dismissing the sheet.
        binding.llCut.setOnClickListener { callbacks?.onSuccess(false, RingtoneType.DEFAULT) }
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

        binding.download.setOnClickListener {


            // Set before the permission check, so a grant that arrives later, and is handled with
            // this flag, resumes the download.
            isDownload = true

            if (permissionManager.hasStoragePermission()) {
                if (isLocalFile) {
                    setRingFromLocalFile()
                } else {
                    setRing()
                }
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
     * Stores the type first, because the set calls and the permission results read it later. A
     * contact needs contact permission and then the picker. For device sounds on API 29, for
     * example, with storage granted but no write-settings, it ends in requestWritePermission.
     */
    private fun setRingtoneType(type: RingtoneType) {
        ringtoneType = type
        if (ringtoneType == RingtoneType.CONTACT) {
            if (permissionManager.hasContactPermission()) {
                openContact.launch(null)
            } else {
                permissionManager.requestContactPermissions(ringtoneType)
            }
        } else {
            if (checkSdkVersion()) {
                if (permissionManager.hasWriteSettingsPermission()) {
                    if (isLocalFile) {
                        setRingFromLocalFile()
                    } else {
                        setRing()
                    }

                } else {
                    permissionManager.requestWritePermission()
                }
            } else {

                if (permissionManager.hasStoragePermission()) {
                    if (permissionManager.hasWriteSettingsPermission()) {
                        if (isLocalFile) {
                            setRingFromLocalFile()
                        } else {
                            setRing()
                        }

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
            // The rows stay hidden for the whole job: on success the sheet is dismissed, and only
            // the catch brings them back.
            binding.progressBar.visibility = View.VISIBLE
            binding.llMain.visibility = View.INVISIBLE

            // DEFAULT maps to TYPE_RINGTONE (1), NOTIFICATION to TYPE_NOTIFICATION (2), ALARM to
            // TYPE_ALARM (4), and CONTACT falls to 0.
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


            // Building RingtoneUtils is the only call made; completion arrives through the
            // RingtoneCallback passed here.
            RingtoneUtils(
                requireContext(), requireActivity(), ringtone, actualSelectedType, object :
                    RingtoneCallback {
                    override fun onSetRingtone() {
                        try {
                            // Posted to the main thread so that dismiss and the host callback run
                            // there, whatever thread calls onSetRingtone.
                            AppLovinSdkUtils.runOnUiThread {
                                // The sheet may have left its screen while the file downloaded.
                                if (isAdded) dismiss()
                                try {
                                    if (callbacks != null) {
                                        // Reports the isDownload value current at completion
                                        // together with the chosen type.
                                        callbacks?.onSuccess(isDownload, ringtoneType)
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        } catch (e: Exception) {

                        }


                    }

                    override fun onPermissionError() {
                    }

                }, isDownload
            )
        } catch (e: Exception) {
            // Nothing was started, so the sheet's rows come back.
            binding.progressBar.visibility = View.INVISIBLE
            binding.llMain.visibility = View.VISIBLE
        }

    }

    /**
     * Uses the same type mapping and progress display as setRing, but also passes isLocalFile to
     * RingtoneUtils. On completion it always reports true as the first onSuccess argument,
     * whichever row started it.
     */
    private fun setRingFromLocalFile() {
        try {
            binding.progressBar.visibility = View.VISIBLE
            binding.llMain.visibility = View.INVISIBLE
            Log.e("setRingFromLocalFile", "1")
            actualSelectedType = when (ringtoneType) {
                RingtoneType.DEFAULT -> RingtoneManager.TYPE_RINGTONE
                RingtoneType.NOTIFICATION -> RingtoneManager.TYPE_NOTIFICATION
                RingtoneType.ALARM -> RingtoneManager.TYPE_ALARM
                else -> 0
            }

            RingtoneUtils(
                requireContext(), requireActivity(), ringtone, actualSelectedType, object :
                    RingtoneCallback {
                    override fun onSetRingtone() {
                        Log.e("setRingFromLocalFile", "onSetRingtone")
                        try {

                            AppLovinSdkUtils.runOnUiThread {
                                // Handler() binds to the current thread's looper, here the main
                                // one, so the dismiss and the report run there 2000 ms after
                                // completion.
                                Handler().postDelayed({
                                    // The sheet may have left its screen during the wait.
                                    if (isAdded) dismiss()
                                    try {
                                        if (callbacks != null) {
                                            callbacks?.onSuccess(true, ringtoneType)
                                        }
                                    } catch (e: Exception) {

                                    }
                                }, 2000)
                            }
                        } catch (e: Exception) {

                        }


                    }

                    override fun onPermissionError() {
                    }

                }, isDownload, isLocalFile
            )
        } catch (e: Exception) {

        }

    }


    /**
     * True on API 30 (Android 11) or newer; every permission branch in this class splits on it.
     */
    private fun checkSdkVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }


    /**
     * Leaves 55dp below the sheet content and none on the other sides. The cast requires the
     * parent to be a FrameLayout, as the Material bottom-sheet container is, and throws otherwise.
     */
    fun addMargin(view: View) {
        var params = view.layoutParams as FrameLayout.LayoutParams
        var marginInPx = dpToPx(view.context, 0) // 0dp -> px
        var marginBottomInPx = dpToPx(view.context, 55) // 55dp -> px
        params.setMargins(
            marginInPx,   // left
            marginInPx,   // top
            marginInPx,   // right
            marginBottomInPx // bottom
        )
        view.layoutParams = params
        view.requestLayout()
    }

    /**
     * Scales by display density and truncates: at density 1.5, 55dp gives 82.5, which becomes 82
     * px, and at 3.0 it gives 165 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

}
