/*
 * The base for the Robolectric tests. instrumentedPackages lets the analytics shadow replace
 * FirebaseAnalytics methods, so every analytics call lands as text in one shared list. That list,
 * the Crashlytics records and the current customer are static and outlive a single test, so each
 * test starts by clearing them.
 */
package de.fenvonia.callabike

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fenvonia.callabike.apiclient.data.CustomerData
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import timber.log.Timber

/**
 * Runs a test in the app as its manifest starts it, with what reaches Firebase Analytics in
 * [sent] and a clean Crashlytics stand-in and login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Shared instance whose recorded exceptions, logs and collection flag the tests inspect.
     */
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    val sent get() = ShadowFirebaseAnalytics.sent

    @Before
    fun resetOutside() {
        sent.clear()
        crashlytics.recordedExceptions.clear()
        crashlytics.logs.clear()
        // Otherwise a login from an earlier test would carry over into this one.
        CustomerData.setCurrent(CustomerData(null, null))
    }

    // Each test's App plants its own tree
    @After
    fun uprootTrees() = Timber.uprootAll()

    /**
     * Runs every task queued on the main looper, such as fragment transactions and callbacks
     * posted from workers. Robolectric holds them until this call.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until condition holds, for work that runs on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        // Gives up after five seconds, when check throws IllegalStateException("timed out"). A
        // condition that already holds returns at once. Otherwise each round sleeps 10 ms for the
        // worker and then runs what it posted to the main looper.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }
}

@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Keys are sorted so the text does not depend on bundle order, giving for example "rent
        // {action=start, label=station}". A null bundle fails on !!.
        sent += "$name " + params!!.keySet().sorted().associateWith { params.get(it) }
    }

    @Implementation
    fun setCurrentScreen(activity: android.app.Activity, name: String?, screenClass: String?) {
        sent += "screen $name"
    }

    @Implementation
    fun resetAnalyticsData() {
        sent += "reset"
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        sent += "collection $enabled"
    }

    companion object {
        /**
         * One list for all instances and tests, which is why resetOutside clears it.
         */
        val sent = mutableListOf<String>()
    }
}
