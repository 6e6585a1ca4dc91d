/*
 * Fetches ringtone lists over Retrofit and exposes them as LiveData for the screens to observe.
 * Each public fetch method marks loading and clears the error flag, builds a call through
 * ApiConfig, and enqueues it. On success the body is posted to one of three list streams. A failed
 * or empty response goes through onError instead, which fills errorMessage and raises isError. The
 * home, category-filtered and trending fetches share itemListData, so whichever of those responses
 * arrives last is what observers see; categories and search results have their own streams.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.aggyapps.top2015.ringtones.network.ApiConfig
import com.ixralio.trimmp3.crop.ringtonesmaker.model.ItemModel
import com.ixralio.trimmp3.crop.ringtonesmaker.model.SearchItemModel
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainViewModel : ViewModel() {
    private val _itemList = MutableLiveData<List<Slide>>()
    private val _categoryItemList = MutableLiveData<List<Slide>>()
    val itemListData: LiveData<List<Slide>> = _itemList
    val categoryItemListData: LiveData<List<Slide>> = _categoryItemList

    private val _searchItem = MutableLiveData<List<ItemModel>>()
    val searchItemData: LiveData<List<ItemModel>> = _searchItem

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isError = MutableLiveData<Boolean>()
    val isError: LiveData<Boolean> = _isError
    /**
     * A plain property, not LiveData; onError assigns it before setting isError to true, so an
     * isError observer reads the new text.
     */
    var errorMessage: String = ""
        private set
    /**
     * Holds only the most recent slide-list call; each fetch replaces it without cancelling the
     * previous one, and the search request is never stored here.
     */
    private lateinit var client: Call<List<Slide>>
    fun getItems(page: Int) {
        // Uses setValue, so each fetch method must be called on the main thread.
        _isLoading.value = true
        _isError.value = false
        client = ApiConfig.getApiService().slideAll(page)
        client.enqueue(object : Callback<List<Slide>> {
            override fun onResponse(call: Call<List<Slide>>, response: Response<List<Slide>>) {
                val responseBody = response.body()
                // A successful status with a null body also counts as an error and is reported as
                // "Data Processing Error".
                if (response.isSuccessful && responseBody != null) {
                    // isLoading changes at once while the list is posted and delivered later, so
                    // observers see loading end slightly before the new list arrives.
                    _isLoading.value = false
                    _itemList.postValue(responseBody)
                } else {
                    onError("Data Processing Error")
                }
            }

            override fun onFailure(call: Call<List<Slide>>, t: Throwable) {
                onError(t.message)
                t.printStackTrace()
            }

        })
    }

    /**
     * The results replace the same itemListData used by getItems, not a separate category stream.
     */
    fun getItemsByCategory(page: Int, id: Int) {
        _isLoading.value = true
        _isError.value = false
        client = ApiConfig.getApiService().ringtonesByCategory(page, id)
        client.enqueue(object : Callback<List<Slide>> {
            override fun onResponse(call: Call<List<Slide>>, response: Response<List<Slide>>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    _isLoading.value = false
                    _itemList.postValue(responseBody)
                } else {
                    onError("Data Processing Error")
                }
            }

            override fun onFailure(call: Call<List<Slide>>, t: Throwable) {
                onError(t.message)
                t.printStackTrace()
            }

        })
    }

    fun getTrendingItems(page: Int) {
        _isLoading.value = true
        _isError.value = false
        client = ApiConfig.getApiService().trending(page)
        client.enqueue(object : Callback<List<Slide>> {
            override fun onResponse(call: Call<List<Slide>>, response: Response<List<Slide>>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    _isLoading.value = false
                    _itemList.postValue(responseBody)
                } else {
                    onError("Data Processing Error")
                }
            }

            override fun onFailure(call: Call<List<Slide>>, t: Throwable) {
                onError(t.message)
                t.printStackTrace()
            }
        })
    }

    fun getCategoryItems() {
        _isLoading.value = true
        _isError.value = false
        client = ApiConfig.getApiService().category()
        client.enqueue(object : Callback<List<Slide>> {
            override fun onResponse(call: Call<List<Slide>>, response: Response<List<Slide>>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    _isLoading.value = false
                    _categoryItemList.postValue(responseBody)
                } else {
                    onError("Data Processing Error")
                }
            }

            override fun onFailure(call: Call<List<Slide>>, t: Throwable) {
                onError(t.message)
                t.printStackTrace()
            }
        })
    }

    /**
     * Uses its own base URL instead of ApiConfig's default, takes the page as a string, and
     * publishes only the items field of the response.
     */
    fun getSearchItems(term: String, page: String) {
        _isLoading.value = true
        _isError.value = false
        val baseUrl = "https://search.example/api/"
        ApiConfig.getApiService(baseUrl).getSearchItems(term, page).enqueue(object : Callback<SearchItemModel> {
            override fun onResponse(call: Call<SearchItemModel>, response: Response<SearchItemModel>) {
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    _isLoading.value = false
                    _searchItem.postValue(responseBody.items)
                } else {
                    onError("Data Processing Error")
                }
            }

            override fun onFailure(call: Call<SearchItemModel>, t: Throwable) {
                onError(t.message)
                t.printStackTrace()
            }

        })
    }

    /**
     * Example: a failure whose message is null becomes "ERROR: Unknown Error some data may not
     * displayed properly"; a blank message is treated the same way.
     */
    private fun onError(inputMessage: String?) {
        var message = inputMessage
        if (message.isNullOrBlank()) {
            message = "Unknown Error"
        }
        message += " some data may not displayed properly"
        errorMessage = "ERROR: $message"
        _isError.value = true
        _isLoading.value = false
    }
}
