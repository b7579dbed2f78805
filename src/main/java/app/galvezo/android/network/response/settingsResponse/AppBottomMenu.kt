package app.galvezo.android.network.response.settingsResponse

/**
 * Part of the settings JSON that the app does not read.
 */
class AppBottomMenu
