/*
 * Named accessors for the signed-in user's settings and session data, each a thin pair over one
 * SharedPref key. Every read passes a default that is returned when nothing has been saved, such
 * as false for flags, 0 for ids and an empty string for most text. Keys are plain, case-sensitive
 * strings written inline, so a read and its save only meet when both spell the key identically.
 */
package com.fendaro.utils.sharedprefs;

public class UserSharedPreference {

    public static boolean readIsUserLoggedIn() {
        // Returns false until saveIsUserLoggedIn(true) has run, and again after
        // SharedPref.clearCache.
        return SharedPref.read("isUserLogin", false);
    }

    public static void saveIsUserLoggedIn(boolean isUserLoggedIn) {
        SharedPref.save("isUserLogin", isUserLoggedIn);
    }

    public static boolean readIsUserOnline() {
        return SharedPref.read("IsUserOnline", false);
    }

    public static void saveIsUserOnline(boolean isOnline) {
        SharedPref.save("IsUserOnline", isOnline);
    }

    public static String readUserToken() {
        return SharedPref.read("userToken", "");
    }

    public static void saveUserToken(String userToken) {
        SharedPref.save("userToken", userToken);
    }

    /**
     * Returns 0 when no id was saved, so callers cannot tell an unset id from a stored 0.
     */
    public static int readUserID() {
        return SharedPref.read("UserID", 0);
    }

    public static void saveUserID(int userId) {
        SharedPref.save("UserID", userId);
    }

    public static String readSignInType() {
        // Returns the string "3" when no sign-in type has been saved.
        return SharedPref.read("signInType", "3");
    }

    public static void saveSignInType(String signInType) {
        SharedPref.save("signInType", signInType);
    }

    public static int readDeviceID() {
        return SharedPref.read("deviceID", 0);
    }

    public static void saveDeviceID(int deviceID) {
        SharedPref.save("deviceID", deviceID);
    }

    public static void saveUserReadIntro(boolean isUserReadIntro) {
        SharedPref.save("isUserReadIntro", isUserReadIntro);
    }

    public static boolean readUserReadIntro() {
        return SharedPref.read("isUserReadIntro", false);
    }

    public static void saveNotificationState(boolean notificationState) {
        SharedPref.save("NotificationState", notificationState);
    }

    public static boolean readNotificationState() {
        return SharedPref.read("NotificationState", false);
    }

    public static void saveCompany(String company) {
        SharedPref.save("UserCompany", company);
    }

    public static void saveGift(boolean gift) {
        SharedPref.save("isUserGiftSaved", gift);
    }
    /**
     * The address is always saved under address_val, but readAddressDetails reads whatever key it
     * is given. It must therefore be called with "address_val" to get this value back, and any
     * unset key returns the empty string.
     */
    public static void saveAddressDetails(String address) {
        SharedPref.save("address_val", address);
    }
    public static String  readAddressDetails(String key){
        return SharedPref.read(key,"");
    }

    public static String readCompany() {
        // Unlike most readers here, the default is null, so callers must handle a null company.
        return SharedPref.read("UserCompany", null);
    }

    public static boolean readGift() {
        return SharedPref.read("isUserGiftSaved", false);
    }

    public static void saveAuctionProductID(String productID) {
        SharedPref.save("auctionProductId", productID);
    }

    public static String readAuctionProductID() {
        return SharedPref.read("auctionProductId", "");
    }

    public static void saveNotificationID(String ID) {
        SharedPref.save("notificationID", ID);
    }

    public static String readNotificationID() {
        return SharedPref.read("notificationID", "");
    }
    /**
     * Writes the same key as SharedPref.saveUserType; readUserType returns the empty string until
     * one of them runs.
     */
    public static void  saveUserType(String userType){
        SharedPref.save("userType", userType);
    }
    public static String  readUserType(){
        return SharedPref.read("userType","");
    }
    public static void saveUserProfileType(String userProfileType) {
        SharedPref.save("userProfileType", userProfileType);
    }
    public static String  readUserProfileType(){
        return SharedPref.read("userProfileType","");
    }

    /**
     * An empty string means no language has been chosen yet.
     */
    public static String  readLanguage(){
        return SharedPref.read("selectedLanguage","");
    }
    public static void saveLanguage(String language) {
        SharedPref.save("selectedLanguage", language);
    }

}
