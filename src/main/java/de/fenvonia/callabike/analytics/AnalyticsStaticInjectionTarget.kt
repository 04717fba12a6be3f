/*
 * Every new instance injects itself, but the manager is a component singleton, so all instances
 * hold the same one.
 */
package de.fenvonia.callabike.analytics

import de.fenvonia.callabike.App
import javax.inject.Inject

/**
 * Gives code without injected fields of its own, such as AnalyticsUtils, the shared AnalyticManager.
 */
class AnalyticsStaticInjectionTarget {
    @Inject
    lateinit var analyticManager: AnalyticManager

    init {
        App.getComponent().inject(this)
    }
}
