// Stand-in for the app's server (the PHP endpoints that WebServices names), which cannot be had: a small working
// replacement on com.sun.net.httpserver. It keeps its state in memory, seeded from data.properties beside it,
// and computes each answer from that state and the request. The app reaches it through the JVM's proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=<its port>), so WebServices stays as written.
// Run on its own: java stubs/server/StubServer.java [port]   (from the project's root; port 8080 by default)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Answers HTTP requests by the last segment of their path: handle reads the request body as a
 * form, answer picks the endpoint, and unknown endpoints get a 404 "Not Found". Users are seeded
 * from "user." properties keyed by device id; some endpoints find them by email instead. The state
 * lives in memory, and handle is synchronized, so requests change it one at a time. Answers are
 * plain text or JSON of the form {"result":[row]}, where an unknown user gives an empty list.
 */
public class StubServer {
    private static final String[] CARDS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen", "twenty", "twentyone", "twentytwo", "twentythree", "twentyfour"};
    private static final String[] APPS = {"AppOne", "AppTwo", "AppThree", "AppFour"};

    static class User {
        String deviceId, email, username, mobile, referCode, unlockedTasks;
        int levelOne, levelTwo, levelThree, referralBalance, wallet;
        String scratchDate = "";
        boolean[] scratched = new boolean[CARDS.length];
        boolean[] installed = new boolean[APPS.length];
    }

    private final Properties settings = new Properties();
    private final Map<String, User> users = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final HttpServer http;

    public StubServer(int port, Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("user.")) {
                User user = parseUser(key.substring("user.".length()), settings.getProperty(key));
                users.put(user.deviceId, user);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // user.<device id>=email,username,mobile,refer code,unlocked tasks,level one,level two,level three[,scratch date,cards]
    private static User parseUser(String deviceId, String line) {
        String[] f = line.split(",", -1);
        User user = new User();
        user.deviceId = deviceId;
        user.email = f[0].trim();
        user.username = f[1].trim();
        user.mobile = f[2].trim();
        user.referCode = f[3].trim();
        user.unlockedTasks = f[4].trim();
        user.levelOne = Integer.parseInt(f[5].trim());
        user.levelTwo = Integer.parseInt(f[6].trim());
        user.levelThree = Integer.parseInt(f[7].trim());
        user.referralBalance = user.levelOne + user.levelTwo + user.levelThree;
        if (f.length > 9) {
            user.scratchDate = f[8].trim();
            for (String card : f[9].trim().split(" ")) {
                user.scratched[Integer.parseInt(card) - 1] = true;
            }
        }
        return user;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port, Paths.get("stubs/server/data.properties"));
        System.out.println("Stub server listening on 127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized int wallet(String deviceId) {
        return users.get(deviceId).wallet;
    }

    public synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String answer = answer(endpoint, form);
        byte[] body = (answer == null ? "Not Found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "alldata.php": {
                User user = users.get(form.get("deviceID"));
                if (user == null) {
                    return result(null);
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Email", user.email);
                row.put("Username", user.username);
                row.put("MobileNumber", user.mobile);
                row.put("ReferCode", user.referCode);
                for (String setting : new String[]{"mReferRedeem", "interstitial1", "banner1"}) {
                    row.put(setting, settings.getProperty(setting, ""));
                }
                return result(row);
            }
            case "cardscratched.php": {
                User user = byEmail(form.get("email"));
                if (user == null) {
                    return result(null);
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("mtodaydate", LocalDate.now().toString());
                row.put("mDate", user.scratchDate);
                for (int i = 0; i < CARDS.length; i++) {
                    row.put(CARDS[i], user.scratched[i] ? "1" : "0");
                }
                return result(row);
            }
            case "updatescratch.php": {
                User user = byEmail(form.get("email"));
                int card = number(form.get("whichtask"));
                if (user == null || card < 1 || card > CARDS.length) {
                    return "Scratch Not Updated";
                }
                String today = LocalDate.now().toString();
                if (!today.equals(user.scratchDate)) {
                    user.scratchDate = today;
                    user.scratched = new boolean[CARDS.length];
                }
                user.scratched[card - 1] = true;
                return "Scratch Updated Successfully";
            }
            case "addwallet.php": {
                User user = users.get(form.get("deviceID"));
                int points = number(form.get("points"));
                if (user == null || points < 0) {
                    return "Wallet Not Updated";
                }
                user.wallet += points;
                return "Wallet Updated Successfully";
            }
            case "unblocktasks.php": {
                User user = byEmail(form.get("email"));
                return user == null ? "" : user.unlockedTasks;
            }
            case "installbtnenable.php": {
                User user = users.get(form.get("DeviceId"));
                if (user == null) {
                    return result(null);
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < APPS.length; i++) {
                    row.put(APPS[i], user.installed[i] ? "Downloaded" : "Not Downloaded");
                }
                return result(row);
            }
            case "updateinstalls.php": {
                User user = users.get(form.get("deviceid"));
                if (user == null) {
                    return "Installs Not Updated";
                }
                for (int i = 0; i < APPS.length; i++) {
                    if (!"0".equals(form.getOrDefault(APPS[i], "0"))) {
                        user.installed[i] = true;
                    }
                }
                return "Installs Updated Successfully";
            }
            case "contactUs.php": {
                String message = form.get("date") + " from " + form.get("mobile") + ": " + form.get("title")
                        + " - " + form.get("description");
                messages.add(message);
                System.out.println("Contact us message: " + message);
                return "Thank You! We Have Received Your Message";
            }
            case "walletblock.php": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("paytm", settings.getProperty("paytm", "block"));
                row.put("upi", settings.getProperty("upi", "block"));
                return result(row);
            }
            case "displayreferralbalance.php": {
                User user = users.get(form.get("device"));
                if (user == null) {
                    return result(null);
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("TotalReferralIncome", String.valueOf(user.referralBalance));
                row.put("FirstReferralIncome", String.valueOf(user.levelOne));
                row.put("SecondReferralIncome", String.valueOf(user.levelTwo));
                row.put("ThirdReferralIncome", String.valueOf(user.levelThree));
                return result(row);
            }
            case "referralredeem.php": {
                User user = byEmail(form.get("email"));
                int amount = number(form.get("Amount"));
                if (user == null || amount <= 0) {
                    return "Redeem Request Not Accepted";
                }
                if (amount > user.referralBalance) {
                    return "You Have Not Enough Referral Balance";
                }
                user.referralBalance -= amount;
                return "Redeem Request Of " + amount + " Points Sent Successfully";
            }
            default:
                return null;
        }
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equals(email)) {
                return user;
            }
        }
        return null;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // {"result":[row]}, or {"result":[]} where there is no row.
    private static String result(Map<String, String> row) {
        StringBuilder json = new StringBuilder("{\"result\":[");
        if (row != null) {
            json.append('{');
            for (Map.Entry<String, String> field : row.entrySet()) {
                if (json.charAt(json.length() - 1) != '{') {
                    json.append(',');
                }
                json.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
