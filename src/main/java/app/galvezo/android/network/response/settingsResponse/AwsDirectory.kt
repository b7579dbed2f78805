/*
 * Immutable data class holding five non-null nested values under the property names given.
 */
package app.galvezo.android.network.response.settingsResponse

data class AwsDirectory(
    val CountriesFlagUrl: CountriesFlagUrl,
    val CustomCms: CustomCms,
    val icons: Icons,
    val AppIcon: AppIcon,
    val consent_screen: ConsentScreen
)
