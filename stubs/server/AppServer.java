/*
 * Stand-in for the app's PHP server, the host that both packages' WebServices name, which can't be
 * had here. It is the JDK's own HTTPS server, with its state in memory, behind a loopback port that
 * takes the proxy's CONNECT requests: the JVM's https.proxyHost/https.proxyPort settings send the
 * app there, and each CONNECT, whatever host it names, gets a tunnel to the HTTPS server. That server
 * uses the JVM's default key store (javax.net.ssl.keyStore, made by scripts/resources.sh for the
 * address that WebServices names). It answers on the last segment of the path, under any prefix; it
 * takes the form fields that the app sends and answers with the replies that the app reads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Clock;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public final class AppServer {

    static final String[] NUMBERS = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
            "Nine", "Ten", "Eleven", "Twelve"};
    public static final String[] WEBSITE_LINKS = new String[12];
    public static final String[] SUBSCRIBE_LINKS = new String[12];

    static {
        for (int i = 0; i < 12; i++) {
            WEBSITE_LINKS[i] = "https://www.example.com/site" + (i + 1);
            SUBSCRIBE_LINKS[i] = "https://www.example.org/channel" + (i + 1);
        }
    }

    /** A user's completed tasks (TaskOne..TaskSix) and the totals that updatetask.php last sent. */
    public static final class User {
        public final boolean[] tasksDone = new boolean[6];
        public volatile int clicks, impressions, installs;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Integer> wallets = new ConcurrentHashMap<>();
    /** By device id: AppOne..AppFour installed; today's visited sites; subscribed channels. */
    public final Map<String, boolean[]> installs = new ConcurrentHashMap<>();
    public final Map<String, boolean[]> visits = new ConcurrentHashMap<>();
    public final Map<String, LocalDate> visitDays = new ConcurrentHashMap<>();
    public final Map<String, boolean[]> subscriptions = new ConcurrentHashMap<>();
    /** Each message sent to contactUs.php: title, description, date, mobile. */
    public final List<String[]> messages = new CopyOnWriteArrayList<>();
    /** What "today" is for the visits. */
    public volatile Clock clock = Clock.systemDefaultZone();

    private final HttpsServer https;
    private final ServerSocket proxy;

    private AppServer(int port) throws IOException {
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String reply;
                int status = 200;
                try {
                    reply = answer(path.substring(path.lastIndexOf('/') + 1),
                            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    if (reply == null) {
                        status = 404;
                        reply = "No such page: " + path;
                    }
                } catch (RuntimeException e) {
                    status = 400;
                    reply = "Bad request: " + e;
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        https.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "stand-in proxy");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket app = proxy.accept();
                new Thread(() -> tunnel(app)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers the proxy request, then passes the bytes both ways until either side closes. */
    private void tunnel(Socket client) {
        try (Socket app = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            StringBuilder request = new StringBuilder();
            for (int b; !request.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                request.append((char) b);
            }
            if (!request.toString().startsWith("CONNECT ")) {
                app.getOutputStream().write("HTTP/1.1 405 Only CONNECT\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException closed) {
                    // the other direction closes the tunnel
                }
            }).start();
            server.getInputStream().transferTo(app.getOutputStream());
        } catch (IOException closed) {
            // either side went away: the tunnel closes
        }
    }

    /** Starts a stand-in with no data on the loopback port. */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() throws IOException {
        proxy.close();
        https.stop(0);
    }

    private synchronized String answer(String page, Map<String, String> form) {
        switch (page) {
            case "unblocktasks.php": {
                StringBuilder flags = new StringBuilder();
                for (boolean done : user(form.get("email")).tasksDone) {
                    flags.append(done ? '0' : '1');
                }
                return flags.toString();
            }
            case "updatetask.php": {
                User user = user(form.get("email"));
                mark(user.tasksDone, "Task", form);
                user.clicks = Integer.parseInt(form.get("taskclk"));
                user.impressions = Integer.parseInt(form.get("taskimp"));
                user.installs = Integer.parseInt(form.get("taskinstall"));
                return "Task Updated";
            }
            case "addwallet.php":
                return "Wallet: " + wallets.merge(form.get("deviceID"), Integer.parseInt(form.get("points")), Integer::sum);
            case "installbtnenable.php":
                return result(statuses(flags(installs, form.get("DeviceId"), 4), "App", "Downloaded", "Not Downloaded"));
            case "updateinstalls.php":
                mark(flags(installs, form.get("deviceid"), 4), "App", form);
                return "Installs Updated";
            case "displaywebsitelink.php":
                return result(links(WEBSITE_LINKS));
            case "displaysubscribelink.php":
                return result(links(SUBSCRIBE_LINKS));
            case "websitetaskbtnenabled.php": {
                String device = form.get("DeviceId");
                LocalDate day = visitDays.get(device);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Datee", day == null ? "" : day.toString());
                row.put("TodayDatee", LocalDate.now(clock).toString());
                row.putAll(statuses(flags(visits, device, 12), "Website", "Completed", "Not Completed"));
                return result(row);
            }
            case "subscribetaskbtnenabled.php":
                return result(statuses(flags(subscriptions, form.get("DeviceId"), 12), "Website", "Completed", "Not Completed"));
            case "updatevisits.php": {
                String device = form.get("deviceid");
                LocalDate today = LocalDate.now(clock);
                if (!today.equals(visitDays.put(device, today))) {
                    visits.remove(device); // a new day: yesterday's visits no longer count
                }
                mark(flags(visits, device, 12), "Website", form);
                return "Visits Updated";
            }
            case "updatesubscribe.php":
                mark(flags(subscriptions, form.get("deviceid"), 12), "Website", form);
                return "Subscriptions Updated";
            case "contactUs.php":
                messages.add(new String[]{form.get("title"), form.get("description"), form.get("date"), form.get("mobile")});
                return "Thank you, we have received your message";
            default:
                return null;
        }
    }

    private User user(String email) {
        return users.computeIfAbsent(email, key -> new User());
    }

    private static boolean[] flags(Map<String, boolean[]> byDevice, String device, int count) {
        return byDevice.computeIfAbsent(device, key -> new boolean[count]);
    }

    /** Sets each flag whose field (prefix + One, Two..) holds its own number; "0" leaves it as it is. */
    private static void mark(boolean[] flags, String prefix, Map<String, String> form) {
        for (int i = 0; i < flags.length; i++) {
            if (String.valueOf(i + 1).equals(form.get(prefix + NUMBERS[i]))) {
                flags[i] = true;
            }
        }
    }

    private static Map<String, String> statuses(boolean[] flags, String prefix, String yes, String no) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < flags.length; i++) {
            row.put(prefix + NUMBERS[i], flags[i] ? yes : no);
        }
        return row;
    }

    private static Map<String, String> links(String[] links) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < links.length; i++) {
            row.put("Website" + NUMBERS[i], links[i]);
        }
        return row;
    }

    /** {"result":[{row}]}, the shape that the app's JSON readers take. */
    private static String result(Map<String, String> row) {
        StringBuilder json = new StringBuilder("{\"result\":[{");
        for (Map.Entry<String, String> field : row.entrySet()) {
            if (json.charAt(json.length() - 1) != '{') {
                json.append(',');
            }
            json.append('"').append(field.getKey()).append("\":\"").append(field.getValue()).append('"');
        }
        return json.append("}]}").toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
