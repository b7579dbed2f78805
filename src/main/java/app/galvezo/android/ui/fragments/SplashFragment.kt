/*
 * Decides how the app starts and fetches what it needs before handing over to LaunchScreen. Demo
 * builds without stored client credentials go to AuthActivity. Otherwise it requests a master
 * token, then settings, or revalidates the cached settings with the init call. Every request
 * result arrives through the view model's LiveData observers, which chain the next call. Settings
 * are cached as JSON under "settingsData" in shared preferences and read back both to validate the
 * cache and as a fallback when a refresh fails.
 */
package app.galvezo.android.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import app.galvezo.android.R
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentSplashBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.Resource
import app.galvezo.android.network.response.InitApiResponse
import app.galvezo.android.network.response.settingsResponse.SettingsResponse
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.AuthActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.Gson

class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, SplashRepository>() {
    private var masterToken: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Demo builds treat both credentials equal to "0" as not set and open AuthActivity;
        // finishing this activity keeps back presses from returning to the splash.
        val clientId = CMSSharePreferences.getStringSharedPreferences(
            "client_id",
            requireContext()
        )
        val clientSecret = CMSSharePreferences.getStringSharedPreferences(
            "client_secret",
            requireContext()
        )
        if (API.IS_DEMO) {
            if (clientId == "0" && clientSecret == "0") {
                startActivity(Intent(requireContext(), AuthActivity::class.java))
                requireActivity().finish()
            } else {
                // The stored credentials go into the API globals before any request, so the token
                // and settings calls use them.
                API.AMS_CLIENT_ID = clientId
                API.AMS_CLIENT_SECRET = clientSecret
                startNormalApp()
            }
        } else {
            startNormalApp()
        }
    }

    private fun startNormalApp() {
        val storedToken =
            CMSSharePreferences.getStringSharedPreferences("masterToken", requireContext())
        val clientId = CMSSharePreferences.getStringSharedPreferences(
            "client_id",
            requireContext()
        )
        val clientSecret = CMSSharePreferences.getStringSharedPreferences(
            "client_secret",
            requireContext()
        )
        if (!(clientId == null || clientId == "0" || clientId.isEmpty()) && !(clientSecret == null || clientSecret == "0" || clientSecret.isEmpty())) {
        }
        // Subscribe to the app-wide push topic "<packageName>-android"
        if (API.isPushNotificationEnable()==1) {
            // A failed topic subscription is only printed, and startup carries on.
            try {
                val pushTopic = requireActivity().applicationContext.packageName + "-android"
                Firebase.messaging.subscribeToTopic(pushTopic!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        API.amsMasterToken = storedToken!!
        // Clears the settings held in memory so that only settings fetched or cached in this run
        // are used.
        APIData.getInstance().setSettingsData(null)
        // No usable token means a token fetch first. A token with no cached settings ("0" or
        // empty) means a settings fetch. A token with cached settings means the init call, which
        // checks whether that cache is still current.
        if (storedToken == null || storedToken == "0" || storedToken.isEmpty()) {
            viewModel.getToken()
        } else {
            if (CMSSharePreferences.getStringSharedPreferences(
                    "settingsData", requireContext()
                ) == "0"
            ) {
                viewModel.getSettings(storedToken)
            } else {
                if (CMSSharePreferences.getStringSharedPreferences(
                        "settingsData", requireContext()
                    ).isNullOrEmpty()
                ) {
                    viewModel.getSettings(storedToken)
                } else {
                    viewModel.getInitApi(storedToken)
                }

            }

        }
        // The requests above start before these observers attach; LiveData still delivers, because
        // a new observer receives the latest value.
        viewModel.getTokenResponse.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.Success -> {
                    // A new token is saved and made global before settings are fetched, so every
                    // fresh token leads to fresh settings.
                    CMSSharePreferences.saveStringSharedPreferences(
                        it.value.access_token,
                        "masterToken",
                        requireContext()
                    )
                    API.amsMasterToken = it.value.access_token
                    viewModel.getSettings(it.value.access_token)
                }

                is Resource.Failure -> {
                    // Neither this branch nor the next retries; the user only sees the message.
                    ViewUtils.showSnackBar(this, "Please try again later!")
                }

                else -> {
                    ViewUtils.showSnackBar(this, "Please try again later!")
                }
            }
        })

        viewModel.getInitApi.observe(viewLifecycleOwner, Observer {

            when (it) {
                is Resource.Success -> {
                    val gson = Gson()
                    // Serialising and parsing again re-reads the result as InitApiResponse,
                    // whatever type the result is declared with.
                    var initJson = gson.toJson(it.value)
                    if (initJson != null) {
                        val initResponse = gson.fromJson(initJson, InitApiResponse::class.java)
                        var cachedSettingsJson = CMSSharePreferences.getStringSharedPreferences(
                            "settingsData", requireContext()
                        )
                        // Gson returns null when the input is null, which is why the fields below
                        // use safe calls.
                        val cachedSettings = gson.fromJson(cachedSettingsJson, SettingsResponse::class.java)
                        // The cache is reused only if both _id and init_updated_at are present on
                        // both sides and equal. For example, cached ("a", "t1") against init ("a",
                        // "t2") fetches settings again, as does any missing field.
                        if (cachedSettings?._id != null && cachedSettings.init_updated_at != null && initResponse?._id != null && initResponse.init_updated_at != null) {
                            if (cachedSettings._id == initResponse._id && cachedSettings.init_updated_at == initResponse.init_updated_at) {
                                startFragment()
                            } else {
                                viewModel.getSettings(API.amsMasterToken)

                            }
                        } else {
                            viewModel.getSettings(API.amsMasterToken)
                        }
                    }

                }

                is Resource.Failure -> {
                    // A 419 whose message matches "Unauthenticated. Invalid Master token."
                    // (ignoring case) gets a new token, and the token observer then fetches
                    // settings again.
                    if (it.errorCode == 419) {
                        if (it.errorBody?.message.toString()
                                .equals("Unauthenticated. Invalid Master token.", true)
                        ) {
                            viewModel.getToken()
                        } else {
                            ViewUtils.showSnackBar(this, "Please try again later!")
                        }
                    } else {
                        ViewUtils.showSnackBar(this, "Please try again later!")
                    }
                }

                else -> {
                    ViewUtils.showSnackBar(this, "Please try again later!")
                }
            }
        })

        viewModel.getSetting.observe(viewLifecycleOwner, Observer {

            when (it) {
                is Resource.Success -> {
                    // The old cached and in-memory settings are dropped before the new ones are
                    // stored as JSON; that stored JSON is what the init check parses.
                    CMSSharePreferences.removeSharedPreferences("settingsData", requireContext())
                    APIData.getInstance().setSettingsData(null)
                    val gson = Gson()
                    var settingsJson = gson.toJson(it.value)
                    CMSSharePreferences.saveStringSharedPreferences(
                        settingsJson, "settingsData", requireContext()
                    )
                    startFragment()

                }

                is Resource.Failure -> {
                    // Apart from an invalid master token, a failed settings call still starts the
                    // app if cached settings exist (not "0" and not empty), so the previous
                    // settings are used. With no cache, only the message shows.
                    if (it.errorCode == 419) {
                        if (it.errorBody?.message.toString()
                                .equals("Unauthenticated. Invalid Master token.", true)
                        ) {
                            viewModel.getToken()
                        } else {
                            if (!CMSSharePreferences.getStringSharedPreferences(
                                    "settingsData", requireContext()
                                ).equals("0") && !CMSSharePreferences.getStringSharedPreferences(
                                    "settingsData", requireContext()
                                ).isNullOrEmpty()
                            ) {
                                startFragment()
                            } else {
                                ViewUtils.showSnackBar(this, "Please try again later!")
                            }
                        }
                    } else {
                        if (!CMSSharePreferences.getStringSharedPreferences(
                                "settingsData", requireContext()
                            ).equals("0") && !CMSSharePreferences.getStringSharedPreferences(
                                "settingsData", requireContext()
                            ).isNullOrEmpty()
                        ) {
                            startFragment()
                        } else {
                            ViewUtils.showSnackBar(this, "Please try again later!")
                        }
                    }
                }

                else -> {
                    ViewUtils.showSnackBar(this, "Please try again later!")
                }
            }
        })
    }

    private fun startFragment() {
        // Results can arrive after the fragment is detached; the isAdded guard keeps
        // requireActivity from throwing then.
        if (isAdded) {
            val fragmentManager = requireActivity().getSupportFragmentManager()
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.replace(
                R.id.container,
                LaunchScreen()
            )
            // The splash transaction stays on the back stack, so going back from LaunchScreen
            // reverses this replace.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSplashBinding = FragmentSplashBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<SplashViewModel> = SplashViewModel::class.java
}
