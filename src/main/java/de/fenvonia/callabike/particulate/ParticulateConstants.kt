/*
 * Preference keys for the particulate feature, plus helpers that treat a string set as the set of
 * customers. A customer is identified by number, or by phone number when there is no number.
 * containsUser answers false when the set was never stored or no one is logged in, because
 * contains(null) finds nothing.
 */
package de.fenvonia.callabike.particulate

import android.content.SharedPreferences
import de.fenvonia.callabike.apiclient.data.CustomerData

object ParticulateConstants {
    const val ANNOUNCEMENT_FRAGMENT_TAG = "particulate_announcement"

    // Keys of string sets in the app preferences, each holding the ids of customers
    const val ANNOUNCEMENT_SHOWN = "particulate_announcement_shown"
    /**
     * Both sets grow per customer: a customer added to one stays when another logs in.
     */
    const val OPT_IN = "particulate_opt_in"

    // Keys of the last coin counts shown
    const val LAST_AVAILABLE = "particulate_last_available"
    /**
     * Stored as strings, for example "12", not as ints.
     */
    const val LAST_SPENT = "particulate_last_spent"
}

/**
 * The current customer's id: the customer number, else the phone number.
 */
internal fun currentUser(): String? =
    CustomerData.getCurrent().customerNumber ?: CustomerData.getCurrent().phoneNumber

/**
 * Adds the current customer to the string set under key.
 */
fun SharedPreferences.addUser(key: String) {
    // With no one logged in, nothing is written.
    val user = currentUser() ?: return
    // The stored set must not be modified in place, so + builds a new one. For example, {"4711"}
    // plus 4712 gives {"4711", "4712"}, and adding 4711 again leaves it unchanged.
    edit().putStringSet(key, getStringSet(key, emptySet())!! + user).apply()
}

/**
 * Tells whether the current customer is in the string set under key.
 */
fun SharedPreferences.containsUser(key: String): Boolean =
    getStringSet(key, null)?.contains(currentUser()) == true
