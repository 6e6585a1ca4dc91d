/*
 * Declares the catalogue endpoints for Retrofit, which ApiConfig turns into a working service, and
 * each method returns a Call the caller must enqueue or execute. slideAll and ringtonesByCategory
 * share one path and differ only by the category query.
 */
package com.aggyapps.top2015.ringtones.network

import com.ixralio.trimmp3.crop.ringtonesmaker.model.SearchItemModel
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The catalogue API. List pages count from 0, search pages from 1.
 */
interface ApiService {
    @GET("ringtones")
    fun slideAll(@Query("page") page: Int): Call<List<Slide>>

    @GET("ringtones")
    fun ringtonesByCategory(@Query("page") page: Int, @Query("category") id: Int): Call<List<Slide>>

    @GET("trending")
    fun trending(@Query("page") page: Int): Call<List<Slide>>

    @GET("categories")
    fun category(): Call<List<Slide>>

    @GET("search")
    fun getSearchItems(@Query("term") term: String, @Query("page") page: String): Call<SearchItemModel>
}
