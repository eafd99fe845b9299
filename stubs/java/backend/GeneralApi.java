// Part of the backend stand-in (see Backend): the General/ paths.
package backend;

class GeneralApi {

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
