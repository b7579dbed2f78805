/*
 * Builds its AdminViewModel on the admin backend address and feeds the view model's paged app list
 * into two adapters. The RecyclerView swaps between those adapters when the view type changes.
 * Search stores trimmed text on the view model and refreshes. Login errors and logout replies both
 * lead to showLogin, which puts LoginFragment in the auth container.
 */
package app.galvezo.android.ui.activities

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galvezo.android.R
import app.galvezo.android.base.BaseActivity
import app.galvezo.android.network.API
import app.galvezo.android.network.AdminInterface
import app.galvezo.android.network.RemoteDataSource
import app.galvezo.android.ui.adapters.AllAppsAdapter
import app.galvezo.android.ui.adapters.AllAppsGridAdapter
import app.galvezo.android.ui.adapters.AllAppsListener
import app.galvezo.android.ui.fragments.LoginFragment
import app.galvezo.android.ui.viewmodel.AdminViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The demo app switcher: the admin's apps, page by page, in a list or a grid, searched by name.
 * Tapping an app switches the app to it. A refused admin token or a logout shows the login
 * screen. Opened at start (FromStartUp, the default) it has no way back.
 */
class AuthActivity : BaseActivity(), AllAppsListener {

    /**
     * The factory supplies the admin base address, because buildApi otherwise defaults to
     * API.BASE_URL.
     */
    private val viewModel: AdminViewModel by viewModels {
        viewModelFactory {
            initializer { AdminViewModel(RemoteDataSource().buildApi(AdminInterface::class.java, API.ADMIN_BASE_URL)) }
        }
    }
    private lateinit var recycler: RecyclerView
    private lateinit var listAdapter: AllAppsAdapter
    private lateinit var gridAdapter: AllAppsGridAdapter
    private var isGrid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val back = findViewById<Button>(R.id.btn_back)
        // The extra defaults to true, so the back button stays hidden when the caller sets
        // nothing.
        back.visibility = if (intent.getBooleanExtra("FromStartUp", true)) View.GONE else View.VISIBLE
        back.setOnClickListener { finish() }

        // Registering the activity lets the view model report a refused token through
        // onLoginError.
        viewModel.setAllAppsListener(this)
        listAdapter = AllAppsAdapter(this)
        gridAdapter = AllAppsGridAdapter(this)
        recycler = findViewById(R.id.recycler_apps)
        // Gives the recycler its layout manager and adapter before any pages arrive.
        showApps()
        // Both adapters collect the same listData, so switching views only changes which adapter
        // the recycler shows. collectLatest drops a submission still in progress when newer data
        // comes.
        lifecycleScope.launch { viewModel.listData.collectLatest { listAdapter.submitData(it) } }
        lifecycleScope.launch { viewModel.listData.collectLatest { gridAdapter.submitData(it) } }

        val viewType = findViewById<Button>(R.id.btn_view_type)
        viewType.setOnClickListener {
            isGrid = !isGrid
            // The label names the mode a tap will switch to, so in grid mode it reads "List".
            viewType.text = if (isGrid) "List" else "Grid"
            showApps()
        }
        val search = findViewById<EditText>(R.id.edt_search)
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so leading or trailing spaces do not change the search.
                viewModel.searchText = search.text.toString().trim()
                listAdapter.refresh()
            }
            // Returning false leaves the event unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
        findViewById<Button>(R.id.btn_logout).setOnClickListener { viewModel.logoutService() }
        // Runs on every emission of logoutService, whatever the reply, so any logout reply shows
        // the login screen.
        viewModel.logoutService.observe(this) { showLogin() }
    }

    private fun showApps() {
        // The grid shows three apps per row.
        recycler.layoutManager = if (isGrid) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        recycler.adapter = if (isGrid) gridAdapter else listAdapter
    }

    override fun onLoginError() {
        // Posted to the UI thread so the call also works when it comes from a background thread.
        runOnUiThread { showLogin() }
    }

    private fun showLogin() {
        // A commit after the state is saved throws IllegalStateException, so login is not shown
        // then.
        if (!supportFragmentManager.isStateSaved) {
            // replace is not added to the back stack, so Back does not return to the app list.
            supportFragmentManager.beginTransaction().replace(R.id.auth_container, LoginFragment()).commit()
        }
    }
}
