/*
 * Declares a ViewModel factory that keeps the ApiInterface passed in at construction.
 */
package app.galvezo.android

import androidx.lifecycle.ViewModelProvider
import app.galvezo.android.network.ApiInterface

class PagingModelFactory(private val apiService: ApiInterface) :
    ViewModelProvider.Factory
