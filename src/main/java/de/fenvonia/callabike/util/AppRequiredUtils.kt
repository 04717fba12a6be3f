package de.fenvonia.callabike.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import de.fenvonia.callabike.R
import java.text.SimpleDateFormat
import java.util.Locale

class AppRequiredUtils {

    /**
     * An area whose users are asked to install another app once startDate is reached. The circle
     * is radiusInMeters around location.
     */
    private class RequiresAppCity(
        val title: Int,
        val message: Int,
        val location: LatLng,
        val radiusInMeters: Int,
        val playStoreLink: Int,
        val startDate: String
    )

    /**
     * Checks whether the position lies within a city that requires the app and, if so,
     * asks the user to download it.
     *
     * @param currentPosition current position of the user
     * @param activity used to show the dialog, or null to only run the check
     */
    fun checkAppRequired(currentPosition: LatLng, activity: Activity?): Boolean {

        /**
         * Only the first city whose circle contains the position is used. The distance is in
         * meters, and a point exactly on the radius counts as inside.
         */
        val appRequiredCity = requiredCities.firstOrNull { city ->
            val distance = SphericalUtil.computeDistanceBetween(currentPosition, city.location)
            distance <= city.radiusInMeters
        } ?: return false

        /**
         * The start date is read in the device's default time zone, not UTC.
         */
        val launchDate =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.GERMANY
            ).parse(appRequiredCity.startDate) ?: return false

        // no trigger before launchDate
        if (System.currentTimeMillis() < launchDate.time) return false

        /**
         * Without an activity the result only reports that a city applies and its start has
         * passed. No dialog is shown and nothing is logged.
         */
        if (activity == null) return true

        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setTitle(appRequiredCity.title)
            .setMessage(appRequiredCity.message)
            .setNegativeButton(R.string.cancel_button) { d, _ ->
                AnalyticsUtils.logCancellation(mapOf("requires_app" to appRequiredCity.title.toString()))
                d?.dismiss()
            }
            .setPositiveButton(R.string.go_to_play) { d, _ ->
                d?.dismiss()

                // The logged value is the title's resource id as a number, not its text.
                AnalyticsUtils.logClick(mapOf("requires_app" to appRequiredCity.title.toString()))

                // The resource holds the package id that is appended to the store URI.
                val link = activity.getString(appRequiredCity.playStoreLink)
                val uri = "market://details?id=$link".toUri()
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                // If no app handles market: links, the same package id opens as a Play Store web
                // page through whatever handles https links instead.
                try {
                    activity.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            ("https://play.google.com/store/apps/details?id=$link").toUri()
                        )
                    )
                }
            }
            .setOnCancelListener {
                AnalyticsUtils.logCancellation(
                    mapOf(
                        "requires_app" to appRequiredCity.title.toString()
                    )
                )
            }
            .setCancelable(false)
            .create()

        /**
         * Don't cancel if user touches outside of the alert..
         */
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()

        return true
    }

    companion object {
        private val requiredCities = mutableListOf(
            RequiresAppCity(
                title = R.string.app_required_title_srhh,
                message = R.string.app_required_message_srhh,
                location = LatLng(53.551086, 9.993682),
                radiusInMeters = 25000,
                playStoreLink = R.string.app_required_play_store_srhh,
                startDate = "2020-03-17 00:00:01"
            )
        )
    }
}
