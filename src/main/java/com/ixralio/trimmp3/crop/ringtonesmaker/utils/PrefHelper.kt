/*
 * Keeps settings and a favorites list in the private SharedPreferences file named pref, reached
 * through the one instance from getInstance. Every write goes through a single shared editor.
 * Favorites are a JSON array of Slide under favoritesList, read, changed and rewritten whole on
 * each update.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide

class PrefHelper private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("pref",
        Context.MODE_PRIVATE)
    /**
     * One editor serves every save; apply updates memory at once and writes to disk in the
     * background.
     */
    private val editor = sharedPreferences.edit()

    fun saveString(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }


    fun saveUrl(value: String) {
        editor.putString("urlPlayed", value)
        editor.apply()
    }


    fun saveBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }


    fun <T> saveObject(key: String, value: T) {
        val gson = Gson()
        editor.putString(key, gson.toJson(value))
        editor.apply()
    }

    fun getUrl(): String? {
        return sharedPreferences.getString("urlPlayed", null)
    }

    fun getString(key: String): String? {
        // A missing key gives an empty string here, while getUrl gives null.
        return sharedPreferences.getString(key, "")
    }




    /**
     * No duplicate check: saving the same slide twice stores two entries, and removeFavorites
     * later drops both.
     */
    fun saveFavorites(value: Slide) {
        val oldList = getFavoritesList()
        oldList.add(value)
        val gson = Gson()
        editor.putString("favoritesList", gson.toJson(oldList))
        editor.apply()
    }

    /**
     * Matches on id alone, so removing a slide whose id is null drops every stored entry with a
     * null id.
     */
    fun removeFavorites(value: Slide) {
        val oldList = getFavoritesList()
        val newList = arrayListOf<Slide>()
        for (slide in oldList) {
            if (slide.id != value.id) {
                newList.add(slide)
            }
        }
        val gson = Gson()
        editor.putString("favoritesList", gson.toJson(newList))
        editor.apply()
    }


    /**
     * A null argument matches any stored slide whose id is null.
     */
    fun isFavorite(value: Int?): Boolean {
        var isFav = false
        val list = getFavoritesList()
        for (slide in list) {
            if (slide.id == value) {
                isFav = true
            }
        }
        return isFav
    }



    fun getFavoritesList(): ArrayList<Slide> {
        val jsonString = sharedPreferences.getString("favoritesList", "")
        // An absent key reads as an empty string and yields a fresh empty list.
        return if (jsonString!!.isEmpty()) {
            ArrayList()
        } else {
            val gson = Gson()
            val type = object : TypeToken<List<Slide>>() {}.type
            gson.fromJson(jsonString, type)
        }
    }




    fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }


    /**
     * Removes every key in pref, favorites included; commit writes synchronously, unlike the apply
     * used elsewhere.
     */
    fun clear() {
        editor.clear()
        editor.commit()
    }



    fun saveInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.apply()
    }


    fun getInt(key: String): Int {
        // -1 marks a missing key, so a stored -1 can't be told apart from one.
        return sharedPreferences.getInt(key, -1)
    }








    companion object {
        @Volatile
        private var INSTANCE: PrefHelper? = null

        /**
         * Only the first call's context builds the instance; later calls return it and ignore
         * their argument.
         */
        fun getInstance(context: Context): PrefHelper {
            return INSTANCE ?: synchronized(this) {
                val instance = PrefHelper(context)
                INSTANCE = instance
                instance
            }
        }
    }
}
