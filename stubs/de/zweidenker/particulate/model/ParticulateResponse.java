/*
 * Stand-in for the particulate service's response model, which is not served here: the coin
 * counts of one customer and the login token for the donation page.
 */
package de.zweidenker.particulate.model;

public class ParticulateResponse {
  public final int amountBalanceInCoins;
  public final int amountDonatedInCoins;
  public final DbConnect dbConnect;

  public ParticulateResponse(int amountBalanceInCoins, int amountDonatedInCoins, DbConnect dbConnect) {
    this.amountBalanceInCoins = amountBalanceInCoins;
    this.amountDonatedInCoins = amountDonatedInCoins;
    this.dbConnect = dbConnect;
  }

  public static class DbConnect {
    public final String loginToken;

    public DbConnect(String loginToken) {
      this.loginToken = loginToken;
    }
  }
}
