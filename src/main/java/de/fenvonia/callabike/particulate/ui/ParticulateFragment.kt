/*
 * Shows a signed-in user's particulate coin counts (available and spent) and lets them opt in,
 * then open a spend page in the browser. onCreateView binds the views and click handlers, and
 * onActivityCreated loads the shared preferences and the activity-scoped view model, then shows
 * the last stored counts. Each onResume runs validateOverlay, which either shows the opt-in
 * overlay or starts observing the view model's response. The observer updates the counters, keeps
 * the login token for the spend link and stores the new counts. onPause hides the progress bar and
 * removes the view model's completion callback.
 */
package de.fenvonia.callabike.particulate.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import de.fenvonia.callabike.App
import de.fenvonia.callabike.R
import de.fenvonia.callabike.analytics.AnalyticManager
import de.fenvonia.callabike.apiclient.data.CustomerData
import de.fenvonia.callabike.fragments.CABBaseFragment
import de.fenvonia.callabike.nav.IntentStarter
import de.fenvonia.callabike.particulate.ParticulateConstants
import de.fenvonia.callabike.particulate.addUser
import de.fenvonia.callabike.particulate.containsUser
import de.fenvonia.callabike.ui.CABCoreMain
import de.zweidenker.particulate.model.ParticulateResponse
import javax.inject.Inject

class ParticulateFragment : CABBaseFragment() {

    /**
     * Injection runs at construction, before any lifecycle callback, so analyticManager is set
     * before any click handler can fire.
     */
    init {
        App.getComponent().inject(this)
    }

    @Inject
    internal lateinit var analyticManager: AnalyticManager

    private lateinit var viewModel: ParticulateFragmentViewModel
    private lateinit var optInOverlay: View
    private lateinit var availableCoins: TextSwitcher
    private lateinit var spentCoins: TextSwitcher
    private lateinit var spendButton: TextView
    private lateinit var preferences: SharedPreferences
    /**
     * Mirrors the stored opt-in flag and decides whether the spend button records the opt-in or
     * opens the spend page.
     */
    private var optIn: Boolean = false
    /**
     * Stays null until the first response arrives, so spend clicks before then do nothing.
     */
    private var authorization: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_particulate, container, false)

        optInOverlay = view.findViewById(R.id.overlay_opt_in)
        availableCoins = view.findViewById(R.id.digits_available_coins)
        spentCoins = view.findViewById(R.id.digits_spent_coins)
        spendButton = view.findViewById(R.id.button_spend)

        // The same two animation objects are shared by both counters.
        val inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
        val outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
        availableCoins.inAnimation = inAnimation
        availableCoins.outAnimation = outAnimation
        spentCoins.inAnimation = inAnimation
        spentCoins.outAnimation = outAnimation

        view.findViewById<TextView>(R.id.button_info)
                .setOnClickListener {
                    analyticManager.sendEvent("particulate", "info")
                    IntentStarter.startBrowserIntent(activity, resources.getString(R.string.particulate_info_link))
                }

        spendButton.setOnClickListener {
            if (optIn) {
                if (authorization != null) {
                    analyticManager.sendEvent("particulate", "spend")
                    // The spend URL is the view model's link, the spend path and the login token
                    // from the last response.
                    IntentStarter.startBrowserIntent(activity, viewModel.link + "/spenden/?authorization_key=" + authorization)
                }

            } else {
                analyticManager.sendEvent("particulate", "opt-in")
                // The opt-in is stored first so that validateOverlay reads it back as true and
                // switches to the counter view.
                preferences.addUser(ParticulateConstants.OPT_IN)
                // Passing false means that missing credentials trigger a login request rather than
                // leaving the screen.
                validateOverlay(false)
            }
        }

        initProgressBar(view.findViewById(R.id.progressBar))

        if (!CustomerData.hasValidCredentials()) {
            requestUserLogin()
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as CABCoreMain).supportActionBar!!.title = resources.getString(R.string.particulate_title)

        // preferences must be set here, before onResume and any click, or the lateinit access
        // would throw.
        preferences = activity!!.getSharedPreferences(activity!!.getString(R.string.pref_filename),  Context.MODE_PRIVATE)
        // Scoped to the activity, so the same view model instance is shared across fragment
        // instances within that activity.
        viewModel = ViewModelProviders.of(activity!!).get(ParticulateFragmentViewModel::class.java)

        // setCurrentText shows the stored value without animation, and "0" is used when nothing
        // has been stored yet.
        availableCoins.setCurrentText(preferences.getString(ParticulateConstants.LAST_AVAILABLE, "0"))
        spentCoins.setCurrentText(preferences.getString(ParticulateConstants.LAST_SPENT, "0"))
    }

    override fun onResume() {
        super.onResume()
        // With quit set to true, a user who returns without credentials is sent to search instead
        // of being prompted again.
        validateOverlay(true)
    }

    override fun onPause() {
        hideProgress()
        viewModel.removeCompletion()
        super.onPause()
    }

    private fun validateOverlay(quit: Boolean) {
        if (CustomerData.hasValidCredentials()) {
            analyticManager.sendScreen(activity, "particulate")

            optIn = preferences.containsUser(ParticulateConstants.OPT_IN)
            if (optIn) {
                optInOverlay.visibility = View.GONE
                spendButton.setText(R.string.particulate_campaign)
                showProgress()
                // hideProgress is passed as the completion callback; onPause removes it so it does
                // not run after the fragment pauses.
                viewModel.observeResponse(this, responseObserver, ::hideProgress)
            } else {
                optInOverlay.visibility = View.VISIBLE
                spendButton.setText(R.string.particulate_participate)
            }
        } else {
            if (quit) {
                (activity as CABCoreMain).switchToSearch()
            } else {
                requestUserLogin()
            }
        }
    }

    private fun showProgress() {
        getProgressBar()?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        // The progress bar is hidden only while the fragment is visible.
        if (isVisible) {
            getProgressBar()?.visibility = View.GONE
        }
    }

    // Animates the counters only when a value differs from the last stored one
    private val responseObserver = Observer<ParticulateResponse> { response ->
        if (response != null) {
            // If "5" is stored and the response has 5, the text stays unchanged; if the response
            // has 7, the switcher slides in "7".
            if (preferences.getString(ParticulateConstants.LAST_AVAILABLE, "0") != response.amountBalanceInCoins.toString()) {
                availableCoins.setText(response.amountBalanceInCoins.toString())
            }

            if (preferences.getString(ParticulateConstants.LAST_SPENT, "0") != response.amountDonatedInCoins.toString()) {
                spentCoins.setText(response.amountDonatedInCoins.toString())
            }

            authorization = response.dbConnect.loginToken

            // These stored values become the baseline for the next comparison and the initial text
            // in onActivityCreated, and apply writes them asynchronously.
            preferences.edit()
                    .putString(ParticulateConstants.LAST_AVAILABLE, response.amountBalanceInCoins.toString())
                    .putString(ParticulateConstants.LAST_SPENT, response.amountDonatedInCoins.toString())
                    .apply()
        }
    }
}
