package com.aggyapps.top2015.ringtones.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the catalogue API service. The JVM system property ringtones.api.url, when set, replaces
 * the base URL of every service built here (it must end with "/").
 */
object ApiConfig {
    private const val BASE_URL = "https://ringtones.example/api/"
    private val client = OkHttpClient()

    fun getApiService(): ApiService = getApiService(BASE_URL)

    fun getApiService(baseUrl: String): ApiService {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("ringtones.api.url") ?: baseUrl)
            .client(client)
            // Callbacks run on the main thread, as Retrofit does by default on Android.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
