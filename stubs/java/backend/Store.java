// Part of the backend stand-in (see Backend): its in-memory data, in the JSON shapes the app
// reads (UserBO, OrderBO, NotificationBO), and the lists shipped under stubs/data/backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Store {

    public final List<JsonObject> users = new ArrayList<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> notifications = new ArrayList<>();
    public final List<JsonObject> quotations = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonArray> lists = new HashMap<>();
    private int nextId = 1;

    /** Adds an account; the password is kept apart from what the app is sent. */
    public synchronized JsonObject addUser(JsonObject user, String password) {
        user.addProperty("Id", nextId++);
        user.addProperty("Password", password);
        users.add(user);
        return user;
    }

    public synchronized JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (user.get("Email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("Id").getAsInt());
        return token;
    }

    JsonObject userForToken(String token) {
        Integer id = tokens.get(token);
        if (id != null) {
            for (JsonObject user : users) {
                if (user.get("Id").getAsInt() == id) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The user as the app is sent it: without the password and the saved card. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        copy.remove("CardToken");
        return copy;
    }

    /** A new order of the user, Pending, with its id, reference and date. */
    public synchronized JsonObject newOrder(int userId) {
        JsonObject order = new JsonObject();
        int id = nextId++;
        order.addProperty("RiksoID", id);
        order.addProperty("ReferenceNo", String.format(Locale.US, "RK-%05d", id));
        order.addProperty("OrderDate", now());
        order.addProperty("UserID", userId);
        order.addProperty("TransportStatus", "Pending");
        order.addProperty("Rating", 0);
        order.addProperty("RiksoFare", 0);
        order.addProperty("Paid", false);
        orders.add(order);
        return order;
    }

    public synchronized List<JsonObject> ordersOf(int userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("UserID").getAsInt() == userId) {
                result.add(order);
            }
        }
        return result;
    }

    public synchronized JsonObject order(int riksoId) {
        for (JsonObject order : orders) {
            if (order.get("RiksoID").getAsInt() == riksoId) {
                return order;
            }
        }
        throw new Backend.ApiException(404, "No rikso " + riksoId);
    }

    /** The transport company prices the order: its fare, kept as a quotation (QuoteBO's shape). */
    public synchronized JsonObject price(JsonObject order, double fare) {
        order.addProperty("RiksoFare", fare);
        JsonObject quote = new JsonObject();
        quote.addProperty("Id", String.valueOf(nextId++));
        quote.addProperty("RiksoId", order.get("RiksoID").getAsString());
        quote.addProperty("CompanyId", "1");
        quote.addProperty("RiksoFare", String.valueOf(fare));
        quote.addProperty("CreatedDate", now());
        quotations.add(quote);
        notify(order.get("UserID").getAsInt(), order.get("RiksoID").getAsInt(), "Quotation",
                order.get("ReferenceNo").getAsString() + " is priced at JPY " + fare);
        return quote;
    }

    /** Sets the order's status and tells its owner. */
    public synchronized void setStatus(JsonObject order, String status) {
        order.addProperty("TransportStatus", status);
        notify(order.get("UserID").getAsInt(), order.get("RiksoID").getAsInt(), status,
                order.get("ReferenceNo").getAsString() + " is now " + status);
    }

    /** Records a notification for the user, newest first. */
    public synchronized void notify(int userId, int riksoId, String title, String body) {
        JsonObject notification = new JsonObject();
        notification.addProperty("Id", String.valueOf(nextId++));
        notification.addProperty("UserID", userId);
        notification.addProperty("RiksoID", riksoId);
        notification.addProperty("Title", title);
        notification.addProperty("Body", body);
        notification.addProperty("CreationDate", format(new Date(), "MM/dd/yyyy hh:mm:ss a"));
        notifications.add(0, notification);
    }

    /** Keeps an uploaded file and answers the address it is served at. */
    synchronized String saveFile(Backend.Call call, byte[] content, String extension) {
        String name = UUID.randomUUID() + extension;
        files.put(name, content);
        return call.baseUrl + "files/" + name;
    }

    /** A list shipped as stubs/data/backend/<name>.json. */
    synchronized JsonArray list(String name) {
        JsonArray list = lists.get(name);
        if (list == null) {
            list = JsonParser.parseReader(new InputStreamReader(
                    Store.class.getResourceAsStream("/backend/" + name + ".json"), StandardCharsets.UTF_8)).getAsJsonArray();
            lists.put(name, list);
        }
        return list;
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
