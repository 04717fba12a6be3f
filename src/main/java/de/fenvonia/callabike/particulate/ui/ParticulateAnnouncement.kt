/*
 * Shows a one-time participation dialog to a logged-in user and records the answer. showIfNotShown
 * checks credentials, the R.bool.particulate_enabled flag and whether the current user id is
 * already in the string set stored under ANNOUNCEMENT_SHOWN. Then show adds the fragment under a
 * fixed tag or reuses one already attached. The OK button writes OPT_IN when the box is ticked and
 * ANNOUNCEMENT_SHOWN through addUser, sends an analytics event, dismisses and calls
 * onDismissListener. The companion and the fragment open the same preference file, so what the
 * button writes is what the next check reads.
 */
package de.fenvonia.callabike.particulate.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.fenvonia.callabike.App
import de.fenvonia.callabike.R
import de.fenvonia.callabike.analytics.AnalyticManager
import de.fenvonia.callabike.apiclient.data.CustomerData
import de.fenvonia.callabike.nav.IntentStarter
import de.fenvonia.callabike.particulate.ParticulateConstants.ANNOUNCEMENT_FRAGMENT_TAG
import de.fenvonia.callabike.particulate.ParticulateConstants.ANNOUNCEMENT_SHOWN
import de.fenvonia.callabike.particulate.ParticulateConstants.OPT_IN
import de.fenvonia.callabike.particulate.addUser
import de.fenvonia.callabike.particulate.currentUser
import javax.inject.Inject

/**
 * Shows the participation announcement if it has not been shown yet or does nothing.
 */
public class ParticulateAnnouncement : DialogFragment() {

    @Inject
    internal lateinit var analyticManager: AnalyticManager
    /**
     * Called after the OK button dismisses the dialog; showIfNotShown passes no callback to show,
     * so on that path it is null.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * Assigned in onActivityCreated, so the OK handler relies on that having run before a click.
     */
    private lateinit var sharedPreferences: SharedPreferences

    init {
        // Injection happens at construction, so analyticManager is ready before any view callback.
        App.getComponent().inject(this)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogView = layoutInflater.inflate(R.layout.dialog_particulate_announcement, container, false)
        dialog?.setCanceledOnTouchOutside(false)

        // Together with the line above, this rules out closing by touching outside or by cancel.
        isCancelable = false
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Consume the back key so the dialog can only be closed through its buttons
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        val checkOptIn = dialogView.findViewById<CheckBox>(R.id.check_opt_in)

        dialogView.findViewById<TextView>(R.id.button_ok).setOnClickListener {

            // Without valid credentials nothing is stored or sent, but the dialog is still
            // dismissed and the listener still called.
            if (CustomerData.hasValidCredentials()) {
                // The label sent with the event is "participating" when the box is ticked, else
                // "none".
                val action = if (checkOptIn.isChecked) {
                    sharedPreferences.addUser(OPT_IN)
                    "participating"
                } else {
                    "none"
                }
                // Written whatever the checkbox says; showIfNotShown reads this same key to decide
                // whether to show again.
                sharedPreferences.addUser(ANNOUNCEMENT_SHOWN)
                analyticManager.sendEvent("particulate", "announcement", action)
            } else {
                Log.e("Particulate", "The announcement was shown even though the user is not logged in!")
            }

            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            dismissAllowingStateLoss()
            onDismissListener?.invoke()
        }


        dialogView.findViewById<TextView>(R.id.button_info).setOnClickListener {
            analyticManager.sendEvent("particulate", "announcement-info")
            // Opens the info link in a browser while the dialog stays open.
            IntentStarter.startBrowserIntent(activity, resources.getString(R.string.particulate_info_link))
        }


        return dialogView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sharedPreferences = activity!!.getSharedPreferences(activity!!.getString(R.string.pref_filename), Context.MODE_PRIVATE)
    }

    public companion object Singleton {

        /**
         * Shows the announcement if:
         * - The user has not seen it and user is logged in with valid credentials
         * - Particulate is enabled
         * Otherwise this does nothing.
         *
         * @return `true` if the announcement will be shown, `false` otherwise.
         */
        public fun showIfNotShown(fragmentManager: FragmentManager, context: Context): Boolean {
            val prefs = context.getSharedPreferences(context.getString(R.string.pref_filename), Context.MODE_PRIVATE)

            if (CustomerData.hasValidCredentials() && context.resources.getBoolean(R.bool.particulate_enabled)) {
                // A null id means no current user, so nothing is shown even with valid
                // credentials.
                val webId = currentUser()
                if (webId != null) {
                    val previousUsers = prefs.getStringSet(ANNOUNCEMENT_SHOWN, null)
                    // A missing set means nobody has seen it yet; otherwise the current id must be
                    // absent from the set.
                    if (previousUsers == null || !previousUsers.contains(webId)) {
                        show(fragmentManager)
                        return true
                    }
                }
            }
            return false
        }

        private fun show(fm: FragmentManager, callback: (() -> Unit)? = null): ParticulateAnnouncement {
            // Reusing a fragment already attached under the tag keeps repeated calls from adding a
            // second dialog.
            val dialog = fm.findFragmentByTag(ANNOUNCEMENT_FRAGMENT_TAG) as ParticulateAnnouncement?
                ?: ParticulateAnnouncement().also {
                    val ft = fm.beginTransaction()
                    ft.add(it, ANNOUNCEMENT_FRAGMENT_TAG)
                    // commitAllowingStateLoss lets the add go through even after the host has
                    // saved its state.
                    ft.commitAllowingStateLoss()
                }
            dialog.onDismissListener = callback
            return dialog
        }
    }
}
