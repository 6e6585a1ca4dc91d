/*
 * Shows a bottom sheet that applies one audio file as the phone ringtone, alarm, notification
 * sound or a contact's ringtone, or downloads it. A row tap records the chosen type and walks a
 * chain of permission checks through PermissionManager, whose answers come back through the
 * activity-result launchers declared as properties here. Chains that reach a full grant call
 * setRing, which hands the work to RingtoneUtils. The contact chain first passes through the
 * contact picker. On success the sheet's content is hidden and a message appears in the host
 * fragment's success panel. The launchers are registered at construction, while permissionManager
 * only exists after onCreateView, so no launcher may fire before the view is built.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.FragmentDetailRingtoneBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.SetRingtoneDialogBinding
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PermissionManager
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneCallback
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneUtils

/**
 * mainBinding is the host fragment's layout, where the success panel lives, and callback is
 * invoked once with this sheet's root view after it is created.
 */
class BottomSheetDialog(var mainBinding:FragmentDetailRingtoneBinding,
    private val ringtone: String,var fragmentActivity:FragmentActivity,
    private val callback: View.OnClickListener
) : BottomSheetDialogFragment() {

    lateinit var binding:SetRingtoneDialogBinding
    /**
     * True only after the download row is tapped, which changes the permissions needed and the
     * success message. Every other row resets it to false.
     */
    private var isDownload = false
    lateinit var permissionManager: PermissionManager
    private var ringtoneType = RingtoneType.DEFAULT
    /**
     * The RingtoneManager constant passed to RingtoneUtils, derived from ringtoneType inside
     * setRing.
     */
    private var actualSelectedType = RingtoneManager.TYPE_RINGTONE
    private lateinit var resultWriteLauncher: ActivityResultLauncher<Intent>
    /**
     * registerForActivityResult must run before the fragment is created, so this launcher is set
     * in init and not later. It handles the return from the write-settings screen by checking the
     * grants again.
     */
    init {
        resultWriteLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // On API 30 and above only write-settings is rechecked. Below that, storage is also
            // required, and a missing storage grant is requested next.
            if (checkSdkVersion()) {

                if (permissionManager.hasWriteSettingsPermission()) {
                    setRing()
                }

            } else{
                if (permissionManager.hasWriteSettingsPermission()) {
                    if (permissionManager.hasStoragePermission()){
                        setRing()
                    } else{
                        permissionManager.requestStoragePermissions()
                    }

                }else{
                    // Still no grant: say so rather than open the settings screen again.
                    Toast.makeText(requireContext(), R.string.error_permission, Toast.LENGTH_SHORT).show()
                }
            }

        }}
    /**
     * Handles any runtime permission request made through PermissionManager. Nothing happens
     * unless every requested entry was granted.
     */
    private val requestMultiplePermissions =  registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->

        val areGranted = permissions.values.all { it }

        if (areGranted) {
            // A download needs no write-settings grant, so it goes straight to setRing.
            if (isDownload) {
                setRing()
            }else{
                // Contact permission is now granted. On older SDKs storage must also be held
                // before the picker opens.
                if (ringtoneType ==  RingtoneType.CONTACT){
                    if (checkSdkVersion()) {
                        openContact.launch(null)
                    } else{
                        if(permissionManager.hasStoragePermission()){
                            openContact.launch(null)
                        } else{
                            permissionManager.requestStoragePermissions()
                        }
                    }
                }
                else{
                    // The non-contact types still need write-settings below API 30 before setRing.
                    if (checkSdkVersion()) {
                        setRing()
                    } else{
                        if(permissionManager.hasWriteSettingsPermission()){
                            setRing()
                        } else{
                            permissionManager.requestWritePermission()
                        }
                    }
                }

            }
        }

    }

    /**
     * After returning from a settings screen, reopens the picker for the contact type when both
     * contact and storage are granted, or sets the sound for the other types when storage is
     * granted.
     */
    private var resultRationalLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (permissionManager.hasContactPermission()
                && permissionManager.hasStoragePermission()
                && ringtoneType == RingtoneType.CONTACT) {
                openContact.launch(null)
            } else if (permissionManager.hasStoragePermission()
                && ringtoneType != RingtoneType.CONTACT) {
                setRing()
            }
        }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SetRingtoneDialogBinding.inflate(layoutInflater)

        // Built here because it needs the launchers above, which are already registered by this
        // point.
        permissionManager = PermissionManager(this, requestMultiplePermissions,resultWriteLauncher)

        // Each row resets isDownload so that a download tapped earlier does not change the mode or
        // the message.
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
        // Downloading only checks storage and skips write-settings.
        binding.download.setOnClickListener {
            isDownload = true
            if (permissionManager.hasStoragePermission()) {
                setRing()
            }else{
                permissionManager.requestStoragePermissions()
            }
        }
        binding.llSetContact.setOnClickListener {
            isDownload = false
           setRingtoneType(RingtoneType.CONTACT)
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMargin(view)
        // Runs after the bottom margin is applied, so the host sees the sheet with its final
        // layout.
        callback.onClick(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Set custom animations
        val params = dialog.window?.attributes
        params?.windowAnimations = R.style.BottomSheetDialogAnimation

        // Forces the sheet fully open once shown, instead of stopping at its peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Throws if the material container id is not found, because the null result is cast to
            // View.
            val behavior:BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        return dialog
    }

    /**
     * Assumes the parent lays out children with FrameLayout params. Any other type fails the cast
     * with a ClassCastException. Only the bottom margin is non-zero, at 55dp.
     */
    fun addMargin(view:View){
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        val marginInPx = dpToPx(view.context, 0) // Convert dp to pixels
        layoutParams.setMargins(marginInPx, marginInPx, marginInPx, dpToPx(view.context, 55))
        view.layoutParams = layoutParams
        view.requestLayout()
    }
    /**
     * Truncates toward zero. For example, 55dp at density 1.5 gives 82.5, which becomes 82 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
    /**
     * For example, ALARM on API 30 with write-settings granted calls setRing at once. On API 29
     * without storage, it requests storage, and requestMultiplePermissions then checks
     * write-settings.
     */
    private  fun setRingtoneType(type:RingtoneType) {
        ringtoneType = type

        if (ringtoneType ==  RingtoneType.CONTACT){
            if(permissionManager.hasContactPermission()){
                openContact.launch(null)
            } else{
                permissionManager.requestContactPermissions(ringtoneType)
            }
        }
        else{
            if (checkSdkVersion()) {
                if(permissionManager.hasWriteSettingsPermission()){
                    setRing()
                } else{
                    permissionManager.requestWritePermission()
                }
            } else{
                if(permissionManager.hasStoragePermission()){
                    if(permissionManager.hasWriteSettingsPermission()){
                        setRing()
                    } else{
                        permissionManager.requestWritePermission()
                    }
                } else{
                    permissionManager.requestStoragePermissions()
                }

            }
        }
    }

    /**
     * Shows the progress bar over the hidden rows until RingtoneUtils reports back.
     */
    private fun setRing() {
        try {
            if (ringtone != null) {

                binding.progressBar.visibility = View.VISIBLE
                binding.llMain.visibility = View.INVISIBLE
                // CONTACT has no branch here, so it falls into else and passes 0.
                when(ringtoneType){
                    RingtoneType.ALARM-> actualSelectedType = RingtoneManager.TYPE_ALARM
                    RingtoneType.NOTIFICATION-> actualSelectedType = RingtoneManager.TYPE_NOTIFICATION
                    RingtoneType.DEFAULT-> actualSelectedType = RingtoneManager.TYPE_RINGTONE
                    else->{
                        actualSelectedType = 0
                    }

                }
                // isDownload is passed along so that RingtoneUtils gets both the mode and the
                // mapped type.
                RingtoneUtils(requireContext(), fragmentActivity,ringtone, actualSelectedType, object :
                    RingtoneCallback {
                    override fun onSetRingtone() {
                        try {
                            // The callback may arrive off the main thread, so all view changes are
                            // posted to the UI thread.
                            AppLovinSdkUtils.runOnUiThread {

                                mainBinding.llSuccess.root.visibility= View.VISIBLE


                                binding.progressBar.visibility =  View.INVISIBLE
                                // Hides the sheet's content while the success panel in the host
                                // layout shows the result.
                                binding.root.visibility =  View.GONE

                                var title =""
                                // Handle ringtone set event
                                if (isDownload) {
                                    title =  getString(R.string.ringtone_downloaded_successfully)

                                }else{
                                    try {
                                        when(ringtoneType){
                                            RingtoneType.DEFAULT-> title =  getString(R.string.ringtone_set_successfully)
                                            RingtoneType.NOTIFICATION-> title =  getString(R.string.notification_ringtone_set_successfully)
                                            RingtoneType.ALARM-> title =  getString(R.string.alarm_ringtone_set_successfully)
                                            RingtoneType.CONTACT-> title =  getString(R.string.contact_ringtone_set_successfully)
                                            else-> {

                                            }
                                        }
                                    }
                                    catch (e:Exception){

                                    }
                                }
                                mainBinding.llSuccess.tvTitle.text = title

                            }


                        } catch (e: Exception) {
                        }
                    }

                    override fun onPermissionError() {
                    }
                }, isDownload)
            }
        } catch (e: Exception) {
            // Nothing was started, so the sheet's rows come back.
            binding.progressBar.visibility = View.INVISIBLE
            binding.llMain.visibility = View.VISIBLE
        }
    }

    /**
     * PickContact returns the picked contact's Uri, or null on cancel. The id is the last path
     * segment parsed as a number, and a non-numeric segment ends the flow silently.
     */
    private val openContact = registerForActivityResult(
        ActivityResultContracts.PickContact()
    ) { result ->
        result?.let {
            val contactId = result.lastPathSegment?.toLongOrNull()
            if (contactId != null) {
                // Stored in RingtoneUtils' shared contactId before setRing constructs
                // RingtoneUtils.
                RingtoneUtils.contactId = contactId
                setRing()
            }
        }
    }

    /**
     * Build.VERSION_CODES.R is API 30. At that level the storage checks are skipped in every
     * chain.
     */
    private fun checkSdkVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}
