/*
 * Shows a dashboard of four status counts (pending, en route, on hold, completed) and two dollar
 * amounts, loaded from the GetDashboard web service. onCreateView keeps the inflater's context.
 * onViewCreated binds the views, shows zero placeholders and starts the request. The request's
 * callback parses two JSON arrays into dataList and dataListPayment, and setCountData then writes
 * them to the text views. isHidden, set in onHiddenChanged, controls both the toolbar refresh and
 * whether error alerts appear, and tapping a status row opens MyRiksosFragment at an index from 0
 * to 3.
 */
package com.fendaro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fendaro.fragments.riksos.MyRiksosFragment;
import com.fendaro.fragments.riksos.fragments.RiksoRequestFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.DashBoardBO;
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

import org.json.JSONObject;

public class UserDashBoardFragment extends ToolbarFragment {
    /**
     * Set only in onHiddenChanged, so it stays false until the fragment is first hidden;
     * refreshToolbar and the request callback both read it.
     */
    public boolean isHidden;
    private Context context;
    /**
     * Filled by the GetDashboard callback; setCountData reads them by position, so the server's
     * array order decides which label each value lands in.
     */
    List<DashBoardBO> dataList, dataListPayment;

    @BindView(R.id.tv_pending_count)
    TextView mTextPendingCount;
    @BindView(R.id.tv_enroute_count)
    TextView mTextEnRouteCount;
    @BindView(R.id.tv_onhold_count)
    TextView mTextOnHoldCount;
    @BindView(R.id.tv_completed_count)
    TextView mTextCompletedCount;
    @BindView(R.id.tv_invoice_pending_count)
    TextView mTextInvoicePendingCount;
    @BindView(R.id.tv_invoice_dues_count)
    TextView mTextInvoiceDuesCount;

    public static UserDashBoardFragment newInstance() {
        return new UserDashBoardFragment();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_dash_board, container, false);
        // Kept for the web task, alerts and navigation calls, all of which run after the view
        // exists.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the setText calls below, since the TextView fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        Activities.lockDrawer(context, false);

        // These placeholders stay visible if the request fails, returns null or returns empty
        // arrays.
        mTextPendingCount.setText("0");
        mTextEnRouteCount.setText("0");
        mTextOnHoldCount.setText("0");
        mTextCompletedCount.setText("0");

        mTextInvoicePendingCount.setText("$ 0");
        mTextInvoiceDuesCount.setText("$ 0");


        // Runs on every view creation, so a freshly created view refetches the counts.
        callRiksosAPI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }


    @Override
    public void refreshToolbar() {
        if (!isHidden) {

            // A static flag in Constants, set each time this toolbar is shown and left set after
            // the fragment is hidden.
            Constants.SUBMIT_RIKSO_ENABLED = true;
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.home), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }

    private void callRiksosAPI() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();

        // The stored user token is sent as the Authorization header; params stays empty for this
        // GET.
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.GetDashboard, EnumUtils.RequestMethod.GET, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        // Errors are shown only while the fragment is visible, so a hidden
                        // dashboard fails without an alert.
                        if (!isHidden)
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                // A missing TransportDashboardCount or TransportDashboardPayment
                                // key throws a JSONException, caught below, and setCountData is
                                // then skipped.
                                JSONObject jsonObject = new JSONObject(taskItem.getResponse());
                                Gson gson = new Gson();
                                // The TypeToken carries the generic List type that Gson needs to
                                // build DashBoardBO items.
                                dataList = gson.fromJson(jsonObject.getJSONArray("TransportDashboardCount").toString(),
                                        new TypeToken<List<DashBoardBO>>() {
                                        }.getType());

                                dataListPayment = gson.fromJson(jsonObject.getJSONArray("TransportDashboardPayment").toString(),
                                        new TypeToken<List<DashBoardBO>>() {
                                        }.getType());
                                setCountData();
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the views keep whatever they
                            // showed before.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void setCountData() {
        // Example: counts 5, 2, 0, 9 show 5 pending, 2 en route, 0 on hold and 9 completed. Each
        // list is checked on its own, so counts can update while the amounts stay at zero.
        if (!dataList.isEmpty()) {
            mTextPendingCount.setText("" + dataList.get(0).getCounts());
            mTextEnRouteCount.setText("" + dataList.get(1).getCounts());
            mTextOnHoldCount.setText("" + dataList.get(2).getCounts());
            mTextCompletedCount.setText("" + dataList.get(3).getCounts());
        }
        if (!dataListPayment.isEmpty()) {
            // Amounts get the same "$ " prefix as the placeholders, so a count of 120 shows as "$
            // 120".
            mTextInvoicePendingCount.setText("$ " + dataListPayment.get(0).getCounts());
            mTextInvoiceDuesCount.setText("$ " + dataListPayment.get(1).getCounts());
        }
    }


    @OnClick({R.id.rl_completed, R.id.rl_onhold, R.id.rl_enroute, R.id.rl_pending, R.id.btn_request})
    public void OnClick(View view) {
        // The index passed to MyRiksosFragment follows the row order of the counts: 0 pending, 1
        // en route, 2 on hold, 3 completed.
        switch (view.getId()) {
            case R.id.rl_completed:
                Activities.gotoNextFragment(context, MyRiksosFragment.newInstance(3));
                break;
            case R.id.rl_onhold:
                Activities.gotoNextFragment(context, MyRiksosFragment.newInstance(2));

                break;
            case R.id.rl_enroute:
                Activities.gotoNextFragment(context, MyRiksosFragment.newInstance(1));
                break;
            case R.id.rl_pending:
                Activities.gotoNextFragment(context, MyRiksosFragment.newInstance(0));
                break;
            case R.id.btn_request:
                Activities.gotoNextFragment(context, RiksoRequestFragment.newInstance());
                break;
        }

    }


}
