/*
 * The four analytics-backend calls that FirebaseAnalyticsController forwards to Firebase
 * Analytics.
 */
package de.fenvonia.callabike.analytics

import android.app.Activity
import android.os.Bundle

interface IAnalyticsController {
    fun setCurrentScreen(activity: Activity, screenName: String?)
    fun logEvent(name: String, params: Bundle)
    fun resetAnalyticsData()
    fun setAnalyticsCollectionEnabled(enabled: Boolean)
}
