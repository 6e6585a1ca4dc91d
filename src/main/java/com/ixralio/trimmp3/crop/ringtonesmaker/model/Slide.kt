/*
 * Mutable holder for one ringtone entry, with nullable numeric and text fields and a premium flag;
 * PrefHelper stores lists of it as JSON and matches entries by id.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.model

data class Slide(

    var id: Int? = null,
    var downloads: Int? = null,
    var userid: Int? = null,
    var title: String? = null,
    var size: String? = null,
    var review: String? = null,
    var user: String? = null,
    var description: String? = null,
    var tags: String? = null,
    var duration: String? = null,
    var type: String? = null,
    var extension: String? = null,
    var ringtone: String? = null,
    var userimage: String? = null,
    var image: String? = null,
    var premium: Boolean = false,
)
