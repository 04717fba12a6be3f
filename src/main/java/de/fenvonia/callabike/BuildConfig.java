package de.fenvonia.callabike;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.gartalia.stuttgart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gartaliaS";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.14.7";
  public static final String SEARCH_AUTHORITY = "de.gartalia.stuttgart.AddressSuggestionsProvider";
}
