/*
 * Reports a bottom-sheet choice: whether to download, and which ringtone type.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

interface BottomSheetCallback {
    fun onSuccess(isDownload: Boolean, ringtoneType: RingtoneType)
}
