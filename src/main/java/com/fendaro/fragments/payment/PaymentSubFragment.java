/*
 * Shows one payment tab as a paged list of orders fetched from the GetUnPaidOrders service for a
 * date range, and lets the user pay for one order or for a chosen set. newInstance stores the tab
 * status in the arguments, onCreate reads it back, and onViewCreated binds the views and starts
 * the first request through initViews. Responses from callRiksosAPI build the adapter on first use
 * and append later pages. pageNumber, totalRecords and the adapter are shared between the request
 * callback, load-more and pull-to-refresh. Taps and long taps change the selection and keep
 * mTotalAmount and the toolbar check box in step, and proceedToPayment hands the chosen orders to
 * PaymentTypeFragment.
 */
package com.fendaro.fragments.payment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.payment.adapters.PaymentSubAdapter;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.items.SavePaymentBO;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItemImgOrStr;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PaymentSubFragment extends ToolbarFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Arguments key under which newInstance stores the tab's payment status and onCreate reads it.
     */
    private static final String PAYMENT_TAB = "RiksoStatusUpdate";

    private String TAG = getClass().getSimpleName();

    /**
     * Passed only to the adapter; the request sent to the service is the same for each tab.
     */
    private EnumUtils.PaymentStatus paymentTab;

    private boolean isHidden = false;

    @BindView(R.id.addressRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.ll_date_range)
    LinearLayout layoutRange;
    @BindView(R.id.fl_total_amount)
    FrameLayout layoutTotalAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_date_from)
    TextView tvDateFrom;
    @BindView(R.id.tv_date_to)
    TextView tvDateTo;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    private Context context;
    private int maxItems = Constants.MAX_ITEMS_TO_LOAD;
    /**
     * One-based page of the latest request. Page 1 means the list is replaced rather than
     * appended, and the response callback reads this field, not its own parameter.
     */
    private int pageNumber = 1;
    private PaymentSubAdapter mAdapter;
    /**
     * Sum of the fares of the selected rows, shown in the total bar and paid when the bar is
     * tapped.
     */
    private double mTotalAmount;
    /**
     * Drives the toolbar's right icon in refreshToolbar: None shows no icon, All shows a checked
     * box that clears the selection, and Random shows an unchecked box that selects every row.
     */
    private EnumUtils.Selection selection = EnumUtils.Selection.None;
    /**
     * Created with the fragment, so it posts to the looper of the thread that creates it;
     * selectItem uses it to delay the toolbar update.
     */
    private final Handler mHandler = new Handler();
    /**
     * Full count reported by the last response; load-more stops once the adapter holds this many
     * items.
     */
    private int totalRecords = 0;
    /**
     * Range bounds in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS. They are sent as strings and are also
     * parsed to limit the date pickers.
     */
    private String dateFrom;
    private String dateTo;
    /**
     * Tells onDateSet which end of the range the single shared listener is answering for.
     */
    private boolean isFromDateSelector;
    private Fragment mParentFragment;
    private int tabIndex;
    Typeface face;

    public PaymentSubFragment() {
    }

    public static PaymentSubFragment newInstance(EnumUtils.PaymentStatus paymentStatus) {
        Bundle args = new Bundle();
        args.putSerializable(PAYMENT_TAB, paymentStatus);
        PaymentSubFragment fragment = new PaymentSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, paymentTab stays null and is passed to the adapter as null.
            paymentTab = (EnumUtils.PaymentStatus) getArguments().get(PAYMENT_TAB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_payment, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, whose first request starts the bound refresh
        // spinner.
        ButterKnife.bind(this, view);
        initViews();
    }

    @OnClick(R.id.fl_total_amount)
    void onClickAmountLayout() {
        // Null asks proceedToPayment to gather every selected row and pay mTotalAmount.
        proceedToPayment(null, mTotalAmount);
    }

    @OnClick(R.id.ll_date_from)
    void selectFromDate() {
        isFromDateSelector = true;
        Calendar cal = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog dialog = new DatePickerDialog(context, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The start cannot be picked after the current end date; if the end does not parse, no
        // limit is set.
        if (dateTo != null && !dateTo.isEmpty()) {
            Date finalDate = DateTimeOp.stringToDate(dateTo, "yyyy-MM-dd'T'HH:mm:ss.SSS");
            if (finalDate != null)
                dialog.getDatePicker().setMaxDate(finalDate.getTime());
        }
        dialog.setTitle("");
        dialog.show();
    }

    @OnClick(R.id.ll_date_to)
    void selectToDate() {
        isFromDateSelector = false;
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        // The end is kept between the start date and now, and both limits are applied only when
        // the start parses.
        if (dateFrom != null && !dateFrom.isEmpty()) {
            Date initDate = DateTimeOp.stringToDate(dateFrom, "yyyy-MM-dd'T'HH:mm:ss.SSS");
            if (initDate != null) {
                dialog.getDatePicker().setMinDate(initDate.getTime());
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        }

        dialog.setTitle("");
        dialog.show();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1. No zero padding is added, so month index
        // 0 and day 5 give "-1-5" after the year.
        String newDate = "" + year + "-" + (month + 1) + "-" + day;
        if (isFromDateSelector) {
            tvDateFrom.setText(newDate);
            // The start date begins at midnight, so the whole chosen day is included.
            dateFrom = newDate + "T00:00:00.000";
        } else {
            tvDateTo.setText(newDate);
            // The end runs to the last millisecond of the chosen day, so that day is included in
            // full.
            dateTo = newDate + "T23:59:59.999";
        }
        // Any range change restarts from page 1, which makes the callback clear the old list.
        pageNumber = 1;
        callRiksosAPI(pageNumber, maxItems);
    }

    /**
     * With a row, pays for that order alone at its own fare and ignores total. With null, collects
     * the selected rows in list order and pays the given total. Nothing happens when the adapter
     * has no item list.
     */
    void proceedToPayment(PaymentBO bo, double total) {
        if (bo != null) {
            SavePaymentBO savePaymentBO = new SavePaymentBO();
            savePaymentBO.riksoIds.add(bo.riksoId);
            ArrayList<PaymentBO> payObjList = new ArrayList<>();
            payObjList.add(bo);
            Activities.gotoNextFragment(context, PaymentTypeFragment.newInstance(savePaymentBO, payObjList, bo.riksoFare,false));
        } else {
            if (mAdapter.getItems() != null) {
                List<Integer> riksoids = new ArrayList<>();
                ArrayList<PaymentBO> payObjList = new ArrayList<>();
                for (PaymentBO bo1 : mAdapter.getItems()) {
                    if (bo1.isSelected) {
                        riksoids.add(bo1.riksoId);
                        payObjList.add(bo1);
                    }
                }
                SavePaymentBO savePaymentBO = new SavePaymentBO();
                savePaymentBO.riksoIds.addAll(riksoids);
                Activities.gotoNextFragment(context, PaymentTypeFragment.newInstance(savePaymentBO, payObjList, total,false));
            }
        }
    }

    /**
     * Shows the refresh spinner until the response arrives. The page number is sent under the key
     * "PageCount", the chosen range under "DateFrom" and "DateTo".
     */
    private void callRiksosAPI(int pageNumber, int pageSize) {
        rvSwipeRefresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();

        params.put("PageCount", pageNumber);
        // Page size goes under its own key, and it is the same Constants value on every call.
        params.put("PageSize", pageSize);
        params.put("DateFrom", dateFrom);
        params.put("DateTo", dateTo);
        // The Authorization header carries the saved user token.
        headers.put("Authorization", UserSharedPreference.readUserToken());


        // GET request whose callback reads fields such as pageNumber when it runs, so a page or
        // range change made before the reply arrives affects how the result is merged.
        new WebServicesIonTask(context, false, "", EnumUtils.ServiceName.GetUnPaidOrders, EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // The spinner is stopped first, whatever the outcome; a null task item then
                // changes nothing else.
                rvSwipeRefresh.setRefreshing(false);
                if (taskItem != null) {
                    // On page 1, or before any adapter exists, an error shows the empty view, but
                    // only while the tab is not hidden.
                    if (taskItem.isError()) {
                        // A failed later page keeps the loaded list: the loading row goes, and the
                        // same page is asked for again on the next load-more.
                        if (PaymentSubFragment.this.pageNumber != 1 && mAdapter != null) {
                            mAdapter.removeLoadingItem();
                            PaymentSubFragment.this.pageNumber--;
                            mAdapter.setLoaded();
                        } else if (!isHidden)
                            showNoResult(true);
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                JSONObject jsonObject = new JSONObject(taskItem.getResponse());
                                // TotalRecords is the count across all pages; onLoadMore compares
                                // the loaded count against it.
                                totalRecords = jsonObject.getInt("TotalRecords");
                                Gson gson = new Gson();
                                // The TypeToken keeps the list's element type for Gson, which maps
                                // the Data array's keys onto PaymentBO fields through their
                                // SerializedName names.
                                List<PaymentBO> paymentBOs = gson.fromJson(jsonObject.getJSONArray("Data").toString(),
                                        new TypeToken<List<PaymentBO>>() {
                                        }.getType());
                                // An empty first page shows the empty view; an empty later
                                // page only drops the loading row below.
                                if (paymentBOs.isEmpty() && PaymentSubFragment.this.pageNumber == 1) {
                                    showNoResult(true);
                                } else {
                                    if (mAdapter != null) {
                                        // This reads the field, not the parameter of the same
                                        // name. Later pages drop the loading row before appending,
                                        // and page 1 clears the old items so they are replaced,
                                        // together with their selection and running total.
                                        if (PaymentSubFragment.this.pageNumber != 1) {
                                            mAdapter.removeLoadingItem();
                                        } else {
                                            mAdapter.clearItems();
                                            mAdapter.isMultiSelectionEnabled = false;
                                            mTotalAmount = 0d;
                                            selection = EnumUtils.Selection.None;
                                            layoutTotalAmount.setVisibility(View.GONE);
                                        }
                                    }

                                    // Also reached for an empty later page, which then appends
                                    // nothing.
                                    showNoResult(false);
                                    setUpRecycler(paymentBOs);
                                }
                            }
                        } catch (Exception e) {
                            // A missing key, bad JSON or any other failure while reading shows the
                            // empty view, on a later page as well.
                            showNoResult(true);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Swaps the list and the no-result text, so exactly one of the two is visible after each call.
     */
    private void showNoResult(boolean yes) {
        if (yes) {
            recyclerView.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
        }
    }

    private void setTabCount(int position, int count) {
        if (count > 0) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).setTabCount(position, count);
            }
        }
    }

    private void initViews() {
        // The default range starts at a fixed early time and ends now, so the first request covers
        // everything up to this moment.
        dateFrom = "2000-01-01T01:01:01.111";
        dateTo = DateTimeOp.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS");
        mParentFragment = getParentFragment();

        // The first request goes out with page 1, before the refresh listener is set.
        callRiksosAPI(pageNumber, maxItems);

        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the chosen range and reloads from page 1.
                pageNumber = 1;
                callRiksosAPI(pageNumber, maxItems);
            }
        });
    }

    /**
     * Builds the adapter for the first page that arrives, or when the list has no adapter
     * attached. Otherwise it appends the page and calls setLoaded so load-more can fire again. On
     * page 1 with an existing adapter, the callback has already cleared the items, so this append
     * replaces them.
     */
    private void setUpRecycler(List<PaymentBO> paymentBOs) {
        rvSwipeRefresh.setRefreshing(false);
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new PaymentSubAdapter(context, paymentBOs, recyclerView, paymentTab);
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Asks for the next page only while fewer items than TotalRecords are loaded.
                    // For example, with pages of 20 and 45 records, the checks at 20 and 40 fetch
                    // pages 2 and 3, and at 45 nothing more is asked.
                    if (mAdapter.getItems().size() < totalRecords) {
                        // The loading row is added before the page number moves, and the callback
                        // removes it on success and on error.
                        mAdapter.addLoadingItem();
                        pageNumber++;
                        callRiksosAPI(pageNumber, maxItems);
                    }
                }
            });

            recyclerView.setAdapter(mAdapter);
            // Click listeners are set only once, when the adapter is created.
            setListeners();
        } else {
            mAdapter.addItems(paymentBOs);
            mAdapter.setLoaded();
        }
    }

    private void setListeners() {
        mAdapter.setClickListener(new PaymentSubAdapter.ClickListeners() {
            @Override
            public void onRowClick(int position) {

            }

            @Override
            public void onClickPayNow(int position, boolean isSelectionMode) {
                // Positions past the end of the list are ignored.
                if (mAdapter != null && mAdapter.getItems().size() > position) {
                    PaymentBO bo = mAdapter.getItem(position);
                    if (bo == null) return;
                    // In selection mode a tap toggles the row; otherwise it pays for this row
                    // alone, and the 0d total is not read on that path.
                    if (isSelectionMode) {
                        selectItem(bo, bo.isSelected);
                    } else {
                        proceedToPayment(bo, 0d);
                    }


                }
            }

            @Override
            public void onLongClickPayNow(int position) {
                // A long tap toggles the row whether or not selection mode is on.
                if (mAdapter != null && mAdapter.getItems().size() > position) {
                    PaymentBO bo = mAdapter.getItem(position);
                    selectItem(bo, bo.isSelected);
                }
            }
        });
    }

    /**
     * selected is the row's state before the tap. A selected row has its fare subtracted and
     * becomes unselected; otherwise the fare is added and the row becomes selected, so a total of
     * 150 with an unselected fare of 50 becomes 200. The total bar is shown after every toggle,
     * and after 600 ms the toolbar mode is set from the adapter's multi-selection flag: Random if
     * it is on, None if not.
     */
    private void selectItem(PaymentBO bo, boolean selected) {
        double fare = bo.riksoFare;
        mTotalAmount = selected ? mTotalAmount - fare : mTotalAmount + fare;
        mAdapter.isMultiSelectionEnabled = false;
        bo.isSelected = !selected;
        mAdapter.notifyDataSetChanged();
        tvAmount.setText(getString(R.string.currency) + " " + mTotalAmount);
        layoutTotalAmount.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selection = mAdapter.isMultiSelectionEnabled ? EnumUtils.Selection.Random : EnumUtils.Selection.None;
                refreshToolbar();
            }
        }, 600);
    }

    /**
     * Rebuilds the total from scratch. Selecting sums every fare, so fares of 10 and 20 give 30,
     * while clearing leaves the total at 0 and hides the total bar.
     */
    private void selectAllItems(boolean select) {
        if (mAdapter != null) {
            mTotalAmount = 0d;
            mAdapter.isMultiSelectionEnabled = false;
            for (PaymentBO bo : mAdapter.getItems()) {
                bo.isSelected = select;
                mTotalAmount = select ? mTotalAmount + bo.riksoFare : 0;
            }
            mAdapter.notifyDataSetChanged();
            if (select) {
                selection = EnumUtils.Selection.All;
                tvAmount.setText(getString(R.string.currency) + mTotalAmount);
                layoutTotalAmount.setVisibility(View.VISIBLE);
            } else {
                selection = EnumUtils.Selection.None;
                layoutTotalAmount.setVisibility(View.GONE);
            }
            // Redraws the toolbar so its check box matches the new mode.
            refreshToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so refreshToolbar does nothing while this tab is hidden.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            MenuItemImgOrStr right1 = null;

            // None also hides the total bar and leaves right1 null, so the toolbar shows no right
            // item.
            if (selection == EnumUtils.Selection.None) {
                layoutTotalAmount.setVisibility(View.GONE);
            } else if (selection == EnumUtils.Selection.All) {
                right1 = new MenuItemImgOrStr(R.drawable.ic_check_box_checked, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectAllItems(false);
                    }
                });
            } else if (selection == EnumUtils.Selection.Random) {
                right1 = new MenuItemImgOrStr(R.drawable.ic_check_box_unchecked, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectAllItems(true);
                    }
                });
            }
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.payments), null, ToolbarOp.Theme.Light, 0, null, right1);
        }
    }
}
