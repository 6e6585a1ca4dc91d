/*
 * Checks and requests the permissions a fragment needs to read audio, use contacts and change
 * system settings. The caller supplies two launchers. Runtime permissions go through the
 * multiple-permissions launcher, while write-settings access, which can't be requested at runtime,
 * opens the system settings screen through the intent launcher. Each request method first asks the
 * matching has-method and launches only when something is missing, so when all is granted no
 * launcher fires and its result callback never runs. Every call uses requireContext or
 * requireActivity, so the fragment must be attached.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION
import android.provider.Settings
import android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionManager(
    private val fragment: Fragment,
    private val requestMultiplePermissions: ActivityResultLauncher<Array<String>>,
    private val resultWriteLauncher: ActivityResultLauncher<Intent>
) {

    // Check if the app has permission to write system settings
    fun hasWriteSettingsPermission(): Boolean {
        return Settings.System.canWrite(fragment.requireContext())
    }

    // Check if the app has contact permissions
    fun hasContactPermission(): Boolean {
        // Both must be granted: with READ_CONTACTS granted but WRITE_CONTACTS denied this returns
        // false, and a request then asks for both.
        return ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    WRITE_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
    }

    // Check if the app has storage permissions
    fun hasStoragePermission(): Boolean {
        // SDK_INT above 32 means API 33 (Android 13) and later, where only READ_MEDIA_AUDIO is
        // checked; on API 32 or lower both external-storage read and write must be granted.
        return if (VERSION.SDK_INT > 32) {
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Request write settings permission if it hasn't been granted
    fun requestWritePermission() {
        // When access is already granted nothing is launched, so resultWriteLauncher's callback is
        // not invoked.
        if (!hasWriteSettingsPermission()) {
            writePermissionDialog()
        }
    }

    // Request contact permissions for RingtoneType.CONTACT
    fun requestContactPermissions(ringtoneType: RingtoneType) {
        // The list stays empty unless contacts access is missing and the type is CONTACT; for any
        // other type, or once both are granted, nothing is launched.
        val permissionList = arrayListOf<String>()
        if (!hasContactPermission()) {
            if (ringtoneType == RingtoneType.CONTACT) {
                permissionList.add(WRITE_CONTACTS)
                permissionList.add(READ_CONTACTS)
            }
        }
        if (permissionList.isNotEmpty()) {
            val permissionArray = permissionList.toTypedArray()
            for (permission in permissionArray) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        permission
                    )
                ) {
                    break
                }
            }
            // Both contact permissions are requested together even when one of them is already
            // granted.
            requestMultiplePermissions.launch(permissionArray)
        }
    }

    // Request storage permissions if they haven't been granted
    fun requestStoragePermissions() {
        // Any exception, such as requireContext or requireActivity throwing on a detached
        // fragment, is caught here and the call returns without requesting anything.
        try {
            val permissionList = arrayListOf<String>()
            try {
                if (!hasStoragePermission()) {
                    // Uses the same API 33 split as hasStoragePermission, so the request matches
                    // exactly what that check looks for.
                    if (VERSION.SDK_INT > 32) {
                        permissionList.add(READ_MEDIA_AUDIO)
                    } else {
                        permissionList.add(WRITE_EXTERNAL_STORAGE)
                        permissionList.add(READ_EXTERNAL_STORAGE)
                    }
                }
            } catch (e: Exception) {
            }

            if (permissionList.isNotEmpty()) {
                val permissionArray: Array<String> = permissionList.toTypedArray()
                for (permission in permissionArray) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(),
                            permission
                        )
                    ) {
                        break
                    }
                }
                requestMultiplePermissions.launch(permissionArray)
            }
        } catch (e: Exception) {
        }
    }

    // Opens the system screen for granting the write settings permission
    private fun writePermissionDialog() {
        // The package URI opens this app's own entry on the write-settings screen; whether access
        // was granted afterwards can be read with hasWriteSettingsPermission.
        val intent = Intent(ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:${fragment.requireContext().packageName}")
        }
         resultWriteLauncher.launch(intent)
    }
}
