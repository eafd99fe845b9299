/*
 * Static helpers that rebuild, hide and show the activity's support toolbar, found by
 * R.id.toolbar, and color the status bar. Each public toolbar method posts its work to the given
 * view's message queue, so it runs later on the UI thread and does nothing when the view is null.
 * The context must be an AppCompatActivity: otherwise the cast throws inside the try and the call
 * silently has no effect. refresh clears the toolbar, then adds the title, the navigation icon and
 * the menu items through the private add helpers, with the theme choosing colors. setNavIcon picks
 * the icon and its click action from the activity type, the fragment back-stack depth and whether
 * a custom icon or listener was passed.
 */
package com.fendaro.utils.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.activities.TabActivity;
import com.fendaro.fragments.settings.ChangePasswordFragment;
import com.fendaro.utils.ColorOp;
import com.fendaro.utils.KeyboardOp;
import com.fendaro.utils.PixelsOp;
import com.fendaro.utils.customviews.CustomTextView;

import java.util.Locale;

public class ToolbarOp {

    /**
     * Dark gives white text on colorPrimaryDark and hides the light-theme view; Light shows that
     * view and uses black text on white.
     */
    public enum Theme {
        Dark,
        Light
    }

    /**
     * Size in dp for menu items: image items are this square, string items are this tall and at
     * least this wide, and the search field is 8 dp shorter. It is public and mutable, and a
     * change only affects later refresh calls.
     */
    public static int ToolbarContentHeight = 45;

