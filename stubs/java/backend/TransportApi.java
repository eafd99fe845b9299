// Part of the backend stand-in (see Backend): the Transport/ paths and the bare status paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class TransportApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("Transport/GetDashboard", false, call -> {
            List<JsonObject> orders = store.ordersOf(call.userId());
            String[] statuses = {"Pending", "En Route", "Hold", "Completed"};
            JsonArray counts = new JsonArray();
            for (String status : statuses) {
                int count = 0;
                for (JsonObject order : orders) {
                    if (order.get("TransportStatus").getAsString().equals(status)) {
                        count++;
                    }
                }
                counts.add(entry(status, count));
            }
            double unpaid = 0, due = 0;
            for (JsonObject order : orders) {
                if (!order.get("Paid").getAsBoolean() && !order.get("TransportStatus").getAsString().equals("Cancelled")) {
                    double fare = order.get("RiksoFare").getAsDouble();
                    unpaid += fare;
                    if (order.get("TransportStatus").getAsString().equals("Completed")) {
                        due += fare;
                    }
                }
            }
            JsonArray payments = new JsonArray();
            payments.add(entry("Invoice pending", (int) Math.round(unpaid)));
            payments.add(entry("Dues", (int) Math.round(due)));
            JsonObject result = new JsonObject();
            result.add("TransportDashboardCount", counts);
            result.add("TransportDashboardPayment", payments);
            return result;
        });
    }

    private static JsonObject entry(String title, int count) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Title", title);
        entry.addProperty("Counts", count);
        return entry;
    }
}
