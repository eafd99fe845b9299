// Part of the backend stand-in (see Backend): the drawer's paths, log-out's device release and
// the company details (stubs/data/backend/company.json).
package backend;

class DrawerApi {

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("Account/UnRegisterAccountDevice", false, call -> {
            call.user.remove("Device");
            store.tokens.remove(call.token);
            return Store.publicUser(call.user);
        });

        backend.route("General/CompanyDetails", false, call -> store.list("company").get(0));
    }
}
