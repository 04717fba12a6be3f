/*
 * A static helper that cannot be instantiated because its constructor is private.
 */
package de.fenvonia.callabike.nav;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public final class IntentStarter {
  private IntentStarter() {}

  /**
   * Opens the URL in the browser. Without an activity (a fragment that is no longer attached)
   * nothing happens.
   */
  public static void startBrowserIntent(@Nullable Activity activity, String url) {
    // Uri.parse does not validate the text. If no app handles the URL, startActivity throws
    // ActivityNotFoundException to the caller.
    if (activity != null) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
  }
}
