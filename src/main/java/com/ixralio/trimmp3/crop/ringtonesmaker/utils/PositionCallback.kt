/*
 * Passes the position of a selected item back to a listener.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

interface PositionCallback {
    fun selectedItem(position: Int)
}
