/*
 * Stand-in for Firebase Crashlytics, which is not served here: it keeps what it is given and writes
 * it to the log instead of sending it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  /** What was recorded and logged, oldest first. */
  public final List<Throwable> recordedExceptions = new ArrayList<>();
  public final List<String> logs = new ArrayList<>();
  public boolean collectionEnabled;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  public void recordException(Throwable throwable) {
    // A null throwable is added to the list here, while the real Crashlytics ignores it with a
    // warning.
    recordedExceptions.add(throwable);
    Log.w(TAG, "recorded", throwable);
  }

  public void log(String message) {
    logs.add(message);
    Log.i(TAG, message);
  }
}
