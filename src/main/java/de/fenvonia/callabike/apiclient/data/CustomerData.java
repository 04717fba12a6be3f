/*
 * Keeps the customer as an immutable pair of nullable numbers plus a static current reference. The
 * reference is swapped whole by setCurrent and read by currentUser() and the login check. It is a
 * static field, so it lives until the process ends or setCurrent replaces it.
 */
package de.fenvonia.callabike.apiclient.data;

import androidx.annotation.Nullable;

/**
 * The logged-in customer. Before any login the current one has neither number, so it has no valid
 * credentials.
 */
public class CustomerData {
  private static CustomerData current = new CustomerData(null, null);

  @Nullable public final String customerNumber;
  @Nullable public final String phoneNumber;

  public CustomerData(@Nullable String customerNumber, @Nullable String phoneNumber) {
    this.customerNumber = customerNumber;
    this.phoneNumber = phoneNumber;
  }

  public static CustomerData getCurrent() {
    return current;
  }

  public static void setCurrent(CustomerData customer) {
    current = customer;
  }

  public static boolean hasValidCredentials() {
    // Either number is enough: (null, null) gives false, and ("4711", null) gives true. Nothing
    // else about the numbers is checked.
    return current.customerNumber != null || current.phoneNumber != null;
  }
}
