/*
 * Reads the languages from the cached settings, falling back to an empty list when the add-on or
 * its data is missing. Their names are shown in a platform single-choice list. The stored "local"
 * code is matched against each language's code to check a row. A tap writes both preferences
 * before starting the new activity, so both values are already stored when it starts.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentLanguageBinding
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * The languages of the language add-on, the current one checked. Choosing one stores its code
 * ("local") and name ("languageName") and restarts the home screen in that locale.
 */
class LanguageFragment : BaseFragment<SplashViewModel, FragmentLanguageBinding, SplashRepository>(),
    AMSTitleBarListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarLanguage.setTitleBarHeading("Language")
        binding.titleBarLanguage.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarLanguage.setTitleBarListener(this)

        val languages = APIData.getInstance().getSettingsData(requireContext())?.billing?.subscription_add_ons
            ?.language_support_feature?.data ?: emptyList()
        val current = CMSSharePreferences.getStringSharedPreferences("local", requireContext())
        binding.listLanguages.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.listLanguages.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_single_choice, languages.map { it.language_name }
        )
        // When no language code equals the stored one, for example when nothing is stored yet,
        // indexOfFirst gives -1.
        binding.listLanguages.setItemChecked(languages.indexOfFirst { it.language_code == current }, true)
        binding.listLanguages.setOnItemClickListener { _, _, position, _ ->
            CMSSharePreferences.saveStringSharedPreferences(languages[position].language_code ?: "", "local", requireContext())
            CMSSharePreferences.saveStringSharedPreferences(languages[position].language_name ?: "", "languageName", requireContext())
            ViewUtils.startNewActivity(requireActivity(), HomeActivity::class.java)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLanguageBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
