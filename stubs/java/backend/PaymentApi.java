// Part of the backend stand-in (see Backend): unpaid orders (by order date), saved cards, payments,
// quotations and the bare cancel paths. A saved card is kept on the user as "CardToken".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PaymentApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("Transport/GetUnPaidOrders", false, call -> {
            List<JsonObject> unpaid = new ArrayList<>();
            Date from = OrdersApi.date(call.param("DateFrom"), "yyyy-M-d'T'HH:mm:ss.SSS");
            Date to = OrdersApi.date(call.param("DateTo"), "yyyy-M-d'T'HH:mm:ss.SSS");
            for (JsonObject order : store.ordersOf(call.userId())) {
                Date ordered = OrdersApi.date(order.get("OrderDate").getAsString(), "yyyy-MM-dd'T'HH:mm:ss");
                if (order.get("RiksoFare").getAsDouble() > 0 && !order.get("Paid").getAsBoolean()
                        && !order.get("TransportStatus").getAsString().equals("Cancelled")
                        && !ordered.before(from) && !ordered.after(to)) {
                    unpaid.add(order);
                }
            }
            int size = call.intParam("PageSize");
            JsonArray data = new JsonArray();
            for (int i = (call.intParam("PageCount") - 1) * size; i >= 0 && i < unpaid.size() && data.size() < size; i++) {
                JsonObject order = unpaid.get(i);
                JsonObject payment = new JsonObject();
                payment.add("RiksoId", order.get("RiksoID"));
                for (String key : new String[]{"ReferenceNo", "OrderDate", "ChassisNumber", "Make", "Model", "TransportStatus", "RiksoFare"}) {
                    payment.add(key, order.get(key));
                }
                data.add(payment);
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalRecords", unpaid.size());
            result.add("Data", data);
            return result;
        });

        backend.route("Payment/GetCustomer", false, call -> call.user.has("CardToken"));

        backend.route("Payment/AddCustomer", false, call -> {
            call.user.addProperty("CardToken", call.param("CardToken"));
            JsonObject result = new JsonObject();
            result.add("CardToken", call.user.get("CardToken"));
            return result;
        });

        backend.route("Payment/PayNow", false, call -> {
            if (!call.user.has("CardToken")) {
                throw new Backend.ApiException(400, "No card saved: add a card first");
            }
            JsonArray ids = call.json.getAsJsonObject().getAsJsonArray("RiksoIds");
            if (ids == null || ids.size() == 0) {
                throw new Backend.ApiException(400, "No riksos to pay");
            }
            JsonArray paid = new JsonArray();
            for (JsonElement id : ids) {
                paid.add(pay(store, TransportApi.ownOrder(store, call, id.getAsInt())));
            }
            return paid;
        });

        backend.route("Qutation/GetQuotationById", false, call -> quote(store, call));

        backend.route("Qutation/AcceptRiksoQuotation", false, call ->
                pay(store, TransportApi.ownOrder(store, call, quote(store, call).get("RiksoId").getAsInt())));

        backend.route("RiksoCancel", false, call -> {
            JsonObject order = TransportApi.ownOrder(store, call, call.intParam("RiksoId"));
            store.setStatus(order, "Cancelled");
            return order;
        });

        backend.route("DriverCancelRiksoRequest", false, call -> {
            JsonObject order = TransportApi.ownOrder(store, call, call.intParam("RiksoId"));
            order.remove("DriverID");
            store.setStatus(order, "Pending");
            return order;
        });
    }

    /** The quotation with the call's Id, if its order is the caller's. */
    private static JsonObject quote(Store store, Backend.Call call) {
        String id = call.param("Id");
        for (JsonObject quote : store.quotations) {
            if (quote.get("Id").getAsString().equals(id)) {
                TransportApi.ownOrder(store, call, quote.get("RiksoId").getAsInt());
                return quote;
            }
        }
        throw new Backend.ApiException(404, "No quotation " + id);
    }

    private static JsonObject pay(Store store, JsonObject order) {
        order.addProperty("Paid", true);
        store.notify(order.get("UserID").getAsInt(), order.get("RiksoID").getAsInt(), "Paid",
                order.get("ReferenceNo").getAsString() + " is paid");
        return order;
    }
}
