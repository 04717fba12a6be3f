/*
 * Runs the particulate feature end to end in a Robolectric activity against a local
 * ParticulateServer. It covers the once-per-customer announcement, the login dialog shown when the
 * screen is opened logged out, loading and showing coins after opt-in, the donation link, and
 * keeping stored counts when a load fails. Each test gets a fresh server, and the activity is
 * created only when a test first touches it.
 */
package de.fenvonia.callabike.particulate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.fenvonia.callabike.AppTest
import de.fenvonia.callabike.R
import de.fenvonia.callabike.apiclient.data.CustomerData
import de.fenvonia.callabike.particulate.ParticulateConstants.ANNOUNCEMENT_FRAGMENT_TAG
import de.fenvonia.callabike.particulate.ParticulateConstants.ANNOUNCEMENT_SHOWN
import de.fenvonia.callabike.particulate.ParticulateConstants.LAST_AVAILABLE
import de.fenvonia.callabike.particulate.ParticulateConstants.LAST_SPENT
import de.fenvonia.callabike.particulate.ParticulateConstants.OPT_IN
import de.fenvonia.callabike.particulate.ui.ParticulateAnnouncement
import de.fenvonia.callabike.particulate.ui.ParticulateFragment
import de.zweidenker.particulate.server.ParticulateServer
import de.gartalia.stuttgart.GartaLiaActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.FileNotFoundException

class ParticulateTest : AppTest() {
    private val preferences get() = app.getSharedPreferences(app.getString(R.string.pref_filename), Context.MODE_PRIVATE)
    private val link get() = app.getString(R.string.particulate_link)
    private lateinit var server: ParticulateServer
    /**
     * lazy delays creating and resuming the activity until first use, so logins and preferences
     * set earlier in a test are in place when onResume decides on the announcement.
     */
    private val controller by lazy { Robolectric.buildActivity(GartaLiaActivity::class.java).setup() }
    private val activity get() = controller.get()

