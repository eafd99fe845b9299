/*
 * Makes an authorized GET to CompanyDetails and fills five text views from the reply.
 * onViewCreated finds the views, unlocks the drawer and starts the request, in that order, so the
 * views exist before the reply can arrive. isHidden is kept in step by onHiddenChanged and decides
 * both whether the toolbar is updated and whether an error alert is shown.
 */
package com.fendaro.fragments.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.HashMap;

/**
 * Shows the company's name, contact details and description from the CompanyDetails service. It
 * fetches them once each time the view is created.
 */
public class AboutUsFragment extends ToolbarFragment {

    /**
     * Starts false, so the toolbar refresh made from onActivityCreated runs before any hide.
     */
    private boolean isHidden;
    private Context context;
    private TextView tvName, tvEmail, tvTelephone, tvAddress, tvDescription;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Taken from the inflater here because onViewCreated needs it for the drawer call and the
        // request.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName = view.findViewById(R.id.tv_company_name);
        tvEmail = view.findViewById(R.id.tv_company_email);
        tvTelephone = view.findViewById(R.id.tv_company_telephone);
        tvAddress = view.findViewById(R.id.tv_company_address);
        tvDescription = view.findViewById(R.id.tv_company_description);
        // false unlocks the drawer, so it can be opened from this screen.
        Activities.lockDrawer(context, false);

        callCompanyDetailsAPI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Runs on both show and hide; refreshToolbar itself skips the hidden case.
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // The cast gives the null last argument a static type, so the compiler can pick the
            // ToolbarOp.refresh signature.
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.about_us), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }

    private void callCompanyDetailsAPI() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        // The stored token is sent unchanged as the Authorization header value; params stays empty
        // for this GET.
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.CompanyDetails, EnumUtils.RequestMethod.GET, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null result is ignored, and the text views keep their inflated content.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        // The error alert shows only while this screen is visible.
                        if (!isHidden)
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        // A reply that Gson cannot parse into CompanyDetails is caught and only
                        // logged, and the views stay unchanged.
                        try {
                            CompanyDetails company = new Gson().fromJson(taskItem.getResponse(), CompanyDetails.class);
                            // Gson returns null for an empty reply, so nothing is set. A missing
                            // key leaves its field null, and setText shows null as empty text.
                            if (company != null) {
                                tvName.setText(company.name);
                                tvEmail.setText(company.email);
                                tvTelephone.setText(company.telephone);
                                tvAddress.setText(company.address);
                                tvDescription.setText(company.description);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The "Result" object of the CompanyDetails reply.
     */
    static class CompanyDetails {
        /**
         * Each field is filled from the reply key named in its annotation, for example "Name" into
         * name.
         */
        @SerializedName("Name")
        String name;
        @SerializedName("Email")
        String email;
        @SerializedName("Telephone")
        String telephone;
        @SerializedName("Address")
        String address;
        @SerializedName("Description")
        String description;
    }
}
