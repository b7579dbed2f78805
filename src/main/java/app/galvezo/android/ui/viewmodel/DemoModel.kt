/*
 * Empty ViewModel with no state or behaviour of its own.
 */
package app.galvezo.android.ui.viewmodel

import androidx.lifecycle.ViewModel

class DemoModel : ViewModel() {}
