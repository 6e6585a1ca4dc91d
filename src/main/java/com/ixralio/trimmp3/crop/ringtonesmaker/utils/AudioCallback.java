/*
 * Single-method callback that delivers one AudioModel through onSuccess.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils;

import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;

public interface AudioCallback {
    void onSuccess(AudioModel audioModel);
}
