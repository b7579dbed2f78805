/*
 * Exposes a paged flow of AMSPostListValue items loaded through PostPagingSource, using an empty
 * parameter map and the supplied listener.
 */
package app.galvezo.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.adapters.PostPagingListener
import app.galvezo.android.ui.adapters.PostPagingSource

import com.appmysite.baselibrary.custompost.AMSPostListValue

import kotlinx.coroutines.flow.Flow

class PostPagingViewModel(private val repository: SplashRepository, private val pageListener: PostPagingListener) : ViewModel() {
  /**
   * With pageSize 2, the first load requests 6 items by default. cachedIn keeps the loaded pages
   * in viewModelScope, so collectors share them across configuration changes.
   */
  val listData: Flow<PagingData<AMSPostListValue>> = Pager(PagingConfig(pageSize = 2), pagingSourceFactory = {
    PostPagingSource(repository,  HashMap(), pageListener)
  }).flow.cachedIn(viewModelScope)
}
