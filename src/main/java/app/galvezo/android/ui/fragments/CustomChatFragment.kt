/*
 * Shows the support chat inside a titled screen. On view creation it takes the heading from the
 * POST_TITLE argument and picks the left button from how the screen was opened. It then looks up
 * the customer support modules in the cached settings, and only when the chosen module is the
 * Intercom chat does it build a chat config and start the chat. onRefreshClick reuses that config
 * later, so it does nothing when no config was built.
 */
package app.galvezo.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.galvezo.android.base.BaseFragment
import app.galvezo.android.databinding.FragmentCustomChatBinding
import app.galvezo.android.network.API
import app.galvezo.android.network.APIData
import app.galvezo.android.network.ApiInterface
import app.galvezo.android.repository.SplashRepository
import app.galvezo.android.ui.activities.HomeActivity
import app.galvezo.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.chatlibrary.AMSChatUtils
import com.appmysite.chatlibrary.AMSChatValue

/**
 * Support chat: the first active module of the customer support add-on, shown by the chat view.
 */
class CustomChatFragment : BaseFragment<SplashViewModel, FragmentCustomChatBinding, SplashRepository>(),
    AMSTitleBarListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarChat.setTitleBarHeading(arguments?.getString(API.POST_TITLE) ?: "Chat")
        // Opened from the bottom bar, the screen is a root tab: it shows the menu button when the
        // home activity has a menu, and no button otherwise. Opened any other way, it shows back.
        binding.titleBarChat.setLeftButton(
            if (arguments?.getBoolean(API.FROM_BOTTOM) != true) AMSTitleBar.LeftButtonType.BACK
            else if ((requireActivity() as HomeActivity).isMenuEnabled()) AMSTitleBar.LeftButtonType.MENU
            else AMSTitleBar.LeftButtonType.NONE
        )
        binding.titleBarChat.setTitleBarListener(this)

        val modules = APIData.getInstance().getSettingsData(requireContext())?.billing?.subscription_add_ons
            ?.customer_support_modules
        // The add-on's own status gates every module: if modules.status is not 1, no module is
        // picked. Otherwise the first entry with module_status 1 wins, and the result is null when
        // the list is empty or missing.
        val module = modules?.data?.firstOrNull { modules.status == 1 && it.module_status == 1 }
        // Any other module type leaves chatConfig null and the chat view empty.
        if (module?.module == API.INTERCOM_CHAT) {
            binding.chatView.chatConfig = AMSChatValue.Builder
                .setChatType(AMSChatUtils.ChatType.INTERCOM_CHAT)
                .setChatAppId(module.module_data?.android_app_id ?: "")
                .setChatApiKey(module.module_data?.android_api_key ?: "").build()
            binding.chatView.showChat()
        }
    }

    /** Shows the chat again, when its tab is chosen. */
    fun onRefreshClick() {
        // The view is checked first because binding only exists while the view does. A null config
        // means no Intercom module was found at view creation.
        if (view != null && binding.chatView.chatConfig != null) {
            binding.chatView.showChat()
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomChatBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
