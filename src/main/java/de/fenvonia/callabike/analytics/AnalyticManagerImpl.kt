/*
 * Sends screen views, events and exceptions to an analytics controller and to Firebase
 * Crashlytics. Two settings gate them: a resource flag and a stored usage-data preference. The
 * constructor creates the controller through setUp only when both allow it, so otherwise analytics
 * stays null and calls through it do nothing. Screen and event calls also need isUsageDataChecked,
 * which onUsageDataChange sets. Exception and log calls depend on the resource flag alone.
 */
package de.fenvonia.callabike.analytics

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fenvonia.callabike.App
import de.fenvonia.callabike.R
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

internal class AnalyticManagerImpl(context: Context) : AnalyticManager {
    private var analytics: IAnalyticsController? = null
    private var crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Read once from R.bool.analytics_enabled in init and never changed afterwards.
     */
    private var isAnalyticEnable = false
    /**
     * Set by setUp, which runs at start when the stored preference allows collection, and by
     * onUsageDataChange.
     */
    private var isUsageDataChecked = false

    @Inject
    @JvmField
    var settings: SharedPreferences? = null

    init {
        // Injection must come first because isAnalyticAvailable below reads settings with !!,
        // which throws while it is null.
        App.getComponent().inject(this)
        isAnalyticEnable = context.resources.getBoolean(R.bool.analytics_enabled)
        if (isAnalyticAvailable()) {
            setUp(context)
        }
        // Crashlytics collection is switched on whatever the flag or preference says; only the
        // record and log calls are gated.
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    private fun isAnalyticAvailable(): Boolean {
        return isAnalyticEnabled() && isUseDataChecked()
    }

    override fun isAnalyticEnabled(): Boolean {
        return isAnalyticEnable
    }

    override fun isUseDataChecked(): Boolean {
        // A missing key counts as consent because the default is true.
        return settings!!.getBoolean("GA_SETTINGS_KEY", true)
    }

    override fun sendScreen(activity: Activity?, name: String?) {
        if (isAnalyticAvailable() && isUsageDataChecked) {
            activity?.let { analytics?.setCurrentScreen(it, name) }
        }
    }

    override fun sendEvent(category: String, action: String?) {
        sendEvent(category, action, null)
    }

    override fun sendEvent(category: String, arguments: Bundle) {
        if (isAnalyticAvailable() && isUsageDataChecked) {
            analytics?.logEvent(category, arguments)
        }
    }

    override fun sendEvent(category: String, action: String?, label: String?) {
        val bundle = Bundle()
        // The action is stored even when null, the label only when present; ("particulate",
        // "announcement", "none") gives action=announcement, label=none.
        bundle.putString(ANALYTICS_KEY_ACTION, action)

        label?.let {
            bundle.putString(ANALYTICS_KEY_LABEL, label)
        }
        sendEvent(category, bundle)
    }

    override fun sendException(ex: Throwable?) {
        if (isAnalyticEnable) {
            // The !! requires ex to be non-null here.
            crashlytics.recordException(ex!!)
        }
    }

    override fun sendNonFatalException(ex: Throwable?) {
        if (isAnalyticEnable) {
            when {
                // Known network errors become analytics events rather than Crashlytics reports: no
                // internet, unverified or slow internet. Other SocketExceptions are dropped, and
                // the rest are recorded.
                ex is UnknownHostException -> analytics?.logEvent("api_no_internet",
                        Bundle().apply { putString(ANALYTICS_KEY_EXCEPTION, ex.toString()) })
                // Subclasses come before their superclasses: SSLPeerUnverifiedException before
                // SSLException, ConnectException before SocketException.
                (ex is SSLPeerUnverifiedException) -> analytics?.logEvent(
                    "api_unverified_internet",
                    Bundle().apply { putString(ANALYTICS_KEY_EXCEPTION, ex.toString()) })
                (ex is SSLException
                    || ex is SSLHandshakeException
                    || ex is ConnectException
                    || ex is SocketTimeoutException
                    || ex is InterruptedIOException) -> analytics
                    ?.logEvent("api_slow_internet",
                        Bundle().apply { putString(ANALYTICS_KEY_EXCEPTION, ex.toString()) })
                (ex is SocketException) -> Unit
                else -> crashlytics.recordException(ex!!)
            }
        }
    }

    override fun logCrashInformation(message: String) {
        if (isAnalyticEnable) {
            crashlytics.log(message)
        }
    }

    override fun onUsageDataChange(value: Boolean) {
        if (!value) {
            // Turning usage off first clears the data the controller already holds, then disables
            // collection.
            analytics?.resetAnalyticsData()
        }
        setUsageDataChecked(value)
    }

    private fun setUsageDataChecked(value: Boolean) {
        analytics?.setAnalyticsCollectionEnabled(value)

        isUsageDataChecked = value
    }

    /**
     * Called only from init after the stored preference was checked, so collection starts enabled.
     */
    private fun setUp(context: Context) {
        analytics = FirebaseAnalyticsController(context)
        setUsageDataChecked(true)
    }

    companion object {
        const val ANALYTICS_KEY_ACTION = "action"
        const val ANALYTICS_KEY_EXCEPTION = "exception"
        const val ANALYTICS_KEY_LABEL = "label"
    }
}
