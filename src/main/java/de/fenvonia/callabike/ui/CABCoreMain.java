/*
 * Injects its fields once the activity is created. On every resume it offers the particulate
 * announcement and, when a GPS location is already known, checks whether another app is required
 * there. The menu item pushes ParticulateFragment over the content with a back-stack entry.
 * switchToSearch pops every entry, and the back-stack listener restores the app title when the
 * stack is empty.
 */
package de.fenvonia.callabike.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import de.fenvonia.callabike.App;
import de.fenvonia.callabike.R;
import de.fenvonia.callabike.analytics.AnalyticManager;
import de.fenvonia.callabike.particulate.ui.ParticulateAnnouncement;
import de.fenvonia.callabike.particulate.ui.ParticulateFragment;
import de.fenvonia.callabike.store.Settings;
import de.fenvonia.callabike.util.AppRequiredUtils;

import javax.inject.Inject;

/**
 * The main screen: a plain content area (the map and the address search are not part of this
 * code), from which the menu opens the particulate screen.
 */
public class CABCoreMain extends AppCompatActivity {
  @Inject Settings settings;
  @Inject AnalyticManager analyticManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Settings and analyticManager are null until this line.
    App.getComponent().inject(this);
    // Back on the main screen (by back key or switchToSearch), the screen's title returns.
    getSupportFragmentManager().addOnBackStackChangedListener(() -> {
      // A count of zero means every pushed screen is gone, so the title can go back to the app
      // name.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
        getSupportActionBar().setTitle(R.string.app_name);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so a customer who logs in while the activity is paused gets the
    // announcement on the next resume.
    ParticulateAnnouncement.Singleton.showIfNotShown(getSupportFragmentManager(), this);
    // getLastKnownLocation throws SecurityException without this permission.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      // Only the GPS provider's cached fix is used. No new fix is requested, so on a device
      // without one the check is skipped.
      Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (location != null) {
        new AppRequiredUtils().checkAppRequired(new LatLng(location.getLatitude(), location.getLongitude()), this);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    // Returning true makes the menu show.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_particulate) {
      // The fragment replaces the activity's root content, and the back-stack entry lets back
      // remove it and bring the count to zero. The commit runs asynchronously on the main looper.
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new ParticulateFragment())
          .addToBackStack(null)
          .commit();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns to the main screen.
   */
  public void switchToSearch() {
    // Popping inclusively from null removes every entry, asynchronously. With an empty stack
    // nothing happens.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }
}
