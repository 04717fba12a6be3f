/*
 * A Timber tree that injects the shared AnalyticManager when it is created, so it can only be
 * built after App has made the component.
 */
package de.fenvonia.callabike.analytics

import android.util.Log
import de.fenvonia.callabike.App
import timber.log.Timber
import javax.inject.Inject

/**
 * Hands what is logged through Timber to crash reporting: a throwable as a non-fatal exception,
 * a warning or error message as crash information.
 */
class AnalyticsLoggingTree : Timber.Tree() {
    @Inject
    lateinit var analyticManager: AnalyticManager

    init {
        App.getComponent().inject(this)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // WARN, ERROR and ASSERT messages are kept as crash information, while Timber.i and
        // Timber.d messages are dropped.
        if (priority >= Log.WARN) {
            analyticManager.logCrashInformation(message)
        }
        // This check does not depend on priority, so even a debug call with a throwable sends it.
        // For Timber.e(ex, msg) the message is logged before the exception is sent.
        if (t != null) {
            analyticManager.sendNonFatalException(t)
        }
    }
}
