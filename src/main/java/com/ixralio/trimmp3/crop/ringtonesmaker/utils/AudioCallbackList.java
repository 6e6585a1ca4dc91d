/*
 * Single-method callback that delivers a list of AudioModel items through onSuccess.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils;

import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;

import java.util.List;

public interface AudioCallbackList {
    void onSuccess(List<AudioModel> audioList);
}
