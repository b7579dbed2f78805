/*
 * Wraps a single non-null SubscriptionAddOns value in an immutable data class.
 */
package app.galvezo.android.network.response.settingsResponse

data class Billing(
    val subscription_add_ons: SubscriptionAddOns
)
