/*
 * Preference key names collected in one place, so code using the object and value stores writes
 * and reads under the same strings.
 */
package com.fendaro.utils.sharedprefs;

public class KeysSharedPrefs {
    public final static String UserAccountID = "UserAccountID";
    public final static String USER_SUBSCRIPTION = "userSubscription";
    /**
     * Keys from here down to SEARCH_LOCATION are not final, so an assignment anywhere changes the
     * key for every later caller; the others are fixed constants.
     */
    public static String USER_INFO_KEY = "UserInfo";
    public static String FILTER_ITEM_STORE = "FilterItemStore";
    public static String SUBSCRIBE_VIDEO_KEY = "SubScribeVideo";
    public static String USER_FORGOT_PASS = "UserForgotPassword";
    public static String PAYMENT_CARD_KEY = "PaymentCard";
    public static String FILTER_ITEM_PRODUCT = "FilterItemProduct";
    public static String USER_PROFILE = "UserProfile";
    public static String ADDRESS_ITEM = "AddressItem";
    public static String MY_CART = "MyCart";
    public static String ORDER_VIEW_MODEL = "OrderViewModel";
    public static String SEARCH_LOCATION = "SearchLocation";
    public static final String AUCTION_WINNER_DETAILS = "auctionWinnerDetails";
    public static final String AUCTION_INFO_KEY = "auctionInfoKey";
    public static final String FCM_REG_ID = "fcmRegId";

}
