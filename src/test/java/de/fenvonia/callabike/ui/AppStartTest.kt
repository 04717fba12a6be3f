/*
 * Launches whichever activity the manifest marks as launcher under Robolectric and checks that it
 * was given settings. It also checks that it holds the very same analytics manager object as
 * AnalyticsStaticInjectionTarget and a fresh ParticulateFragment, then dumps the visible,
 * non-empty texts of its view tree to standard output.
 */
package de.fenvonia.callabike.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.fenvonia.callabike.AppTest
import de.fenvonia.callabike.analytics.AnalyticsStaticInjectionTarget
import de.fenvonia.callabike.particulate.ui.ParticulateFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Starts the launcher activity that the manifest names and prints what its screen shows.
 */
class AppStartTest : AppTest() {

    @Test
    fun launcherActivityStartsInjectedWithOneAnalyticManager() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<CABCoreMain>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()

        assertNotNull(activity.settings)
        assertSame(activity.analyticManager, AnalyticsStaticInjectionTarget().analyticManager)
        assertSame(activity.analyticManager, ParticulateFragment().analyticManager)

        println("Screen of ${launcher.name}:")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // Returning here skips a whole hidden subtree, children included, whether the view is
        // INVISIBLE or GONE.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
