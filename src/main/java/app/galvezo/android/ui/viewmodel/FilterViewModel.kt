/*
 * Shares filter choices as LiveData: lists of category and tag names, an applied FilterModel and a
 * sort order, plus a mutable Set of Categories. Each setter launches a coroutine in viewModelScope
 * that assigns the value on the main thread. Observers therefore see only the latest value.
 */
package app.galvezo.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.galvezo.android.network.APIData
import app.galvezo.android.network.models.FilterModel
import app.galvezo.android.network.response.Categories

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel() {


    /**
     * Unlike the other fields, callers write this one directly, with no setter.
     */
    val filters = MutableLiveData<Set<Categories>>()
    private val _categoriesList = MutableLiveData<ArrayList<String>>()
    val categoriesList: LiveData<ArrayList<String>> = _categoriesList
    fun categoriesList(filter: ArrayList<String>): Job = viewModelScope.launch {
        _categoriesList.value = filter
    }

    private val _tagsList = MutableLiveData<ArrayList<String>>()
    val tagsList: LiveData<ArrayList<String>> = _tagsList
    fun tagsList(filter: ArrayList<String>): Job = viewModelScope.launch {
        _tagsList.value = filter
    }

    private val _applyFilter = MutableLiveData<FilterModel>()
    val applyFilter: LiveData<FilterModel> = _applyFilter
    /**
     * A null filter throws at the !! inside the launched coroutine, not at the call site.
     */
    fun applyFilter(filter: FilterModel?): Job = viewModelScope.launch {
        _applyFilter.value = filter!!
    }

    private val _latestSort = MutableLiveData<APIData.SORTING>()
    val latestSort: LiveData<APIData.SORTING> = _latestSort
    fun latestSort(sort: APIData.SORTING): Job = viewModelScope.launch {
        _latestSort.value = sort
    }
}