    /**
     * Hides the toolbar and also removes all of its children, so a later showToolbar shows an
     * empty bar until refresh rebuilds it.
     */
    public static void hideToolbar(final View view, final Context context) {

        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    try {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById(R.id.toolbar);
                        activity.setSupportActionBar(toolbar);


                        toolbar.removeAllViews();
                        toolbar.setVisibility(View.GONE);


                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Hides the toolbar but keeps its children, so showToolbar brings back the same title, icon
     * and items.
     */
    public static void hideToolbarRetainViews(final View view, final Context context) {

        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    try {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById(R.id.toolbar);
                        toolbar.setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Shows whatever the toolbar currently holds; any failure, such as a missing toolbar or a
     * context of the wrong type, is swallowed.
     */
    public static void showToolbar(final View view, final Context context) {

        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    try {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        Toolbar toolbar = activity.findViewById(R.id.toolbar);
                        toolbar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the toolbar from scratch. A null title adds no title view and leaves the toolbar's
     * visibility and background unchanged, because addTitle is what sets them. A navId of 0
     * selects the default icons in setNavIcon. menuItems may be empty, giving a bar with only a
     * title and icon.
     */
    public static void refresh(final View view, final Context context, final String title, final String subtitle, final Theme theme, final int navId, final View.OnClickListener onNavIconClickListener, final MenuItem... menuItems) {

        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    try {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        // Only addTitle uses this view; it is shown for Light and hidden for Dark.
                        View v = activity.findViewById(R.id.v_for_light_theme);
                        Toolbar toolbar = activity.findViewById(R.id.toolbar);
                        activity.setSupportActionBar(toolbar);


                        // Clearing first stops repeated refresh calls from piling up titles and
                        // items from earlier calls.
                        toolbar.removeAllViews();


                        if (title != null) {
                            addTitle(activity, v, toolbar, context, title, theme);
                        }

                        setNavIcon(activity, toolbar, navId, onNavIconClickListener);

                        try {
                            if (menuItems.length > 0) {
                                // Items are added from last to first. Toolbar places the first
                                // added end-gravity child nearest the end edge, so reversing keeps
                                // the items in argument order from left to right.
                                for (int i = menuItems.length - 1; i >= 0; i--) {
                                    MenuItem menuItem = menuItems[i];
                                    // A non-null title always produces a text item. Without a
                                    // title, the resource id must name a drawable, and an id of -1
                                    // or a non-drawable id adds nothing.
                                    if (menuItem instanceof MenuItemImgOrStr) {
                                        MenuItemImgOrStr imgOrStr = ((MenuItemImgOrStr) menuItem);
                                        if (imgOrStr.getTitle() != null) {
                                            // Even with a title set, addMenuItemString shows the
                                            // string resource instead whenever the resource id is
                                            // not -1.
                                            addMenuItemString(activity, toolbar, imgOrStr, theme);
                                        } else if (isResTypeDrawable(context, imgOrStr.getResourceId())) {
                                            addMenuItemImage(activity, toolbar, imgOrStr);
                                        }
                                    } else if (menuItem instanceof MenuItemSearch) {
                                        addMenuItemSearch(activity, toolbar, ((MenuItemSearch) menuItem), theme);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failing item stops the remaining items, but the title and nav icon
                            // that were already added stay.
                            e.printStackTrace();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    private static void addTitle(AppCompatActivity activity, View v, Toolbar toolbar, Context context, String title, Theme theme) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(context.getResources().getColor(R.color.hint_sign_up));
        toolbar.addView(textView);
        textView.setCustomFont(context, "Roboto-Medium_2.ttf");
        toolbar.setVisibility(View.VISIBLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setSingleLine(true);
        textView.setText(title);

        if (theme == Theme.Dark) {
            v.setVisibility(View.GONE);
            textView.setTextColor(ColorOp.getColor(context, R.color.white));
            toolbar.setBackgroundResource(R.color.colorPrimaryDark);
        } else {
            v.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.color.white);
            textView.setTextColor(ColorOp.getColor(context, R.color.black));
        }
    }


    /**
     * Adds a full-width, left-aligned search field. With a TextWatcher the field is editable and
     * reports its changes. Without one it cannot take focus, so it acts as a button that runs the
     * EditText click listener. The image button is hidden when it has no listener.
     */
    @SuppressLint("InflateParams")
    private static void addMenuItemSearch(final AppCompatActivity activity, Toolbar toolbar, MenuItemSearch menuItemSearch, Theme theme) {
        View viewMenuItemSearch = activity.getLayoutInflater().inflate(R.layout.menuitem_search, null);
        // With ToolbarContentHeight at 45, the height is 45 - 8 = 37 dp, passed through
        // PixelsOp.convertToDensity.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, PixelsOp.convertToDensity(activity, ToolbarContentHeight - 8));
        lp.gravity = Gravity.LEFT;
        EditText et = viewMenuItemSearch.findViewById(R.id.et_search);
        et.setHint(menuItemSearch.getHint());
        Log.i("", "addMenuItemSearch: " + menuItemSearch.getText());
        if (menuItemSearch.getText() != null) {
            et.setText(menuItemSearch.getText());
        }
        if (menuItemSearch.getTextWatcher() != null) {
            et.addTextChangedListener(menuItemSearch.getTextWatcher());
        } else {
            et.setFocusable(false);
            et.setOnClickListener(menuItemSearch.getOnETClickListener());
        }

        // -1 means no leading icon; any other id is drawn at the start of the field.
        if (menuItemSearch.getResourceId() != -1) {
            et.setCompoundDrawablesWithIntrinsicBounds(menuItemSearch.getResourceId(), 0, 0, 0);
            // setCompoundDrawablePadding takes pixels, so this gap is 10 px whatever the screen
            // density.
            et.setCompoundDrawablePadding(10);
        }
        ImageButton ib = viewMenuItemSearch.findViewById(R.id.ib_target);
        if (menuItemSearch.getOnIBClickListener() != null) {
            ib.setOnClickListener(menuItemSearch.getOnIBClickListener());
        } else {
            ib.setVisibility(View.GONE);
        }

        toolbar.addView(viewMenuItemSearch, lp);
    }

    /**
     * Text item: wraps its content, is end-aligned, 45 dp tall and at least 45 dp wide. With a
     * resource id other than -1, getString must resolve it, and a failure stops the remaining
     * items in refresh.
     */
    @SuppressLint("InflateParams")
    private static void addMenuItemString(AppCompatActivity activity, Toolbar toolbar, MenuItemImgOrStr menuItemImgOrStr, Theme theme) {
        TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.menuitem_string, null);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, PixelsOp.convertToDensity(activity, ToolbarContentHeight));
        lp.gravity = Gravity.END;
        textView.setMinWidth(PixelsOp.convertToDensity(activity, ToolbarContentHeight));
        if (menuItemImgOrStr.getResourceId() == -1) {
            textView.setText(menuItemImgOrStr.getTitle());
        } else {
            textView.setText(activity.getResources().getString(menuItemImgOrStr.getResourceId()));
        }
        if (theme == Theme.Dark) {
            textView.setTextColor(ColorOp.getColor(activity, R.color.white));
        } else {
            textView.setTextColor(ColorOp.getColor(activity, R.color.black));
        }
        textView.setOnClickListener(menuItemImgOrStr.getOnClickListener());
        toolbar.addView(textView, lp);
    }

    /**
     * Image item: a 45 by 45 dp square aligned right. refresh calls it only after
     * isResTypeDrawable has confirmed the id.
     */
    @SuppressLint("InflateParams")
    private static void addMenuItemImage(AppCompatActivity activity, Toolbar toolbar, MenuItemImgOrStr menuItemImgOrStr) {
        ImageView imageView = (ImageView) activity.getLayoutInflater().inflate(R.layout.menuitem_image, null);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(PixelsOp.convertToDensity(activity, ToolbarContentHeight), PixelsOp.convertToDensity(activity, ToolbarContentHeight));
        lp.gravity = Gravity.RIGHT;
        imageView.setImageResource(menuItemImgOrStr.getResourceId());
        imageView.setOnClickListener(menuItemImgOrStr.getOnClickListener());
        toolbar.addView(imageView, lp);
    }

    /**
     * Compares the lower-cased resource type name with "string"; getResourceTypeName throws for an
     * id that does not exist.
     */
    private static boolean isResTypeString(Context context, int resId) {
        String type = context.getResources().getResourceTypeName(resId).toLowerCase(Locale.getDefault());
        return type.equals("string") ? true : false;
    }

    /**
     * -1 is the "no resource" value and returns false without a lookup. Other unknown ids throw,
     * and refresh's inner catch handles that. For example, an id under R.drawable returns true,
     * while a mipmap id returns false, so that item is skipped.
     */
    private static boolean isResTypeDrawable(Context context, int resId) {
        if (resId == -1) {
            return false;
        }
        String type = context.getResources().getResourceTypeName(resId).toLowerCase(Locale.getDefault());
        return type.equals("drawable") ? true : false;
    }

    /*
    If the navResId equals 0 , it sets the default icons.
    * */
    private static void setNavIcon(final AppCompatActivity activity, Toolbar toolbar, int navResId, View.OnClickListener onNavIconClickListener) {
        // A count of 0 means the activity is showing its root fragment with nothing to pop.
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        // Drawer activities get a menu icon at the root and a back arrow deeper in the stack.
        // Activities that are neither DrawerActivity nor TabActivity keep their current nav icon
        // and listener.
        if (activity instanceof DrawerActivity) {
            if (navResId == 0) {
                // At the root, a custom listener is ignored and the icon always opens the left
                // drawer.
                if (count == 0) {
                    toolbar.setNavigationIcon(R.drawable.menu_icon);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyboardOp.hide(activity);
                            ((DrawerActivity) activity).openLeftDrawer();
                        }
                    });
                } else if (Activities.getCurrentFragment(activity) instanceof ChangePasswordFragment) {
                    // The ChangePasswordFragment screen keeps the drawer icon even when it sits on
                    // the back stack; the custom listener is ignored here too.
                    toolbar.setNavigationIcon(R.drawable.menu_icon);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyboardOp.hide(activity);
                            ((DrawerActivity) activity).openLeftDrawer();
                        }
                    });
                } else {
                    // Deeper screens get a black back arrow that pops one fragment, unless a
                    // listener replaces that action.
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
                    if (onNavIconClickListener == null) {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DrawerActivity) activity).goBackFragment(1);
                            }
                        });
                    } else {
                        toolbar.setNavigationOnClickListener(onNavIconClickListener);
                    }
                }
            } else {
                // With a custom icon, a given listener always wins. Otherwise the icon runs
                // onBackPressed at the root and pops one fragment when deeper.
                toolbar.setNavigationIcon(navResId);
                if (onNavIconClickListener == null) {
                    if (count == 0) {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DrawerActivity) activity).onBackPressed();
                            }
                        });
                    } else {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DrawerActivity) activity).goBackFragment(1);
                            }
                        });
                    }
                } else {
                    toolbar.setNavigationOnClickListener(onNavIconClickListener);
                }
            }
        } else if (activity instanceof TabActivity) {
            // For tab activities, the root shows no nav button. Deeper screens get a white back
            // arrow that pops one fragment, unless a listener is given.
            if (navResId == 0) {
                if (count == 0) {
                    // The listener is left as it was; with no icon shown, there is nothing to
                    // click.
                    toolbar.setNavigationIcon(null);
                } else {
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
                    if (onNavIconClickListener == null) {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TabActivity) activity).goBackFragment(1);
                            }
                        });
                    } else {
                        toolbar.setNavigationOnClickListener(onNavIconClickListener);
                    }
                }
            } else {
                // Custom icon: the same rules as the drawer case, with a given listener, then
                // onBackPressed at the root, then a pop of one fragment.
                toolbar.setNavigationIcon(navResId);
                if (onNavIconClickListener == null) {
                    if (count == 0) {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TabActivity) activity).onBackPressed();
                            }
                        });
                    } else {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TabActivity) activity).goBackFragment(1);
                            }
                        });
                    }
                } else {
                    toolbar.setNavigationOnClickListener(onNavIconClickListener);
                }
            }
        }
    }


    /**
     * color is a resolved color int, not a resource id. Below API 21 the call does nothing.
     * Drawing system bar backgrounds must be enabled, and translucent status cleared, or
     * setStatusBarColor has no visible effect.
     */
    public static void changeStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }
}
