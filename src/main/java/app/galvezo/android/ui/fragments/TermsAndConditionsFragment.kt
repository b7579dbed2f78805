/*
 * Shows the terms and conditions by adding a SimpleWebViewFragment, which gets the terms URL, to
 * the activity's home_container. It also hides HomeActivity's bottom bar while it is resumed. The
 * page is added through the activity's fragment manager, not this fragment's child manager, so it
 * is removed separately by its own back handling.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentTermsAndConditionsBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel

class TermsAndConditionsFragment :
    BaseFragment<SplashViewModel, FragmentTermsAndConditionsBinding, SplashRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fm: FragmentManager? = activity?.supportFragmentManager
        val fragmentTransaction = fm?.beginTransaction()
        val bundle = Bundle()
        bundle.putString("url", API.termsAndConditionsUrl)
        bundle.putBoolean("disableNav", true)
        bundle.putString("header", resources.getString(R.string.terms_and_conditions_header))
        val simpleWebViewFragment = SimpleWebViewFragment()
        simpleWebViewFragment.setArguments(bundle)
        // With no activity the transaction is null, and nothing is added. A restored screen
        // keeps the page restored with it.
        if (fragmentTransaction != null && savedInstanceState == null) {
            fragmentTransaction.add(
                R.id.home_container, simpleWebViewFragment
            )
        }

        // After a restore the transaction is committed empty, which changes nothing.
        if (fragmentTransaction != null) {
            fragmentTransaction.commit()
        }

    }

    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideBottomBar()
    }

    override fun onPause() {
        super.onPause()
        (activity as HomeActivity).showBottomBar()
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTermsAndConditionsBinding =
        FragmentTermsAndConditionsBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
