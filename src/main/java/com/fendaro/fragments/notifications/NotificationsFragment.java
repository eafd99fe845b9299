/*
 * Shows the signed-in user's notifications as a paged list with pull-to-refresh. Once the views
 * are bound, initViews requests the first page; callNotificationsAPI sends pageNumber and maxItems
 * as a GET, and its callback either rolls back a failed later page or parses TotalRecords and the
 * Data array into NotificationBO items, which setUpRecycler appends to the adapter or uses to
 * build it. The adapter's load-more listener increments pageNumber and calls the same request
 * again, so pageNumber, totalRecords and mAdapter are state shared by the request, its callback
 * and the scroll handling. isHidden, set in onHiddenChanged, stops alerts, the empty state and
 * toolbar redraws while the fragment is hidden.
 */
package com.fendaro.fragments.notifications;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.notifications.adapter.NotificationsAdapter;
import com.fendaro.fragments.notifications.item.NotificationBO;
import com.fendaro.fragments.riksos.RiksosDetailFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.interfaces.OnLoadMoreListener;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsFragment extends ToolbarFragment {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;

    private NotificationsAdapter mAdapter;
    private Context context;
    private String TAG = getClass().getSimpleName();
    private boolean isDriver;
    /**
     * Sent as PageSize with each request; the load-more check compares the adapter's list size,
     * not this value, against totalRecords.
     */
    private int maxItems = 15;
    /**
     * One-based page index sent as PageCount; reset to 1 on refresh, incremented by load-more and
     * decremented again when a later page fails.
     */
    private int pageNumber = 1;
    /**
     * Mirrors the last onHiddenChanged value; it starts false, so a fragment that was never hidden
     * counts as visible.
     */
    private boolean isHidden;
    /**
     * TotalRecords from the latest successful response; load-more only asks for another page while
     * the adapter holds fewer entries than this, and it stays 0 until a response parses.
     */
    private int totalRecords;

    public NotificationsFragment() {
    }

    /**
     * Attaches an empty argument bundle; the fragment reads nothing from it.
     */
    public static NotificationsFragment newInstance() {

        Bundle args = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications,
                container, false);
        // Kept for the request task, alerts, the layout manager and the adapter.
        this.context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which touches rvSwipeRefresh at once through
        // callNotificationsAPI.
        ButterKnife.bind(this, view);
        initViews(view);
    }

    private void initViews(final View view) {
        isDriver = UserSharedPreference.readUserType().equals(EnumUtils.UserType.Driver.toString());
        // Page 1 is requested right away, since pageNumber starts at 1.
        callNotificationsAPI();
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success branch clear the adapter instead of
                // removing a loading row.
                pageNumber = 1;
                callNotificationsAPI();
            }
        });
    }

    private void callNotificationsAPI() {
        // The spinner shows for every request, load-more pages included; the callback hides it
        // before anything else.
        rvSwipeRefresh.setRefreshing(true);
        HashMap<String, Object> mData = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();

        mData.put("PageCount", pageNumber);
        mData.put("PageSize", maxItems);
        mData.put("UserId", UserSharedPreference.readUserID());
        mData.put("UserTypeId", 4);
        headers.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, false, "",
                EnumUtils.ServiceName.GetAllNotifications, EnumUtils.RequestMethod.GET, mData, headers,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem taskItem) {
                        rvSwipeRefresh.setRefreshing(false);
                        // A null taskItem changes nothing beyond stopping the spinner.
                        if (taskItem != null) {
                            if (taskItem.isError()) {
                                // failure

                                // A failed later page drops its loading row and steps back, so
                                // the loaded list stays and the next scroll asks for it again.
                                boolean isLaterPage = pageNumber != 1 && mAdapter != null;
                                // Example: a failure while loading page 3 removes the null
                                // placeholder, clears the adapter's isLoading flag and sets
                                // pageNumber back to 2.
                                if (isLaterPage) {
                                    mAdapter.removeLoadingItem();
                                    mAdapter.setLoaded();
                                    pageNumber--;
                                }
                                if (!isHidden) {
                                    // The alert appears only for a non-null, non-empty message,
                                    // and the empty state only when page 1 failed.
                                    if (WebServiceUtils.getResponseMessage(taskItem) != null &&
                                            !WebServiceUtils.getResponseMessage(taskItem).isEmpty()) {
                                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                                    }

                                    if (!isLaterPage) {
                                        showNoResult(true);
                                    }
                                }


                            } else {
                                // success

                                try {
                                    if (taskItem.getResponse() != null) {

                                        JSONObject jsonObject = new JSONObject(taskItem.getResponse());
                                        //for getting total records
                                        totalRecords = jsonObject.getInt("TotalRecords");
                                        Gson gson = new Gson();
                                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                        // The TypeToken carries the generic List<NotificationBO>
                                        // type to Gson, which a plain class literal cannot
                                        // express.
                                        List<NotificationBO> itemsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<NotificationBO>>() {
                                                }.getType()
                                        );

                                        // An empty first page hides the list; an empty later
                                        // page only drops the loading placeholder below.
                                        if (itemsList.isEmpty() && pageNumber == 1) {
                                            showNoResult(true);
                                        } else {

                                            // mAdapter is null until the first non-empty page
                                            // arrives; setUpRecycler then builds it from
                                            // itemsList.
                                            if (mAdapter != null) {

                                                // A later page first drops the placeholder added by
                                                // load-more; page 1 after a refresh empties the list
                                                // so rows are not doubled.
                                                if (pageNumber != 1) {
                                                    mAdapter.removeLoadingItem();
                                                } else {
                                                    mAdapter.clearItems();
                                                }

                                            }
                                            showNoResult(false);
                                            setUpRecycler(itemsList);

                                        }

                                    }

                                } catch (Exception e) {
                                    // Any parsing failure falls back to the empty state; the
                                    // exception is only printed.
                                    showNoResult(true);
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                });

    }

    /**
     * true hides the list and shows tvNoResult, false does the reverse, so exactly one of the two
     * is visible after each call.
     */
    private void showNoResult(boolean isShow) {

        if (isShow) {
            recyclerView.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
        }


    }

    /**
     * Appends to the adapter when one is attached and clears its loading flag so scrolling can
     * trigger the next page; otherwise builds the layout manager, animator, adapter and listeners
     * once. The layout manager is set before the adapter is created because the adapter's
     * constructor reads it to track scrolling.
     */
    private void setUpRecycler(List<NotificationBO> itemsList) {
        rvSwipeRefresh.setRefreshing(false);
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.addItems(itemsList);
            mAdapter.setLoaded();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new NotificationsAdapter(context, itemsList, recyclerView);

            mAdapter.setClickListener(new NotificationsAdapter.ClickListeners() {
                @Override
                public void onRowClick(int position) {
                    if (mAdapter != null && mAdapter.getItemCount() > position) {
                        NotificationBO item = mAdapter.getItem(position);
                        Activities.gotoNextFragment(context, RiksosDetailFragment.newInstance(item.riksoID));

                    }
                }
            });

            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Example: after two pages of 15, the list holds 30; with totalRecords 40 page
                    // 3 is requested, while with totalRecords 30 nothing is sent and the adapter's
                    // isLoading stays set until a refresh calls setLoaded again.
                    if (mAdapter.getItems().size() < totalRecords) {
                        // The placeholder goes in before the request so the response or failure
                        // can remove it as the last entry.
                        mAdapter.addLoadingItem();
                        pageNumber++;
                        callNotificationsAPI();
                    }
                }
            });

            recyclerView.setAdapter(mAdapter);


        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Stored for the request callback and refreshToolbar, which skip UI work while hidden.
        this.isHidden = isHidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();

    }

    @Override
    public void refreshToolbar() {
        Log.i("", "refreshToolbar: ");
        // The toolbar is redrawn only while the fragment is visible.
        if (!isHidden) {
            ToolbarOp.refresh(getView(), getActivity(),
                    getString(R.string.notifications), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }
}
