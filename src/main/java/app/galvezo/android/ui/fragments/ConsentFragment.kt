/*
 * Shows a consent screen whose texts, colours, text alignment and background image come from the
 * consent_form_feature block of the stored settings data. onCreate makes back presses close the
 * app task, and onViewCreated hides the host activity's group and then styles the AMSConsent view
 * step by step inside one try block. The fragment receives the view's two button callbacks: accept
 * saves a consent flag and opens HomeActivity, and close finishes the task. When any setup step
 * throws, the error goes to AMSUtils.showException, the steps after it are skipped, and the ones
 * already done stay applied.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback

import app.galvezo.android.MainActivity
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSCustomColorUtils
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentConsentBinding
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel

import com.appmysite.baselibrary.consentview.AMSConsent
import com.appmysite.baselibrary.consentview.AMSConsentViewListener

/**
 * The generic arguments give BaseFragment the view model, binding and repository types that the
 * three overrides near the end supply, and the listener interface lets the consent view report its
 * button taps back to this fragment.
 */
class ConsentFragment :  BaseFragment<SplashViewModel, FragmentConsentBinding, SplashRepository>(),
    AMSConsentViewListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is the lifecycle owner, so the callback only applies while the fragment is
        // started. Because it is enabled, a back press never pops the fragment and instead closes
        // this activity and every activity below it in the task.
        activity?.onBackPressedDispatcher?.addCallback(this,object :
            OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                try {
                    requireActivity().finishAffinity()
                }catch (e:Exception){
                    AMSUtils.showException(e)
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).group.visibility = View.GONE
        // The listener is set before the try block, so the buttons still report taps even if the
        // styling below fails part way.
        binding.consentView.setConsentListener(this)

        try {
            val settingsData = APIData.getInstance().getSettingsData(requireContext())

            // If the settings or consent_form_feature are missing, nothing is configured and the
            // view keeps its own defaults.
            if (settingsData?.billing?.subscription_add_ons?.consent_form_feature != null) {

                val consentFormFeature = settingsData?.billing?.subscription_add_ons?.consent_form_feature
                // This picks the case. form_bool = 1 with headingText present gives the styled
                // setup, form_bool = 1 without a heading gives the plain fallback, and a null or 0
                // form_bool does nothing.
                if (
                    consentFormFeature?.data?.form_bool != null && consentFormFeature.data?.form_bool != 0 &&
                    consentFormFeature.data?.headingText != null
                ) {

                    // Each colour stays null when its app_data object is absent. Several of the
                    // later calls force these values with !!, so a missing colour ends the setup
                    // there.
                    val primaryColor  =
                        if (consentFormFeature?.data?.primaryTextColourObject?.app_data != null)
                            AMSCustomColorUtils.getCustomTextColor(consentFormFeature?.data?.primaryTextColourObject?.app_data!!)
                        else null

                    val secondaryColor  =
                        if (consentFormFeature?.data?.secondaryTextColourObject?.app_data != null)
                            AMSCustomColorUtils.getCustomTextColor(consentFormFeature?.data?.secondaryTextColourObject?.app_data!!)
                        else null

                    val buttonBackgroundColor =
                        if (consentFormFeature?.data?.buttonBgColourObject?.app_data != null)
                            AMSCustomColorUtils.getCustomBackgroundColor(consentFormFeature?.data?.buttonBgColourObject?.app_data!!)
                        else null

                    // This reads the same buttonBgColour source as buttonBackgroundColor, and the
                    // step below then dims it for the close button.
                    val closeButtonBackgroundColor =
                        if (consentFormFeature?.data?.buttonBgColourObject?.app_data != null)
                            AMSCustomColorUtils.getCustomBackgroundColor(consentFormFeature?.data?.buttonBgColourObject?.app_data!!)
                        else null

                    val buttonTextColor  =
                        if (consentFormFeature?.data?.buttonTextColourObject?.app_data != null)
                            AMSCustomColorUtils.getCustomBackgroundColor(consentFormFeature?.data?.buttonTextColourObject?.app_data!!)
                        else null

                    // The close button uses the button colour at 10% opacity
                    if (closeButtonBackgroundColor != null) {
                        // Only the first entry of colorList gets alpha 0.1. The list is copied
                        // into a mutable list, edited and then assigned back. A null colorList
                        // throws here and goes to the catch.
                        if (closeButtonBackgroundColor.colorList?.size!! > 0) {
                            val colorList = closeButtonBackgroundColor.colorList!!.toMutableList()
                            val item = colorList[0]
                            item?.alpha = 0.1f
                            colorList[0] = item
                            closeButtonBackgroundColor.colorList = colorList
                        }
                    }

                    if (consentFormFeature?.data?.disclaimerText != null) {
                        binding.consentView.setConsentText(
                            consentFormFeature?.data?.disclaimerText!!,
                            secondaryColor
                        )
                    }

                    if (consentFormFeature?.data?.headingText != null) {
                        binding.consentView.setHeadingText(
                            consentFormFeature?.data?.headingText!!,
                            primaryColor
                        )
                    }

                    // An empty accept text leaves the default button text. A null buttonTextColor
                    // throws here and jumps to the catch, which skips every later step.
                    if (consentFormFeature?.data?.acceptButtonText!=null &&
                        consentFormFeature.data.acceptButtonText.isNotEmpty()) {
                        binding.consentView.setAcceptButtonText(
                            consentFormFeature?.data?.acceptButtonText!!,
                            buttonTextColor!!
                        )
                    }

                    // Needs both secondaryColor and closeButtonBackgroundColor to be non-null, or
                    // the catch ends the setup.
                    if (consentFormFeature?.data?.closeButtonText!=null &&
                        consentFormFeature.data.closeButtonText.isNotEmpty()) {
                        binding.consentView.setCloseButtonText(
                            consentFormFeature?.data?.closeButtonText!!,
                            secondaryColor!!,
                            closeButtonBackgroundColor!!
                        )
                    }

                    // This step runs whenever the styled branch gets this far. If
                    // buttonBackgroundColor is null it throws, so the alignment and background
                    // image are never set.
                    binding.consentView.setAcceptButtonBackground(buttonBackgroundColor!!, 2.0f)

                    // This maps the layout value to an alignment: "up" gives TOP, "down" gives
                    // BOTTOM, and "middle" or any other string gives CENTER.
                    if(consentFormFeature?.data?.layout!=null) {
                        if (consentFormFeature.data.layout != null) {
                            when (consentFormFeature.data.layout) {
                                "middle" -> binding.consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.CENTER)
                                "up" -> binding.consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.TOP)
                                "down" -> binding.consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.BOTTOM)
                                else -> binding.consentView.setConsentTextAlignment(AMSConsent.consentTextAlign.CENTER)
                            }
                        }
                    }

                    // The base URL is built as aws_url/user_id/app_id/background, for example
                    // "A/U/P/B". When background is null, the return leaves onViewCreated, so no
                    // background image is set.
                    val imageUrl =  if(settingsData?.aws_directory?.consent_screen?.background!=null)"${settingsData?.aws_url}/${settingsData?.user_id}/${settingsData?.app_id}/${settingsData?.aws_directory?.consent_screen?.background}"  else return

                    if (consentFormFeature?.data?.bgImage != null) {
                        // bgImage is appended with no separator, so with base "A/U/P/B" and
                        // bgImage "x.png" the result is "A/U/P/Bx.png".
                        binding.consentView.setBackgroundImage(imageUrl+consentFormFeature?.data?.bgImage)
                    }

                }
                // Consent form enabled but without a heading: fall back to the plain form texts
                else if(consentFormFeature?.data?.form_bool != null && consentFormFeature.data?.form_bool != 0){
                    // This fallback uses form_description and form_title along with a fixed "Close
                    // App" label in white on black at 0.1 opacity. It sets no accept button text,
                    // accept button colours or background.
                    binding.consentView.setConsentText(
                        consentFormFeature?.data?.form_description
                    )

                    binding.consentView.setHeadingText(
                        consentFormFeature?.data?.form_title
                    )

                    binding.consentView.setCloseButtonText(
                        "Close App",
                        AMSCustomColorUtils.getCustomColorString("#FFFFFF","1"),
                        AMSCustomColorUtils.getCustomColorString("#000000","0.1")
                    )
                }
            }

        }catch (e:Exception){
            // Steps that finished before the exception remain on screen, and the user can still
            // use whichever buttons the view shows.
            AMSUtils.showException(e)
        }
    }

    override fun getViewModel() = SplashViewModel::class.java

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentConsentBinding.inflate(inflater,container,false)

    /**
     * The repository receives an ApiInterface built by remoteDataSource, which BaseFragment
     * provides.
     */
    override fun getFragmentRepository() = SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onAcceptBtnClick() {
        // This stores "1" under the key "consentData" before HomeActivity is started.
        CMSSharePreferences.saveStringSharedPreferences("1","consentData",requireContext())
        ViewUtils.startNewActivity(requireActivity(), HomeActivity::class.java)
    }

    override fun onCloseBtnClick() {
        // The close button behaves like the back press and finishes this activity and every
        // activity below it in the task.
        requireActivity().finishAffinity()
    }
}
