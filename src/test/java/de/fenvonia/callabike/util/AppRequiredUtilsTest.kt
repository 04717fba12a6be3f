/*
 * Tests AppRequiredUtils through GartaLiaActivity under Robolectric; every test starts from
 * startInHamburg, whose GPS fix in Hamburg must make the activity show the Hamburg app-required
 * dialog on start. The tests then check that a far-off point shows no further dialog, that install
 * opens a store link, and that each button logs its event with the dialog's title resource id.
 */
package de.fenvonia.callabike.util

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import de.fenvonia.callabike.AppTest
import de.fenvonia.callabike.R
import de.gartalia.stuttgart.GartaLiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AppRequiredUtilsTest : AppTest() {

    /** Starts the main screen with the device last seen in Hamburg. */
    private fun startInHamburg(): Pair<GartaLiaActivity, AlertDialog> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.55; longitude = 10.0 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val activity = Robolectric.buildActivity(GartaLiaActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.app_required_message_srhh), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        return activity to dialog
    }

    @Test
    fun dialogShowsInHamburgOnly() {
        val (activity, dialog) = startInHamburg()
        dialog.dismiss()
        // At 48.78, 9.18, far south of 53.55, 10.0, the check answers false, and the next
        // assertion proves it shows no dialog either, since the latest one is still the dismissed
        // Hamburg dialog.
        assertFalse(AppRequiredUtils().checkAppRequired(LatLng(48.78, 9.18), activity))
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun installOpensTheStoreAndIsLogged() {
        val (activity, dialog) = startInHamburg()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=de.gartalia.hamburg", shadowOf(activity).nextStartedActivity.dataString)

        // Where nothing handles market: links, a browser opens the store's web page
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("browser", "browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // CATEGORY_DEFAULT is needed because implicit intents passed to startActivity only match
        // filters that carry it.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val retry = AppRequiredUtils()
        retry.checkAppRequired(LatLng(53.55, 10.0), activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://play.google.com/store/apps/details?id=de.gartalia.hamburg",
            shadowOf(activity).nextStartedActivity.dataString)
        val title = R.string.app_required_title_srhh
        // Each install click logs one click event whose requires_app value is the integer title
        // resource id, not its text; filtering by prefix ignores any other events.
        assertEquals(listOf("click {requires_app=$title}", "click {requires_app=$title}"), sent.filter { it.startsWith("click") })
    }

    @Test
    fun cancelIsLogged() {
        val (_, dialog) = startInHamburg()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Unlike the install test, this compares the whole list, so the cancel click must be the
        // only event recorded.
        assertEquals(listOf("cancellation {requires_app=${R.string.app_required_title_srhh}}"), sent)
    }
}
