/*
 * Shows the amount due with a 6% VAT line added and lets the user pay it, either at once through a
 * pay-now request or by moving on to a Stripe payment screen. newInstance packs the payment
 * object, the payment rows, the base amount and a quotation flag into the arguments, and onCreate
 * unpacks them. onViewCreated then binds the views, fills them and calls GetCustomer, whose
 * boolean answer is stored in isCustomerAdded. That flag decides whether the proceed button first
 * asks before paying. A pay-now request posts the payment object as JSON and reports the server's
 * message in an alert.
 */
package com.fendaro.fragments.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.fragments.payment.adapters.PaymentTypeAdapter;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.SavePaymentBO;
import com.fendaro.items.TaskItem;
import com.fendaro.stripe.StripePaymentFragment;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.ColorOp;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PaymentTypeFragment extends ToolbarFragment {

    /**
     * Argument keys shared by newInstance and onCreate; changing one side alone loses that value,
     * which then falls back to 0, null or false.
     */
    private static final String TOTAL_AMOUNT = "TotalAmount";
    private static final String SAVE_PAYMTENT_BO = "SavePaymentBO";
    private static final String PAYMENT_BOS = "PaymentBOsList";
    private static final String IS_QUOTE = "IsQuotation";
    private Context mContext;
    private boolean isHidden;
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_proceed)
    TextView btnProceed;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_vat)
    TextView tvVAT;
    @BindView(R.id.tv_grand_total)
    TextView tvGrandTotal;
    @BindView(R.id.rb_pay_now)
    RadioButton rbPayNow;
    @BindView(R.id.rb_pay_after_10_days)
    RadioButton rbPayAfter10;
    @BindView(R.id.rb_pay_in_30_days)
    RadioButton rbPayIn30;
    /**
     * Only mVat has an explicit initializer, but setupViews computes all three from mTotalAmount.
     */
    double mGrandTotal, mTotalAmount, mVat =0;
    private SavePaymentBO mSavePaymentBO;
    private List<PaymentBO> mPaymentBOList;
    private ProgressDialog mProgressDialog;
    boolean mIsQuotation;

    /**
     * Set asynchronously by callGetCustomerAPI and false until its response arrives, so a proceed
     * tap before then takes the Stripe path.
     */
    private boolean isCustomerAdded;

    /**
     * The payment object and list must be Parcelable to fit in the Bundle, and because they travel
     * as fragment arguments they come back when the fragment is recreated.
     */
    public static PaymentTypeFragment newInstance(SavePaymentBO savePaymentBO, ArrayList<PaymentBO> paymentBOList, double totalAmount,boolean IsQuotation) {
        Bundle bundle = new Bundle();
        bundle.putDouble(TOTAL_AMOUNT, totalAmount);
        bundle.putParcelable(SAVE_PAYMTENT_BO, savePaymentBO);
        bundle.putParcelableArrayList(PAYMENT_BOS, paymentBOList);
        bundle.putBoolean(IS_QUOTE,IsQuotation);
        PaymentTypeFragment fragment = new PaymentTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the amount stays 0, the payment object stays null (so proceed does
        // nothing) and the quotation flag stays false.
        if (bundle != null) {
            mTotalAmount = bundle.getDouble(TOTAL_AMOUNT);
            mSavePaymentBO = bundle.getParcelable(SAVE_PAYMTENT_BO);
            mPaymentBOList = bundle.getParcelableArrayList(PAYMENT_BOS);
            mIsQuotation = bundle.getBoolean(IS_QUOTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_type, container, false);
        // Kept for the dialogs, colors and network calls that come later, and set here before
        // onViewCreated runs setupViews.
        mContext = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because setupViews writes to the bound text views; the
        // customer lookup starts only once the views exist.
        ButterKnife.bind(this, view);
        setupViews();
        callGetCustomerAPI();
    }

    private void setupViews() {
        // VAT is 6% of the total amount
        mVat = (mTotalAmount/100)*6;
        // For example, a total of 250 gives a VAT of 15.0 and a grand total of 265.0, each shown
        // after the currency string with two decimals, as in 265.00.
        mGrandTotal=mTotalAmount+mVat;
        // String.format without a locale uses the device default, so the decimal separator follows
        // the device language.
        tvAmount.setText(getString(R.string.currency) + " " + String.format("%.2f", mTotalAmount));
        tvVAT.setText(getString(R.string.currency) + " " + String.format("%.2f", mVat));
        tvGrandTotal.setText(getString(R.string.currency) + " " + String.format("%.2f", mGrandTotal));
        // A null or empty list leaves the recycler with no adapter and no layout manager.
        if (mPaymentBOList != null && !mPaymentBOList.isEmpty()) {
            setUpRecycler(mPaymentBOList);
        }
        mProgressDialog = new ProgressDialog(mContext);
        // Not cancelable, so the dialog stays up until the pay-now callback dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(getString(R.string.please_wait));
        mProgressDialog.setMessage(getString(R.string.loading));
    }

    @OnCheckedChanged({R.id.rb_pay_now, R.id.rb_pay_after_10_days, R.id.rb_pay_in_30_days})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a radio button also calls here, with isChecked false; only the newly checked
        // button restyles the proceed button.
        if (isChecked) {
            // Either deferred term shows the place-order label on the blue background, while pay
            // now restores the white proceed style.
            if (buttonView.getId() != R.id.rb_pay_now) {
                btnProceed.setText(getString(R.string.place_order));
                btnProceed.setBackgroundColor(ColorOp.getColor(mContext, R.color.app_blue));
                btnProceed.setTextColor(Color.WHITE);
            } else {
                btnProceed.setText(getString(R.string.proceed));
                btnProceed.setBackgroundColor(Color.WHITE);
                btnProceed.setTextColor(ColorOp.getColor(mContext, R.color.grey_dark));
            }
        }
    }


    @OnClick(R.id.btn_proceed)
    public void onClickProceed() {
        // Without a payment object there is nothing to send or to hand to the Stripe screen, so
        // the tap is ignored.
        if (mSavePaymentBO == null) {
            return;
        }
        // Captured as a final local so the dialog's anonymous listener can pass the grand total,
        // VAT included, to the Stripe fragment.
        final double amount =mGrandTotal;
        if (isCustomerAdded) {
            // Yes pays at once through callPayNow; No, like the else branch, opens the Stripe
            // payment screen with the same object, amount and quotation flag.
            AlertOP.showCustomDialog(mContext, getString(R.string.alert), getString(R.string.card_already_added), new AlertOP.DialogListener() {
                @Override
                public void onClickYes() {
                    callPayNow();
                }

                @Override
                public void onClickNo() {
                    Activities.gotoNextFragment(mContext, StripePaymentFragment.newInstance(mSavePaymentBO, amount,mIsQuotation));
                }
            });
        } else {
            Activities.gotoNextFragment(mContext, StripePaymentFragment.newInstance(mSavePaymentBO, amount,mIsQuotation));
        }
    }

    private void callGetCustomerAPI() {
        HashMap<String, Object> reqParam = new HashMap<>();
        HashMap<String, Object> reqHeaders = new HashMap<>();
        // The saved user token goes in the Authorization header, and the request carries no
        // parameters.
        reqHeaders.put("Authorization", UserSharedPreference.readUserToken());
        new WebServicesIonTask(mContext, true, "",
                EnumUtils.ServiceName.GetCustomer, EnumUtils.RequestMethod.GET, reqParam, reqHeaders, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                // Only a successful task changes the flag; an error or a null result leaves it as
                // it was.
                if (result != null && !result.isError()) {
                    try {
                        if (result.getResponse() != null) {
                            // The body is parsed from the raw response text; a missing or
                            // non-boolean Result throws, the exception is printed and the flag is
                            // left unchanged.
                            JSONObject obj = new JSONObject(result.getRawResponse());
                            isCustomerAdded = obj.getBoolean("Result");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void callPayNow() {
        mProgressDialog.show();
        String baseUrl = "";
        // The base URL comes from a string resource chosen by Constants.appDomain, and the PayNow
        // service path is appended to it.
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            baseUrl = mContext.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            baseUrl = mContext.getResources().getString(R.string.base_url_qa);
        }
        String url = baseUrl + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.PayNow);
        if (mSavePaymentBO == null) {
            return;
        }
        // Ion serializes mSavePaymentBO with Gson as the JSON body and hands back the reply as a
        // JsonObject, or as null with an exception when the request fails.
        Ion.with(mContext)
                .load(url)
                .setHeader("Authorization", UserSharedPreference.readUserToken())
                .setJsonPojoBody(mSavePaymentBO)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception exception, JsonObject jsonObject) {
                        // A screen rotated away meanwhile has no window left to show on.
                        if (((Activity) mContext).isDestroyed()) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        // A null object covers failed requests and replies that could not be read
                        // as a JSON object; both end in the generic alert.
                        if (jsonObject != null) {
                            // The success test is a case-insensitive substring match on the
                            // message text.
                            String msg = jsonObject.has("Message") && !jsonObject.get("Message").isJsonNull() ? jsonObject.get("Message").getAsString() : null;
                            // A response without Message, or with a null one, ends here with no
                            // alert.
                            if (msg == null) {
                                return;
                            }

                            // For example, a Message of "Payment Success" lowercases to text
                            // containing "success" and shows the thank-you alert, while any other
                            // text is shown to the user as the alert body.
                            if (msg.toLowerCase().contains("success")) {
                                AlertOP.showAlert(mContext, mContext.getString(R.string.thank_you), mContext.getString(R.string.payment_successful), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming the thank-you alert leaves this flow for the
                                        // MyRiksoFragment module.
                                        Activities.goToModule(mContext, EnumUtils.Modules.MyRiksoFragment);
                                    }
                                });
                            } else {
                                AlertOP.showAlert(mContext, mContext.getString(R.string.alert), msg);
                            }
                        } else {
                            AlertOP.showAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.something_went_wrong));
                        }
                    }
                });

    }

    private void setUpRecycler(List<PaymentBO> paymentBOList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the recycler itself as well as the list and the context.
        PaymentTypeAdapter typeAdapter = new PaymentTypeAdapter(mContext, paymentBOList, recyclerView);
        recyclerView.setAdapter(typeAdapter);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so that refreshToolbar skips updating the toolbar while this fragment is
        // hidden.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // Sets the payment-type title with the light theme and no menu item.
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.payment_type), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }
}
