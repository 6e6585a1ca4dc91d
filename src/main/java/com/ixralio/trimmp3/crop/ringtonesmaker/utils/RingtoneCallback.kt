package com.ixralio.trimmp3.crop.ringtonesmaker.utils

/**
 * Reported after a download finishes when isDownload is set, after the system default or a
 * contact's ringtone is changed, and also when saving throws.
 */
interface RingtoneCallback {
    fun onSetRingtone()
    /**
     * Reported when system settings can't be written and the settings screen has been opened.
     */
    fun onPermissionError()
}
