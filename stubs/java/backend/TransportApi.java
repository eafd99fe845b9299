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

        // By RiksoID: the order as an array (RiksosDetailFragment); by Id: a RiksoBO (DrawerActivity).
        backend.route("Transport/GetOrderByRiksoID", false, call -> {
            if (call.params.containsKey("RiksoID")) {
                JsonArray result = new JsonArray();
                result.add(ownOrder(store, call, call.intParam("RiksoID")));
                return result;
            }
            JsonObject order = ownOrder(store, call, call.intParam("Id"));
            JsonObject rikso = new JsonObject();
            rikso.add("Id", order.get("RiksoID"));
            rikso.addProperty("NumberOfUnits", order.has("NumberOfUnits") ? order.get("NumberOfUnits").getAsInt() : 1);
            rikso.add("PickUpLocation", order.get("OriginAddress"));
            rikso.add("DropOffLocation", order.get("DestinationAddress"));
            rikso.add("FareAmount", order.get("RiksoFare"));
            return rikso;
        });

        backend.route("RiksoStatusUpdate", false, call -> {
            JsonObject order = ownOrder(store, call, call.intParam("riksoId"));
            int status = call.intParam("Status");
            if (status < 0 || status >= STATUSES.length) {
                throw new Backend.ApiException(400, "Unknown status " + status);
            }
            store.setStatus(order, STATUSES[status]);
            return order;
        });
    }

    /** The caller's order with that id. */
    static JsonObject ownOrder(Store store, Backend.Call call, int riksoId) {
        JsonObject order = store.order(riksoId);
        if (order.get("UserID").getAsInt() != call.userId()) {
            throw new Backend.ApiException(404, "No rikso " + riksoId);
        }
        return order;
    }

    /** EnumUtils.RiksoStatus ordinals as the status strings the app matches. */
    private static final String[] STATUSES = {"Pending", "En Route", "Hold", "Completed", "Cancelled", "Assigned"};

    private static JsonObject entry(String title, int count) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Title", title);
        entry.addProperty("Counts", count);
        return entry;
    }
}
