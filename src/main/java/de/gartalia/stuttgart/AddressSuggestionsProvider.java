/*
 * Stores recent search queries for suggestions under the build's search authority.
 */
package de.gartalia.stuttgart;

import android.content.SearchRecentSuggestionsProvider;

public class AddressSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = de.fenvonia.callabike.BuildConfig.SEARCH_AUTHORITY;
    /**
     * Combined flags; setupSuggestions rejects any mode that lacks DATABASE_MODE_QUERIES.
     */
    public final static int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

    public AddressSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
