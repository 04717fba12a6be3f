/*
 * Turns a map of strings into a Bundle and sends it as an event named click or cancellation. For
 * example, logClick(mapOf("button" to "rent")) sends click with button=rent.
 */
package de.fenvonia.callabike.util

import android.os.Bundle
import de.fenvonia.callabike.analytics.AnalyticsStaticInjectionTarget

object AnalyticsUtils {
    fun logClick(values: Map<String, String>) = send("click", values)

    fun logCancellation(values: Map<String, String>) = send("cancellation", values)

    private fun send(event: String, values: Map<String, String>) {
        val bundle = Bundle()
        values.forEach { (key, value) -> bundle.putString(key, value) }
        // A new target per call, which still resolves to the shared singleton manager.
        AnalyticsStaticInjectionTarget().analyticManager.sendEvent(event, bundle)
    }
}
