package com.ixralio.trimmp3.crop.ringtonesmaker.model

/**
 * One search result; the search view copies it into a Slide.
 */
data class ItemModel(

    var id: Int? = null,
    var name: String? = null,
    var count_downloads: Int? = null,
    var file: String? = null,
)
