/*
 * Login screen fragment that supplies its layout binding and reuses the splash repository and view
 * model, adding no behaviour of its own.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentLoginBinding
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.SplashViewModel

class LoginFragment: BaseFragment<SplashViewModel, FragmentLoginBinding, SplashRepository>() {
    /**
     * Only defers to the base implementation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?)
    = FragmentLoginBinding.inflate(inflater, container, false)

    /**
     * Same repository wiring as the launch screen: remoteDataSource builds the ApiInterface it
     * wraps.
     */
    override fun getFragmentRepository()
    = SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
