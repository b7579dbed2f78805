/*
 * Groups the subscription add-ons, with one non-null property per feature, such as analytics,
 * consent form, screenshot prevention and white label, each held in its own nested type.
 */
package app.galvezo.android.network.response.settingsResponse

data class SubscriptionAddOns(
    val app_analytics_feature: AppAnalyticsFeature,
    val consent_form_feature: ConsentFormFeature,
    val customer_support_modules: CustomerSupportModules,
    val language_support_feature: LanguageSupportFeature,
    val multisite_support_feature: MultisiteSupportFeature,
    val prevent_screenshot_feature: PreventScreenshotFeature,
    val white_label_feature: WhiteLabelFeature
)
