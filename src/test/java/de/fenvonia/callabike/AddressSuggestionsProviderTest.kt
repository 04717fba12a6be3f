/*
 * Checks that a recent search saved with a second line comes back with both lines from
 * AddressSuggestionsProvider's suggestion query, read through the content resolver.
 */
package de.fenvonia.callabike

import android.app.SearchManager
import android.net.Uri
import android.provider.SearchRecentSuggestions
import de.gartalia.stuttgart.AddressSuggestionsProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressSuggestionsProviderTest : AppTest() {

    @Test
    fun savedQueryComesBackWithItsSecondLine() {
        // A second line is only accepted when MODE includes two-line storage; otherwise
        // saveRecentQuery throws IllegalArgumentException. The save itself runs on a background
        // thread.
        SearchRecentSuggestions(app, BuildConfig.SEARCH_AUTHORITY, AddressSuggestionsProvider.MODE)
            .saveRecentQuery("Königstraße 1", "Stuttgart-Mitte")
        val uri = Uri.parse("content://${BuildConfig.SEARCH_AUTHORITY}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        val suggestions = mutableListOf<String>()
        // Queries repeatedly until the background save has landed. The selection argument is a
        // prefix of the saved query, so the match depends on prefix lookup.
        idleUntil {
            app.contentResolver.query(uri, null, null, arrayOf("König"), null)!!.use { cursor ->
                while (cursor.moveToNext()) {
                    suggestions += cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " / " +
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2))
                }
            }
            suggestions.isNotEmpty()
        }
        // Exactly one row is expected, with both lines joined by " / ".
        assertEquals(listOf("Königstraße 1 / Stuttgart-Mitte"), suggestions)
    }
}
