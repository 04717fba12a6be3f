/*
 * Injects in the constructor, so the analytics field is set as soon as the object exists. This
 * includes a dialog recreated through the no-argument constructor.
 */
package de.fenvonia.callabike.dialogs;

import androidx.fragment.app.DialogFragment;

import de.fenvonia.callabike.App;
import de.fenvonia.callabike.analytics.AnalyticManager;

import javax.inject.Inject;

public class RentBikeConfirmDialog extends DialogFragment {
  @Inject AnalyticManager analyticManager;

  public RentBikeConfirmDialog() {
    App.getComponent().inject(this);
  }
}
