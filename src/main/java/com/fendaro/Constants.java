package com.fendaro;

import com.fendaro.items.CarDetailsBO;
import com.fendaro.items.QuoteBO;
import com.fendaro.utils.EnumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings and the screen state that fragments hand to each other.
 */
public class Constants {

    public static EnumUtils.AppDomain appDomain = EnumUtils.AppDomain.LIVE;
    public static int MAX_ITEMS_TO_LOAD = 10;

    public static QuoteBO QUOTE_BO;
    public static boolean CHANGE_PASSWORD_ENABLED = true;
    public static boolean SUBMIT_RIKSO_ENABLED = true;
    public static boolean RATE_RIKSO_ENABLED = true;
    public static boolean GO_TO_COMPLETE_TAB = false;
    /** Tab index of My Riksos to reload, -1 for none. */
    public static int REFRESH_FRAGMENT = -1;
    public static List<CarDetailsBO> CAR_INFO_LIST = new ArrayList<>();
}
