/*
 * A fragment base that keeps an optional progress bar view handed in by the subclass and opens the
 * login dialog.
 */
package de.fenvonia.callabike.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.fenvonia.callabike.R;
import de.fenvonia.callabike.apiclient.data.CustomerData;

public abstract class CABBaseFragment extends Fragment {
  /**
   * Stays null until initProgressBar is called, so callers of getProgressBar must handle null.
   */
  @Nullable private View progressBar;

  protected void initProgressBar(View progressBar) {
    this.progressBar = progressBar;
  }

  @Nullable
  protected View getProgressBar() {
    return progressBar;
  }

  /**
   * Asks for customer number and password. There is no sign-in server here: OK with both filled
   * makes that customer the current one, an empty field leaves the user logged out. The dialog
   * belongs to the activity, so it stays when this fragment leaves.
   */
  protected void requestUserLogin() {
    // Inflated without a parent, so the root layout params are dropped and the dialog sizes the
    // view.
    View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
    EditText customerNumber = view.findViewById(R.id.customer_number);
    EditText password = view.findViewById(R.id.password);
    // requireActivity throws IllegalStateException if the fragment is not attached.
    new AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
        .setTitle(R.string.login_title)
        .setView(view)
        .setPositiveButton(R.string.ok_button, (dialog, which) -> {
          // Only the length is checked, so a single space counts as filled. The password is never
          // stored; only the customer number becomes current, with no phone number. Cancel has no
          // listener and just dismisses.
          if (customerNumber.length() > 0 && password.length() > 0) {
            CustomerData.setCurrent(new CustomerData(customerNumber.getText().toString(), null));
          }
        })
        .setNegativeButton(R.string.cancel_button, null)
        .show();
  }
}
