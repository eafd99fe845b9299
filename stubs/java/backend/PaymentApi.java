// Part of the backend stand-in (see Backend): the Payment/ and Qutation/ paths.
package backend;

class PaymentApi {

    static void register(Backend backend) {
        Store store = backend.store;
    }
}
