// Part of the backend stand-in (see Backend): the lists a transport request picks from, the
// gate-paper upload and Transport/AddOrder (one Pending order per car, priced at the per-car fare).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class RequestApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("General/GetAllMake", false, call -> store.list("makes"));
        backend.route("General/GetAllColor", false, call -> store.list("colors"));
        backend.route("General/GetAllAuctionHouse", false, call -> store.list("auction_houses"));
        backend.route("General/GetAllYard", false, call -> store.list("yards"));
        backend.route("Transport/GetCustomerPurchaseVendor", false, call -> store.list("vendors"));

        backend.route("General/GetAllModelByMakeId", false, call -> {
            int makeId = call.intParam("makeId");
            JsonArray models = new JsonArray();
            for (JsonElement model : store.list("models")) {
                if (model.getAsJsonObject().get("MakeId").getAsInt() == makeId) {
                    models.add(model);
                }
            }
            return models;
        });

        backend.route("Transport/UploadCarryOutDocument", false, call -> {
            byte[] file = call.files.get("ImagePath");
            if (file == null || file.length == 0) {
                throw new Backend.ApiException(400, "ImagePath is required");
            }
            return store.saveFile(call, file, ".jpg");
        });

        backend.route("Transport/AddOrder", false, call -> {
            JsonObject request = call.json.getAsJsonObject();
            JsonObject origin = byId(store.list("auction_houses"), request, "OriginId");
            JsonObject destination = byId(store.list("yards"), request, "DestinationId");
            JsonArray cars = request.has("CarDetails") ? request.getAsJsonArray("CarDetails") : new JsonArray();
            if (origin == null) {
                throw new Backend.ApiException(400, "Please select the pick-up place.");
            }
            if (destination == null) {
                throw new Backend.ApiException(400, "Please select the drop-off place.");
            }
            if (cars.size() == 0) {
                throw new Backend.ApiException(400, "Please add at least one car.");
            }
            JsonObject vendor = byId(store.list("vendors"), request, "PurchaseVendorId");
            double fare = settings().get("FarePerCar").getAsDouble();
            JsonArray orders = new JsonArray();
            for (JsonElement element : cars) {
                JsonObject car = element.getAsJsonObject();
                JsonObject make = byId(store.list("makes"), car, "MakeId");
                JsonObject model = byId(store.list("models"), car, "ModelId");
                JsonObject color = byId(store.list("colors"), car, "ColorId");
                JsonObject order = store.newOrder(call.userId());
                order.add("OriginName", origin.get("Title"));
                order.add("OriginAddress", origin.get("Address"));
                order.add("DestinationName", destination.get("Title"));
                order.add("DestinationAddress", destination.get("Address"));
                order.addProperty("Make", make == null ? null : make.get("Title").getAsString());
                order.addProperty("Model", model == null ? null : model.get("Title").getAsString());
                order.addProperty("Color", color == null ? null : color.get("Title").getAsString());
                order.add("year", car.get("Year"));
                order.addProperty("CarYear", car.get("Year").getAsInt());
                order.add("ChassisNumber", car.get("ChassisNumber"));
                order.add("LotNo", car.get("LotNumber"));
                order.add("NumberPlate", car.get("Numberplate"));
                order.addProperty("Vendor", vendor == null ? null : vendor.get("Title").getAsString());
                order.add("OriginPOS", request.get("OriginPOS"));
                order.add("PickupDate", request.get("PickupDate"));
                order.add("CarryOutDocument", car.get("CarryOutDocumentURL"));
                order.addProperty("NumberOfUnits", cars.size());
                store.notify(call.userId(), order.get("RiksoID").getAsInt(), "Rikso requested",
                        order.get("ReferenceNo").getAsString() + " is requested from " + origin.get("Title").getAsString());
                store.price(order, fare);
                orders.add(order);
            }
            return orders;
        });
    }

    /** The entry of the list whose Id is the request's value of that key, or null. */
    private static JsonObject byId(JsonArray list, JsonObject request, String key) {
        JsonElement id = request.get(key);
        for (JsonElement entry : list) {
            if (id != null && entry.getAsJsonObject().get("Id").getAsInt() == id.getAsInt()) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** stubs/data/backend/settings.json: the transport company's rates. */
    private static JsonObject settings() {
        return JsonParser.parseReader(new InputStreamReader(
                RequestApi.class.getResourceAsStream("/backend/settings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
