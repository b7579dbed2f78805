/*
 * Reads the connected stores of the multisite add-on from the cached settings and shows each one
 * as a two-line platform row: store name over country. A tap changes the app's client credentials
 * to that store's, stores its name and a multisite flag, and starts MainActivity anew so the start
 * flow runs with the new client. The FROM_START argument decides only the title bar's left button.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.galvezo.android.MainActivity
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.base.utils.AMSUtils
import app.galvezo.android.base.utils.CMSSharePreferences
import app.galvezo.android.base.utils.ViewUtils
import app.galvezo.android.databinding.FragmentMultiSiteBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.network.response.settingsResponse.MultisiteConnectedStores
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * Store picker of a multisite app: the connected stores with their country. Choosing one
 * switches the app to that store's client and runs the start again, which loads its settings.
 * Opened at start (FROM_START) it has no way back; from Settings, back leaves it.
 */
class MultiSiteFragment : BaseFragment<SplashViewModel, FragmentMultiSiteBinding, SplashRepository>(),
    AMSTitleBarListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument counts as opened from Settings, so the back button shows.
        val fromStart = arguments?.getBoolean(API.FROM_START) ?: false
        binding.titleBarMultiSite.setTitleBarHeading("Choose your store")
        binding.titleBarMultiSite.setLeftButton(
            if (fromStart) AMSTitleBar.LeftButtonType.NONE else AMSTitleBar.LeftButtonType.BACK
        )
        binding.titleBarMultiSite.setTitleBarListener(this)

        val stores = APIData.getInstance().getSettingsData(requireContext())?.billing?.subscription_add_ons
            ?.multisite_support_feature?.data?.multisite_connected_stores ?: emptyList()
        // The base adapter fills text1 from each item's toString(). The overridden getView then
        // overwrites text1 and also fills text2.
        binding.listStores.adapter = object : ArrayAdapter<MultisiteConnectedStores>(
            requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, stores
        ) {
            // Rows are recycled through convertView, so both fields are set on every call;
            // otherwise a previous store's text could show.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                row.findViewById<TextView>(android.R.id.text1).text = stores[position].store_name
                row.findViewById<TextView>(android.R.id.text2).text = stores[position].country_name
                return row
            }
        }
        // A position maps straight to a store because the adapter was built from this same list.
        binding.listStores.setOnItemClickListener { _, _, position, _ -> chooseStore(stores[position]) }
    }

    private fun chooseStore(store: MultisiteConnectedStores) {
        // Null credentials are passed on as empty strings.
        AMSUtils.changeAppSettings(store.client_id ?: "", store.client_secret ?: "", requireContext())
        CMSSharePreferences.saveStringSharedPreferences(store.store_name ?: "", "MergeAppName", requireContext())
        // The flag is stored as the string "1". MainActivity starts only after all three writes,
        // so the values are already stored when it starts.
        CMSSharePreferences.saveStringSharedPreferences("1", "multiSite", requireContext())
        ViewUtils.startNewActivity(requireActivity(), MainActivity::class.java)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMultiSiteBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