    @Before
    fun startServer() {
        // Listens on the port of the link the view model requests, so its loads reach this server.
        // Later assertions expect 12 available and 3 spent coins for customer 4711.
        server = ParticulateServer(Uri.parse(link).port, "4711:12:3")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Sets only the customer number, which currentUser() then uses as the key in the per-customer
     * sets.
     */
    private fun logIn(customerNumber: String) = CustomerData.setCurrent(CustomerData(customerNumber, null))

    private fun announcement() =
        activity.supportFragmentManager.findFragmentByTag(ANNOUNCEMENT_FRAGMENT_TAG) as ParticulateAnnouncement?

    private fun openScreen(): ParticulateFragment? {
        // The click commits a fragment transaction that runs only on idle. A null result means no
        // ParticulateFragment was added.
        shadowOf(activity).clickMenuItem(R.id.menu_particulate)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ParticulateFragment>().singleOrNull()
    }

    private fun switcher(fragment: ParticulateFragment, id: Int) = fragment.view!!.findViewById<TextSwitcher>(id)

    /**
     * The TextSwitcher's visible child, the one filled last.
     */
    private fun shown(switcher: TextSwitcher) = (switcher.currentView as TextView).text.toString()

    @Test
    fun announcementShowsOncePerLoggedInCustomer() {
        // Creates the activity here with no one logged in, so nothing is shown.
        assertNull(announcement())

        logIn("4711")
        // Pause then resume reruns onResume, which now finds no entry for 4711 and shows the
        // announcement once idle runs the transaction.
        controller.pause().resume()
        idle()
        announcement()!!.view!!.findViewById<View>(R.id.button_ok).performClick()
        idle()
        assertNull(announcement())
        // OK without the opt-in box adds the customer to the shown set only.
        assertEquals(setOf("4711"), preferences.getStringSet(ANNOUNCEMENT_SHOWN, null))
        assertNull(preferences.getStringSet(OPT_IN, null))
        assertTrue(sent.contains("particulate {action=announcement, label=none}"))
        // The same customer is not shown it a second time.
        assertFalse(ParticulateAnnouncement.showIfNotShown(activity.supportFragmentManager, activity))

        logIn("4712")
        // A different customer counts as not shown, even on the same device.
        assertTrue(ParticulateAnnouncement.showIfNotShown(activity.supportFragmentManager, activity))
        idle()
        val view = announcement()!!.view!!
        view.findViewById<View>(R.id.check_opt_in).performClick()
        view.findViewById<View>(R.id.button_info).performClick()
        assertEquals(app.getString(R.string.particulate_info_link), shadowOf(activity).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.button_ok).performClick()
        // Both customers remain because addUser adds to the stored set. Only 4712 ticked opt-in.
        assertEquals(setOf("4711", "4712"), preferences.getStringSet(ANNOUNCEMENT_SHOWN, null))
        assertEquals(setOf("4712"), preferences.getStringSet(OPT_IN, null))
    }

    @Test
    fun screenWithoutLoginAsksForItAndLeaves() {
        // Logged out, the menu click leaves no ParticulateFragment but a login dialog.
        assertNull(openScreen())
        val login = ShadowDialog.getLatestDialog() as AlertDialog
        login.findViewById<EditText>(R.id.customer_number)!!.setText("4711")
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // A number without a password is rejected, so the user stays logged out.
        assertFalse(CustomerData.hasValidCredentials())

        // The second attempt opens a new dialog, which getLatestDialog returns instead of the
        // first.
        openScreen()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        again.findViewById<EditText>(R.id.customer_number)!!.setText("4711")
        again.findViewById<EditText>(R.id.password)!!.setText("secret")
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("4711", CustomerData.getCurrent().customerNumber)
    }

    @Test
    fun optInLoadsServedCoinsAnimatesChangesAndSpendOpensDonationPage() {
        logIn("4711")
        // Marking 4711 as shown keeps the announcement off the screen. 12 matches the available
        // count the server returns.
        preferences.edit().putStringSet(ANNOUNCEMENT_SHOWN, setOf("4711")).putString(LAST_AVAILABLE, "12").commit()
        val fragment = openScreen()!!
        val spend = fragment.view!!.findViewById<Button>(R.id.button_spend)
        // 4711 is not in the opt-in set, so the overlay asks for consent first.
        assertEquals(View.VISIBLE, fragment.view!!.findViewById<View>(R.id.overlay_opt_in).visibility)

        // The first Spend click is expected to opt in and start the load. A stored LAST_SPENT
        // means the response has been handled.
        spend.performClick()
        idleUntil { preferences.getString(LAST_SPENT, null) != null }
        val available = switcher(fragment, R.id.digits_available_coins)
        val spent = switcher(fragment, R.id.digits_spent_coins)
        // TextSwitcher.setText moves to its other child. Child 1 shows that spent changed to 3 and
        // was switched, while child 0 matches available staying at the stored 12.
        assertEquals("12" to 0, shown(available) to available.displayedChild)
        assertEquals("3" to 1, shown(spent) to spent.displayedChild)
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(app.getString(R.string.particulate_campaign), spend.text)

        // The second click opens the donation page with the response's login token as
        // authorization_key: 36 characters of hex digits and hyphens.
        spend.performClick()
        val donation = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, donation.action)
        assertTrue(donation.dataString, donation.dataString!!.matches(
            Regex(Regex.escape("$link/spenden/?authorization_key=") + "[0-9a-f-]{36}")))
    }

    @Test
    fun failedLoadKeepsStoredValues() {
        logIn("0815")
        // 0815 is already opted in, so opening the screen starts a load at once. 5 and 2 are the
        // counts stored earlier.
        preferences.edit().putStringSet(OPT_IN, setOf("0815")).putString(LAST_AVAILABLE, "5").putString(LAST_SPENT, "2").commit()
        val fragment = openScreen()!!
        idleUntil { crashlytics.recordedExceptions.isNotEmpty() }
        // The failure is recorded from the worker thread. This extra idle runs the completion it
        // posts afterwards.
        idle()
        // The load is expected to fail with FileNotFoundException, and nothing else is recorded.
        assertTrue(crashlytics.recordedExceptions.single() is FileNotFoundException)
        val available = switcher(fragment, R.id.digits_available_coins)
        assertEquals("5" to 0, shown(available) to available.displayedChild)
        assertEquals("2", shown(switcher(fragment, R.id.digits_spent_coins)))
        // A failed load is expected to leave the stored counts as they were.
        assertEquals("5", preferences.getString(LAST_AVAILABLE, null))
    }
}
