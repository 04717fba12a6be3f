/*
 * Declares the app's analytics and crash-reporting calls: screens, events, exceptions, crash log
 * lines and the user's usage-data choice. AppModule provides AnalyticManagerImpl as the single
 * implementation, and callers receive it by injection.
 */
package de.fenvonia.callabike.analytics

import android.app.Activity
import android.os.Bundle

interface AnalyticManager {
    fun isAnalyticEnabled(): Boolean
    fun isUseDataChecked(): Boolean
    fun sendScreen(activity: Activity?, name: String?)
    fun sendEvent(category: String, action: String?)
    fun sendEvent(category: String, arguments: Bundle)
    fun sendEvent(category: String, action: String?, label: String?)
    fun sendException(ex: Throwable?)
    fun sendNonFatalException(ex: Throwable?)
    fun logCrashInformation(message: String)
    fun onUsageDataChange(value: Boolean)
}
