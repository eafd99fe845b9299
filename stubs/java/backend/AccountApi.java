// Part of the backend stand-in (see Backend): the Account/ paths.
package backend;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("Account/Login", true, call -> {
            JsonObject user = store.userByEmail(call.param("Email"));
            if (user == null || !user.get("Password").getAsString().equals(call.param("Password"))) {
                throw new Backend.ApiException(400, "The e-mail or password is incorrect.");
            }
            JsonObject token = new JsonObject();
            token.addProperty("AccessToken", store.newToken(user));
            JsonObject result = Store.publicUser(user);
            result.add("Token", token);
            return result;
        });

        backend.route("Account/RegisterAccountDevice", false, call -> {
            JsonObject device = new JsonObject();
            device.addProperty("AccountID", call.userId());
            device.addProperty("UniversalDeviceID", call.params.get("DeviceId"));
            device.addProperty("AuthToken", call.params.get("AuthToken"));
            device.addProperty("IsAndroidPlatform", Boolean.parseBoolean(call.params.get("IsAndroidPlatform")));
            call.user.add("Device", device);
            return device;
        });
    }
}
