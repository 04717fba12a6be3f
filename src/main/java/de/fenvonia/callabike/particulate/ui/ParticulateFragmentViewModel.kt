/*
 * Fetches the current customer's coin counts over HTTP on a background thread and publishes them
 * through LiveData. It then runs a one-shot callback on the main thread, whether or not the load
 * succeeded. The worker never touches completion directly: it posts to the main Handler, which
 * runs and clears the callback.
 */
package de.fenvonia.callabike.particulate.ui

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.fenvonia.callabike.R
import de.fenvonia.callabike.particulate.currentUser
import de.zweidenker.particulate.model.ParticulateResponse
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Loads the current customer's coins from the particulate service at [link].
 */
class ParticulateFragmentViewModel(application: Application) : AndroidViewModel(application) {
    val link: String = application.getString(R.string.particulate_link)
    private val response = MutableLiveData<ParticulateResponse>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var completion: (() -> Unit)? = null

    /**
     * Loads off the main thread, hands the response to observer and then calls completion on the
     * main thread. A failed load is logged and leaves the last response as it is.
     */
    fun observeResponse(owner: LifecycleOwner, observer: Observer<ParticulateResponse>, completion: () -> Unit) {
        // Each call adds another observer for the owner.
        response.observe(owner, observer)
        // Kept in a field rather than captured, so removeCompletion or a later call can replace
        // it. With two loads in flight, the first to finish runs the latest completion and clears
        // it, and the second finds null.
        this.completion = completion
        // Read before the thread starts, so a later login does not change this load. With no
        // customer, !! throws inside the try, and the attempt ends as a logged failure.
        val customerId = currentUser()
        thread {
            try {
                // postValue hands the response to the main thread. If two posts arrive before it
                // runs, only the last reaches the observer.
                response.postValue(load(customerId!!))
            } catch (e: Exception) {
                Timber.e(e, "Loading the particulate coins failed")
            }
            mainHandler.post {
                this.completion?.invoke()
                this.completion = null
            }
        }
    }

    /**
     * Lets the caller drop its callback, so the pending post invokes nothing.
     */
    fun removeCompletion() {
        completion = null
    }

    private fun load(customerId: String): ParticulateResponse {
        // For customer 4711 the URL is link + /api/coins/4711. URLEncoder turns a space into + and
        // escapes other reserved characters.
        val connection = URL("$link/api/coins/" + URLEncoder.encode(customerId, "UTF-8"))
            .openConnection() as HttpURLConnection
        try {
            // An error status makes inputStream throw an IOException, and a missing field makes
            // the JSON getters throw JSONException. Both reach observeResponse's catch.
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return ParticulateResponse(
                json.getInt("amountBalanceInCoins"),
                json.getInt("amountDonatedInCoins"),
                ParticulateResponse.DbConnect(json.getJSONObject("dbConnect").getString("loginToken"))
            )
        } finally {
            // Runs on success and on failure, so the connection is always released.
            connection.disconnect()
        }
    }
}
