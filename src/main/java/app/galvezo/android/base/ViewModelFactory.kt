/*
 * Supplies ViewModelProvider with the screens' view models, each built around the repository that
 * was passed to the factory.
 */
package app.galvezo.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.SplashViewModel

/**
 * Creates the fragments' view models from their repository.
 */
class ViewModelFactory(private val repository: BaseRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype of SplashViewModel, such as ViewModel itself, is
        // requested.
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            // The repository must be a SplashRepository, or this cast throws ClassCastException.
            return SplashViewModel(repository as SplashRepository) as T
        }
        throw IllegalArgumentException("Unknown view model class: ${modelClass.name}")
    }
}
