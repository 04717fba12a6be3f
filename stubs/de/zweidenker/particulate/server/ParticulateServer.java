/*
 * Stand-in for the particulate service, which can't be had here. It answers
 * GET /api/coins/<customer id> from the coin accounts it is started with, with a fresh login token
 * in each answer, and 404 for an unknown customer.
 *
 *   java -cp target/classes de.zweidenker.particulate.server.ParticulateServer 8093 4711:12:3
 *
 * starts it on port 8093 with customer 4711 holding 12 available and 3 spent coins.
 */
package de.zweidenker.particulate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ParticulateServer {
  private static final String PATH = "/api/coins/";

  private final HttpServer server;
  /** Customer id to {available, spent}. */
  private final Map<String, int[]> accounts = new HashMap<>();

  /** Each account is "customer id:available:spent". */
  public ParticulateServer(int port, String... accounts) throws IOException {
    for (String account : accounts) {
      String[] parts = account.split(":");
      this.accounts.put(parts[0], new int[] {Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH, this::answer);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws IOException {
    String customer = URLDecoder.decode(
        exchange.getRequestURI().getRawPath().substring(PATH.length()), StandardCharsets.UTF_8);
    int[] coins = accounts.get(customer);
    String body;
    if (coins == null) {
      body = "{\"error\":\"unknown customer\"}";
    } else {
      body = String.format("{\"amountBalanceInCoins\":%d,\"amountDonatedInCoins\":%d,"
          + "\"dbConnect\":{\"loginToken\":\"%s\"}}", coins[0], coins[1], UUID.randomUUID());
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(coins == null ? 404 : 200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    String[] accounts = new String[args.length - 1];
    System.arraycopy(args, 1, accounts, 0, accounts.length);
    new ParticulateServer(Integer.parseInt(args[0]), accounts);
    System.out.println("Particulate service stand-in on http://localhost:" + args[0]);
  }
}
