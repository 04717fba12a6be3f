/*
 * Forwards each IAnalyticsController call one to one to the process-wide FirebaseAnalytics
 * instance obtained from the context. It is internal, so it can only be built inside this module.
 */
package de.fenvonia.callabike.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands screens and events to Firebase Analytics.
 */
internal class FirebaseAnalyticsController(context: Context) : IAnalyticsController {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * A null screen class is passed, so only the name is set explicitly.
     */
    override fun setCurrentScreen(activity: Activity, screenName: String?) =
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)

    override fun logEvent(name: String, params: Bundle) = firebaseAnalytics.logEvent(name, params)

    override fun resetAnalyticsData() = firebaseAnalytics.resetAnalyticsData()

    override fun setAnalyticsCollectionEnabled(enabled: Boolean) =
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
}
