// Part of the backend stand-in (see Backend): the open paths the sign-up screen calls.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SignupApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("General/GetAllDistricts", true, call -> store.list("districts"));

        backend.route("Account/UploadProfilePicture", true, call -> {
            byte[] file = call.files.get("ImagePath");
            if (file == null || file.length == 0) {
                throw new Backend.ApiException(400, "ImagePath is required");
            }
            return store.saveFile(call, file, ".jpg");
        });

        backend.route("Account/Register", true, call -> {
            String email = call.param("Email");
            if (store.userByEmail(email) != null) {
                throw new Backend.ApiException(400, "An account with the e-mail " + email + " already exists.");
            }
            List<String> ids = Arrays.asList(call.param("FrequentPickupDistricts").split(","));
            List<String> titles = new ArrayList<>();
            for (JsonElement district : store.list("districts")) {
                if (ids.contains(district.getAsJsonObject().get("Id").getAsString())) {
                    titles.add(district.getAsJsonObject().get("Title").getAsString());
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("Name", call.param("CompanyName"));
            user.addProperty("Email", email);
            user.addProperty("Telephone", call.param("Telephone"));
            user.addProperty("Fax", call.param("Fax"));
            user.addProperty("AddressLine1", call.param("AddressLine1"));
            user.addProperty("AddressLine2", call.params.get("AddressLine2"));
            user.addProperty("ExpectedPickups", call.intParam("ExpectedPickups"));
            user.addProperty("FrequentPickupDistricts", String.join(", ", titles));
            user.addProperty("PreferredAuctionHouses", call.param("PreferredAuctionHouses"));
            user.addProperty("ContactPersonName", call.param("ContactPersonName"));
            user.addProperty("ContactPersonMobile", call.param("ContactPersonMobile"));
            user.addProperty("ContactPersonEmail", call.param("ContactPersonEmail"));
            user.addProperty("CompanyLogo", call.param("CompanyLogoURL"));
            user.addProperty("NumberPlateAddress", call.param("AddressLine1"));
            user.addProperty("Role", "Customer");
            user.addProperty("TotalRikso", 0);
            user.addProperty("IsEmailVerified", false);
            user.addProperty("IsNotificationOn", true);
            return Store.publicUser(store.addUser(user, call.param("Password")));
        });
    }
}
