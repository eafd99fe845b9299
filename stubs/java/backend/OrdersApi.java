// Part of the backend stand-in (see Backend): My Riksos, the four status lists, cancelling and rating.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class OrdersApi {

    static void register(Backend backend) {
        Store store = backend.store;
        list(backend, "Transport/GetPendingOrders", "Pending");
        list(backend, "Transport/GetEnRouteOrders", "En Route");
        list(backend, "Transport/GetOnHoldOrders", "Hold");
        list(backend, "Transport/GetCompletedOrders", "Completed");

        backend.route("Transport/CancelRikso", false, call -> {
            JsonObject order = TransportApi.ownOrder(store, call, call.intParam("RiksoID"));
            if (!order.get("TransportStatus").getAsString().equals("Pending")) {
                throw new Backend.ApiException(400, "Only a pending rikso can be cancelled.");
            }
            order.addProperty("CancellationReason", call.params.get("CancellationReason"));
            store.setStatus(order, "Cancelled");
            return order;
        });

        backend.route("Transport/RateRikso", false, call -> {
            JsonObject order = TransportApi.ownOrder(store, call, call.intParam("RiksoID"));
            order.addProperty("Rating", call.intParam("Rating"));
            order.addProperty("Comments", call.params.get("Comments"));
            return order;
        });
    }

    /** The caller's orders in that status, a page at a time; Completed ones by order date too. */
    private static void list(Backend backend, String path, String status) {
        backend.route(path, false, call -> {
            int page = call.intParam("PageCount");
            int size = call.intParam("PageSize");
            boolean byDate = status.equals("Completed");
            Date from = byDate ? date(call.param("DateFrom"), "yyyy-M-d'T'HH:mm:ss.SSS") : null;
            Date to = byDate ? date(call.param("DateTo"), "yyyy-M-d'T'HH:mm:ss.SSS") : null;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : backend.store.ordersOf(call.userId())) {
                if (order.get("TransportStatus").getAsString().equals(status)) {
                    Date ordered = byDate ? date(order.get("OrderDate").getAsString(), "yyyy-MM-dd'T'HH:mm:ss") : null;
                    if (!byDate || (!ordered.before(from) && !ordered.after(to))) {
                        found.add(order);
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
                data.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalRecords", found.size());
            result.add("Data", data);
            return result;
        });
    }

    /** Dates are read as UTC, as the store writes them. */
    static Date date(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new Backend.ApiException(400, "Not a date: " + text);
        }
    }
}
