package com.fendaro.utils;

public class StringValidations {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * At least 6 characters, the same rule sign-up applies.
     */
    public static boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }
}
