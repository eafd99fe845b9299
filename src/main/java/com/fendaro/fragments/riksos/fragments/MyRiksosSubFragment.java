/*
 * Lists orders of one status in a RecyclerView, loading them page by page from a web service with
 * pull-to-refresh and scroll-to-load-more. The status is given to newInstance and read in
 * onCreate. setupData maps it to a tab index and a service name, and initViews sets the default
 * date range and sends the first request. The request's callback either fills or appends to the
 * adapter through setUpRecycler, or shows the no-result text. pageNumber and totalRecords are
 * shared by the request, its callback and the load-more listener, and a refresh, tab selection or
 * date change resets pageNumber to 1 so the next response replaces the list. Only the Completed
 * tab shows a date range whose two pickers bound each other and re-query on change. Row actions
 * open details, a map or full-screen images, or send a cancel request that removes the row on
 * success.
 */
package com.fendaro.fragments.riksos.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.fendaro.activities.MapActivity;
import com.fendaro.fragments.full_screen_images.ImagesViewPager;
import com.fendaro.fragments.riksos.RiksosDetailFragment;
import com.fendaro.fragments.riksos.adapter.RiksosSubAdapter;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.DateTimeOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyRiksosSubFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

  @BindView(R.id.addressRecyclerView) RecyclerView recyclerView;
  @BindView(R.id.tv_no_result) TextView tvNoResult;
  @BindView(R.id.rv_swipe_refresh) SwipeRefreshLayout rvSwipeRefresh;
  @BindView(R.id.ll_date_range) LinearLayout layoutRange;
  @BindView(R.id.tv_date_from) TextView tvDateFrom;
  @BindView(R.id.tv_date_to) TextView tvDateTo;

  private Context context;
  private String TAG = this.getClass().getSimpleName();
  /**
   * Mirrors onHiddenChanged; error results only change the screen while this fragment is not
   * hidden.
   */
  private boolean isHidden = false;
  /**
   * Sent as PageSize on every list request.
   */
  private int maxItems = Constants.MAX_ITEMS_TO_LOAD;
  /**
   * The 1-based page to request; load-more increments it, and a failed later page decrements it
   * back.
   */
  private int pageNumber = 1;
  /**
   * The TotalRecords value of the last successful response; load-more stops once the adapter holds
   * this many items.
   */
  private int totalRecords = 0;
  private static String KEY_NAME = "name";
  private String name = "";
  /**
   * Both bounds use the "yyyy-MM-dd'T'HH:mm:ss.SSS" form that the pickers parse, and are sent only
   * for the Completed tab.
   */
  private String dateFrom = "";
  private String dateTo = "";
  private static final String RIKSO_STATUS = "RiksoStatusUpdate";
  private EnumUtils.RiksoStatus riksoStatus;
  private EnumUtils.ServiceName mServiceName;
  private RiksosSubAdapter mAdapter;
  /**
   * 0 to 3 by status, set in setupData; 3 adds the date parameters, and the value is matched
   * against the selected tab in tabChangedNowCallAPI.
   */
  private int tabIndex;
  /**
   * Records which picker opened last, so onDateSet knows which end of the range to update.
   */
  private boolean isFromDateSelector;

  /**
   * The status is stored as a serializable argument and read back in onCreate; setupData switches
   * on it, so it must be set.
   */
  public static MyRiksosSubFragment newInstance(EnumUtils.RiksoStatus status) {

    Bundle args = new Bundle();
    args.putSerializable(RIKSO_STATUS, status);

    MyRiksosSubFragment fragment = new MyRiksosSubFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      riksoStatus = (EnumUtils.RiksoStatus) getArguments().get(RIKSO_STATUS);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_my_riksos_sub, container, false);
    // This context is used later for the date pickers, the web requests, alerts and starting
    // screens.
    context = inflater.getContext();
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding has to happen before setupData and initViews, because both use bound views such as
    // layoutRange and rvSwipeRefresh.
    ButterKnife.bind(this, view);

    setupData();
    initViews();
  }

  @OnClick(R.id.tv_date_from)
  void selectFromDate() {
    // The picker opens on today. When a To date is set, the From picker cannot go past it, so From
    // never ends up after To.
    isFromDateSelector = true;
    Calendar mcurrentDate = Calendar.getInstance();
    int mYear = mcurrentDate.get(Calendar.YEAR);
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog mDatePicker =
        new DatePickerDialog(context, MyRiksosSubFragment.this, mYear, mMonth, mDay);

    if (dateTo != null && !dateTo.isEmpty()) {
      Date date = DateTimeOp.stringToDate(dateTo, "yyyy-MM-dd'T'HH:mm:ss.SSS");
      if (date != null) {
        mDatePicker.getDatePicker().setMaxDate(date.getTime());
      }
    }

    mDatePicker.setTitle("");
    mDatePicker.show();
  }

  @OnClick(R.id.tv_date_to)
  void selectToDate() {

    isFromDateSelector = false;

    Calendar mcurrentDate = Calendar.getInstance();
    int mYear = mcurrentDate.get(Calendar.YEAR);
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog mDatePicker =
        new DatePickerDialog(context, MyRiksosSubFragment.this, mYear, mMonth, mDay);

    // The To picker cannot go before From or after now, but both limits are applied only when
    // dateFrom parses to a date.
    if (dateFrom != null && !dateFrom.isEmpty()) {
      Date date = DateTimeOp.stringToDate(dateFrom, "yyyy-MM-dd'T'HH:mm:ss.SSS");
      if (date != null) {
        mDatePicker.getDatePicker().setMinDate(date.getTime());
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
      }
    }

    mDatePicker.setTitle("");
    mDatePicker.show();
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int day) {

    // DatePicker months are zero-based, hence the +1; nothing is zero-padded, so month index 2
    // with day 5 gives text ending in "-3-5".
    String dateSelected = year + "-" + (month + 1) + "-" + day;

    if (isFromDateSelector) {
      tvDateFrom.setText(dateSelected);
      // The appended times complete the pattern the pickers parse back. The From value starts at
      // midnight and the To value ends at 23:59:59.999, so both chosen days are included.
      dateFrom = dateSelected + "T00:00:00.000";
    } else {
      tvDateTo.setText(dateSelected);
      dateTo = dateSelected + "T23:59:59.999";
    }

    // Restarting at page 1 makes the response replace the list for the new range.
    pageNumber = 1;
    callRiksosAPI();
  }

  private void setupData() {
    // Only Completed reveals the date range; the tab indices follow the order of the cases.
    switch (riksoStatus) {
      case Pending:
        tabIndex = 0;
        mServiceName = EnumUtils.ServiceName.GetPendingOrders;
        break;
      case InProgress:
        tabIndex = 1;
        mServiceName = EnumUtils.ServiceName.GetEnRouteOrders;
        break;
      case OnHold:
        tabIndex = 2;
        mServiceName = EnumUtils.ServiceName.GetOnHoldOrders;
        break;
      case Completed:
        tabIndex = 3;
        layoutRange.setVisibility(View.VISIBLE);
        mServiceName = EnumUtils.ServiceName.GetCompletedOrders;
        break;
    }
  }

  private void callRiksosAPI() {
    // The spinner shows until the callback turns it off.
    rvSwipeRefresh.setRefreshing(true);
    HashMap<String, Object> params = new HashMap<>();
    HashMap<String, Object> headers = new HashMap<>();
    params.put("PageCount", pageNumber);
    params.put("PageSize", maxItems);

    if (tabIndex == 3) {
      params.put("DateFrom", dateFrom);
      params.put("DateTo", dateTo);
    }

    headers.put("Authorization", UserSharedPreference.readUserToken());

    // When the request completes, a null result does nothing beyond stopping the spinner.
    new WebServicesIonTask(context, false, "", mServiceName, EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
      @Override
      public void onTaskComplete(TaskItem taskItem) {
        rvSwipeRefresh.setRefreshing(false);
        if (taskItem != null) {

          // On an error for the first page, the no-result text and a zero count are shown only
          // while the fragment is visible.
          if (taskItem.isError()) {

            if (pageNumber != 1 && mAdapter != null) {
              // A failed later page keeps the rows shown and is not counted, so a refresh, which
              // re-arms the scroll, asks for it again.
              mAdapter.removeLoadingItem();
              pageNumber--;
            } else if (!isHidden) {
              showNoResult(true);
              setTabCount(tabIndex, 0);
            }

          } else {

            try {

              if (taskItem.getResponse() != null) {
                JSONObject jsonObject = new JSONObject(taskItem.getResponse());

                // The response must be a JSON object holding TotalRecords and a Data array; a
                // missing key throws and is handled by the catch below.
                totalRecords = jsonObject.getInt("TotalRecords");
                List<OrderBO> orders = new Gson().fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<OrderBO>>() {
                }.getType());

                // An empty first page is shown as no results with a count of 0; an empty later
                // page only drops the loading placeholder below.
                if (orders.isEmpty() && pageNumber == 1) {
                  showNoResult(true);
                  setTabCount(tabIndex, 0);
                } else {

                  // A first page clears the old rows before the new ones are added, and a later
                  // page drops the loading placeholder. With no adapter yet, setUpRecycler creates
                  // one.
                  if (mAdapter != null) {
                    if (pageNumber != 1) {
                      mAdapter.removeLoadingItem();
                    } else {
                      mAdapter.clearItems();
                    }
                  }

                  showNoResult(false);
                  setUpRecycler(orders);
                  setTabCount(tabIndex, totalRecords);
                }
              }

            } catch (Exception e) {
              // A response that cannot be parsed shows the no-result text but leaves the tab count
              // unchanged.
              showNoResult(true);
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  /**
   * The list is made INVISIBLE rather than GONE, so it keeps its layout space while the message
   * shows.
   */
  private void showNoResult(boolean isShow) {
    if (isShow) {
      recyclerView.setVisibility(View.INVISIBLE);
      tvNoResult.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      tvNoResult.setVisibility(View.GONE);
    }
  }

  private void initViews() {

    // The default range runs from a fixed early value up to the moment of loading, so the first
    // Completed request covers all earlier orders. The date labels are not updated here.
    dateFrom = "2000-01-01T01:01:01.111";
    dateTo = DateTimeOp.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS");

    callRiksosAPI();
    rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        pageNumber = 1;
        callRiksosAPI();
      }
    });
  }

  /**
   * Called with the newly selected tab; only the fragment whose tabIndex matches reloads from page
   * 1.
   */
  public void tabChangedNowCallAPI(int selectedTab) {
    if (selectedTab == tabIndex) {
      pageNumber = 1;
      callRiksosAPI();
    }
  }

  private void setUpRecycler(List<OrderBO> riksosList) {
    rvSwipeRefresh.setRefreshing(false);

    // The first response creates the adapter, layout manager and load-more listener. Later
    // responses append to that same adapter.
    if (mAdapter != null && recyclerView.getAdapter() != null) {
      mAdapter.addItems(riksosList);
      mAdapter.setLoaded();
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      mAdapter = new RiksosSubAdapter(context, riksosList, recyclerView, riksoStatus);
      mAdapter.setOnLoadMoreListener(() -> {
        // Requests the next page only while fewer items are held than the server total: with 20
        // held and 25 total, another page is requested, and with 25 held none is.
        if (mAdapter.getItems().size() < totalRecords) {
          mAdapter.addLoadingItem();
          pageNumber++;
          callRiksosAPI();
        }
      });
      recyclerView.setAdapter(mAdapter);
      setListeners();
    }
  }

  private void setListeners() {
    mAdapter.setClickListener(new RiksosSubAdapter.ClickListeners() {
      @Override public void onRowClick(int position) {
        // Positions are bounds-checked because the list can shrink after a cancellation.
        if (mAdapter != null && mAdapter.getItemCount() > position) {
          Activities.gotoNextFragment(context, RiksosDetailFragment.newInstance(mAdapter.getItem(position)));
          Constants.RATE_RIKSO_ENABLED = false;
        }
      }

      @Override
      public void confirmCancel(int position, String reason) {
        if (mAdapter != null && mAdapter.getItems().size() > position) {
          int riksoID = mAdapter.getItem(position).riksoId;
          callCancelAPI(position, riksoID, reason);
        }
      }

      @Override
      public void onClickMap(int position) {
        if (mAdapter != null && mAdapter.getItemCount() > position) {
          OrderBO bo = mAdapter.getItem(position);
          gotoMap(bo);
        }
      }

      @Override
      public void onClickCarImage(int position, OrderBO riksosBo, EnumUtils.RiksoImagesType type) {

        List<String> urlList = new ArrayList<>();

        // Chooses the pickup or drop-off picture list and opens the viewer only when that list has
        // URLs. The cast relies on the list being an ArrayList, which is what Gson builds for a
        // List field.
        if (type == EnumUtils.RiksoImagesType.Pickup) {
          urlList = riksosBo.pickupPictureURL;
        } else {
          urlList = riksosBo.dropOffPictureURL;
        }

        if (!urlList.isEmpty()) {
          showFullScreenImages(position, (ArrayList<String>) urlList);
        }
      }
    });
  }

  public void showFullScreenImages(int position, ArrayList<String> imageURls) {

    ImagesViewPager mDialog = ImagesViewPager.newInstance(position, imageURls);
    // Shows the image pager as a full-screen dialog without a title bar.
    mDialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    mDialog.show(getFragmentManager(), "FullScreenImages");
  }

  private void gotoMap(OrderBO bo) {
    // Only orders whose status is "En Route" or "Hold" open the map, and the whole order is passed
    // as JSON.
    if (bo.transportStatus.equals("En Route") || bo.transportStatus.equals("Hold")) {
      Intent intent = new Intent(context, MapActivity.class);
      intent.putExtra("RiksoBO", new Gson().toJson(bo));
      intent.putExtra("PageTitle", getString(R.string.rikso));
      startActivity(intent);
    }
  }

  private void callCancelAPI(int position, int riksoID, String reason) {

    HashMap<String, Object> params = new HashMap<>();
    HashMap<String, Object> headers = new HashMap<>();

    params.put("RiksoID", riksoID);
    params.put("CancellationReason", reason);
    headers.put("Authorization", UserSharedPreference.readUserToken());

    // A failed cancel shows the server's message unless the fragment is hidden. On success, the
    // row at the position captured when the user confirmed is removed, and the count is set to the
    // number of items left.
    new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.CancelRikso, EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
      @Override
      public void onTaskComplete(TaskItem taskItem) {
        if (taskItem != null) {

          if (taskItem.isError()) {

            if (!isHidden) {
              AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
            }

          } else {

            try {

              if (taskItem.getResponse() != null) {

                mAdapter.removeItem(position);
                setTabCount(tabIndex, mAdapter.getItemCount());
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  private void setTabCount(int tabIndex, int count) {

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Stores the visibility so that later request callbacks can check it.
    isHidden = hidden;
  }
}
