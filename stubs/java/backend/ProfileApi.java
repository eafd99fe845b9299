// Part of the backend stand-in (see Backend): notifications, the caller's profile and settings,
// password change and contact messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ProfileApi {

    static void register(Backend backend) {
        Store store = backend.store;

        // The caller's notifications (newest first), page PageCount (from 1) of PageSize.
        backend.route("General/GetAllNotifications", false, call -> {
            int page = call.intParam("PageCount"), size = call.intParam("PageSize");
            JsonArray data = new JsonArray();
            int total = 0;
            for (JsonObject notification : store.notifications) {
                if (notification.get("UserID").getAsInt() == call.userId()) {
                    if (total >= (page - 1) * size && total < page * size) {
                        data.add(notification);
                    }
                    total++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalRecords", total);
            result.add("Data", data);
            return result;
        });

        backend.route("Account/GetUserDetails", false, call -> {
            JsonObject result = Store.publicUser(call.user);
            result.addProperty("TotalRikso", store.ordersOf(call.userId()).size());
            return result;
        });

        backend.route("Account/EditProfile", false, call -> {
            for (String field : new String[]{"Telephone", "Fax", "AddressLine1", "AddressLine2"}) {
                call.user.addProperty(field, call.param(field));
            }
            return Store.publicUser(call.user);
        });

        backend.route("Account/SetNotificationSetting", false, call -> {
            call.user.addProperty("IsNotificationOn", Boolean.parseBoolean(call.param("NotificationOn")));
            return Store.publicUser(call.user);
        });

        backend.route("Account/ChangePassword", false, call -> {
            if (!call.user.get("Password").getAsString().equals(call.param("OldPassword"))) {
                throw new Backend.ApiException(400, "The current password is incorrect.");
            }
            call.user.addProperty("Password", call.param("NewPassword"));
            return Store.publicUser(call.user);
        });

        backend.route("Account/ContactUs", false, call -> {
            JsonObject message = new JsonObject();
            message.addProperty("UserID", call.userId());
            message.addProperty("Description", call.param("Description"));
            message.addProperty("Message", call.param("Message"));
            message.addProperty("CreatedDate", Store.now());
            store.messages.add(message);
            return message;
        });
    }
}
