/*
 * Single-method callback that hands a RingtoneType to onSuccess.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils;

public interface AudioCallbackRingtone {
    void onSuccess(RingtoneType ringtoneType);
}
