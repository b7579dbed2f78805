/*
 * Declares a sign-up screen that only hands its base fragment a binding inflated from
 * FragmentSignupBinding without attaching it to the parent, a SplashRepository built on an
 * ApiInterface client from remoteDataSource, and the SplashViewModel class; it adds no behaviour
 * of its own.
 */
package app.galvezo.android.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup

import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentSignupBinding
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.SplashViewModel

class SignupFragment : BaseFragment<SplashViewModel,FragmentSignupBinding,SplashRepository>() {

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?)
    = FragmentSignupBinding.inflate(inflater,container,false)

    override fun getFragmentRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel() = SplashViewModel::class.java


}
