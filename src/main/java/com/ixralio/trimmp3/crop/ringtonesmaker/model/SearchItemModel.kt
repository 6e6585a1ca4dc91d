package com.ixralio.trimmp3.crop.ringtonesmaker.model

/**
 * One page of search results.
 */
data class SearchItemModel(

    var items: List<ItemModel>? = null,
)
