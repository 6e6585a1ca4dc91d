/*
 * Kinds of ringtone target; the code compares its int type against each entry's ordinal.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

enum class RingtoneType {
    DEFAULT, NOTIFICATION, ALARM, CONTACT
}
