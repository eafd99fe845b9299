/*
 * Empty marker type; refresh skips items that are neither MenuItemImgOrStr nor MenuItemSearch.
 */
package com.fendaro.utils.toolbar;

public class MenuItem {

}
