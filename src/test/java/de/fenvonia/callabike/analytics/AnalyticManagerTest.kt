/*
 * Tests the rules expected of AnalyticManagerImpl. Sending needs both the R.bool.analytics_enabled
 * flag and the stored usage choice. Opting out resets data. Known network exceptions become
 * analytics events, and other exceptions go to Crashlytics. Crash reporting follows the flag
 * alone. Results are read from the recorded Firebase calls in sent and from the Crashlytics
 * records.
 */
package de.fenvonia.callabike.analytics

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import de.fenvonia.callabike.AppTest
import de.fenvonia.callabike.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import timber.log.Timber
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

class AnalyticManagerTest : AppTest() {
    /**
     * A new injection target on each access, but always the same singleton manager.
     */
    private val manager get() = AnalyticsStaticInjectionTarget().analyticManager
    /**
     * The same file the injected manager reads, so values written here affect it.
     */
    private val preferences get() = app.getSharedPreferences(app.getString(R.string.pref_filename), Context.MODE_PRIVATE)

    /** The app with R.bool.analytics_enabled false. */
    private fun flagOff() = object : ContextWrapper(app) {
        override fun getResources(): Resources =
            object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                // The && short-circuits, so only the analytics flag reads false, and every other
                // boolean keeps its resource value.
                override fun getBoolean(id: Int) = id != R.bool.analytics_enabled && super.getBoolean(id)
            }
    }

    @Test
    fun screensAndEventsFollowTheFlagAndTheStoredChoice() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).get()
        // A fresh start with consent stored sends at once
        manager.sendScreen(activity, "main")
        manager.sendEvent("rent", "start", "station")
        // The category becomes the event name, with action and label as parameters.
        assertEquals(listOf("screen main", "rent {action=start, label=station}"), sent)

        sent.clear()
        // Four calls, each blocked differently: by the flag off, by the stored false for the
        // injected manager, and by the stored false for a manager built afresh. The fresh manager
        // is expected to read the stored choice as well.
        AnalyticManagerImpl(flagOff()).sendEvent("rent", "start")
        // commit writes synchronously before the next call reads the choice.
        preferences.edit().putBoolean("GA_SETTINGS_KEY", false).commit()
        manager.sendEvent("rent", "start")
        AnalyticManagerImpl(app).sendScreen(activity, "main")
        assertEquals(listOf<String>(), sent)
    }

    @Test
    fun optingOutResetsCollectedDataAndStopsSending() {
        manager.onUsageDataChange(false)
        manager.sendEvent("rent", "start")
        // Opting out is expected to reset collected data and then disable collection, in that
        // order, and to drop the event that follows.
        assertEquals(listOf("reset", "collection false"), sent)
    }

    @Test
    fun networkFailuresBecomeEventsAndOtherExceptionsReachCrashlytics() {
        // mapOf keeps insertion order, so the expected list lines up with the send order.
        // SSLPeerUnverifiedException and SSLHandshakeException extend SSLException,
        // ConnectException extends SocketException, and SocketTimeoutException extends
        // InterruptedIOException. So the peer case's separate event shows that the more specific
        // type is matched first.
        val expected = mapOf(
            UnknownHostException() to "api_no_internet",
            SSLPeerUnverifiedException("peer") to "api_unverified_internet",
            SSLHandshakeException("handshake") to "api_slow_internet",
            SSLException("ssl") to "api_slow_internet",
            ConnectException() to "api_slow_internet",
            SocketTimeoutException() to "api_slow_internet",
            InterruptedIOException() to "api_slow_internet",
        )
        expected.keys.forEach { manager.sendNonFatalException(it) }
        // Each event carries the exception's toString under exception, for example
        // "api_no_internet {exception=java.net.UnknownHostException}".
        assertEquals(expected.map { (ex, event) -> "$event {exception=$ex}" }, sent)

        sent.clear()
        // A plain SocketException is expected to yield neither an event nor a recorded exception,
        // although its subclass ConnectException gave an event above.
        manager.sendNonFatalException(SocketException())
        val crash = IllegalStateException()
        // Through Timber, as the app logs
        Timber.e(crash, "failed")
        assertEquals(listOf<String>(), sent)
        // Timber.e reaches sendNonFatalException through AnalyticsLoggingTree, so the exception
        // logged through Timber is the only one recorded.
        assertEquals(listOf(crash), crashlytics.recordedExceptions)
    }

    @Test
    fun crashReportsFollowOnlyTheFlag() {
        // The usage choice turns off analytics only; crash reporting below still runs.
        preferences.edit().putBoolean("GA_SETTINGS_KEY", false).commit()
        val crash = IllegalStateException()
        manager.sendException(crash)
        // WARN meets the tree's threshold and reaches logCrashInformation, while INFO does not, so
        // only "warning" is logged.
        Timber.w("warning")
        Timber.i("information")
        assertEquals(listOf(crash), crashlytics.recordedExceptions)
        assertEquals(listOf("warning"), crashlytics.logs)
        assertTrue(crashlytics.collectionEnabled)

        val disabled = AnalyticManagerImpl(flagOff())
        disabled.sendException(crash)
        disabled.sendNonFatalException(crash)
        disabled.logCrashInformation("warning")
        // Both counts stay at one from above: with the flag off, nothing new reaches Crashlytics.
        assertEquals(1, crashlytics.recordedExceptions.size)
        assertEquals(1, crashlytics.logs.size)
    }
}
