package app.galvezo.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.galvezo.android.network.RemoteDataSource
import app.galvezo.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Base of the app's screens: inflates the screen's view binding and creates its view model from
 * its repository. Screens shown in HomeActivity open further screens on top of the current tab.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment() {

    protected lateinit var binding: B
    protected lateinit var viewModel: VM
    protected val remoteDataSource = RemoteDataSource()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = getFragmentBinding(inflater, container)
        viewModel = ViewModelProvider(this, ViewModelFactory(getFragmentRepository()))[getViewModel()]
        return binding.root
    }

    abstract fun getViewModel(): Class<VM>

    abstract fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun getFragmentRepository(): R

    fun addFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).addFragment(fragment)
    }

    fun leftButtonHandle(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        (requireActivity() as HomeActivity).leftButtonHandle(leftButton, fragment)
    }
}
