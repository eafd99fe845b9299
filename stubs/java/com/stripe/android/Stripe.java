// Stand-in for the card-payment SDK (com.stripe.android.Stripe), which cannot be had in this build.
package com.stripe.android;

/**
 * Turns card details into a card token. No billing service can be reached from this build, so
 * every card is declined unless test code has set {@link #paid}.
 */
public class Stripe {

    /**
     * Only test code may set this. When true, a card is accepted and its token id is "tok_" plus
     * the card number's last four digits.
     */
    public static boolean paid;

    public interface TokenCallback {
        void onSuccess(String tokenId);

        void onError(String message);
    }

    public void createToken(String cardNumber, int expMonth, int expYear, String cvc, TokenCallback callback) {
        if (paid) {
            callback.onSuccess("tok_" + cardNumber.substring(cardNumber.length() - 4));
        } else {
            callback.onError("Card declined: payments are not available in this build.");
        }
    }
}
