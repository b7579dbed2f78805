/*
 * AllAppsPagingSource calls this when a load gets body code 401 or an unsuccessful HTTP response.
 */
package app.galvezo.android.ui.adapters

interface AllAppsListener {
    fun onLoginError()
}
