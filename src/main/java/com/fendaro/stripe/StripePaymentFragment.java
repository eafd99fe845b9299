/*
 * Takes a payment object, an amount and a quotation flag from its arguments, validates the card
 * form, and asks Stripe for a card token. On success the token goes to AddCustomer, and only after
 * that succeeds does the flow branch: AcceptRiksoQuotation with the id pair from
 * Constants.QUOTE_BO, or a PayNow POST of the payment object. Either success ends in a thank-you
 * alert that moves to MyRiksoFragment. One progress dialog, built in onViewCreated, is shared by
 * the token step and PayNow, so attemptPay must not run before the view exists.
 */
package com.fendaro.stripe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.stripe.android.Stripe;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.Activities;
import com.fendaro.activities.ToolbarFragment;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.SavePaymentBO;
import com.fendaro.items.TaskItem;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.KeyboardOp;
import com.fendaro.utils.WebServiceUtils;
import com.fendaro.utils.sharedprefs.UserSharedPreference;
import com.fendaro.utils.toolbar.MenuItem;
import com.fendaro.utils.toolbar.ToolbarOp;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Card form. A valid card is turned into a card token, the token is saved with AddCustomer, and
 * then the orders are paid with PayNow, or the quotation in Constants.QUOTE_BO is accepted.
 */
public class StripePaymentFragment extends ToolbarFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; the two must use the same strings.
     */
    private static final String SAVE_PAYMENT_BO = "SavePaymentBO";
    private static final String AMOUNT = "Amount";
    private static final String IS_QUOTE = "IsQuotation";
    /**
     * Set from the inflater in onCreateView and used by every later callback and dialog.
     */
    private Context mContext;
    /**
     * Mirrors onHiddenChanged so refreshToolbar skips while the fragment is hidden.
     */
    private boolean isHidden;
    private SavePaymentBO mSavePaymentBO;
    private double mAmount;
    private boolean mIsQuotation;
    private EditText etCardNumber, etExpiry, etCvc;
    private ProgressDialog mProgressDialog;

    /**
     * The amount only labels the pay button; what PayNow sends is the payment object itself.
     */
    public static Fragment newInstance(SavePaymentBO savePaymentBO, double amount, boolean isQuotation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVE_PAYMENT_BO, savePaymentBO);
        bundle.putDouble(AMOUNT, amount);
        bundle.putBoolean(IS_QUOTE, isQuotation);
        StripePaymentFragment fragment = new StripePaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: null payment object, amount 0 and the
        // PayNow branch.
        if (bundle != null) {
            mSavePaymentBO = bundle.getParcelable(SAVE_PAYMENT_BO);
            mAmount = bundle.getDouble(AMOUNT);
            mIsQuotation = bundle.getBoolean(IS_QUOTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stripe_payment, container, false);
        mContext = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etCardNumber = view.findViewById(R.id.et_card_number);
        etExpiry = view.findViewById(R.id.et_card_expiry);
        etCvc = view.findViewById(R.id.et_card_cvc);
        Button btnPay = view.findViewById(R.id.btn_pay);
        // Two decimals in the default locale, for example an amount of 12.5 shows as 12.50.
        btnPay.setText(getString(R.string.pay_now) + " " + getString(R.string.currency) + " " + String.format("%.2f", mAmount));
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardOp.hide(mContext);
                attemptPay();
            }
        });
        mProgressDialog = new ProgressDialog(mContext);
        // Not cancelable, so the user can't leave the dialog while a request runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(getString(R.string.please_wait));
        mProgressDialog.setMessage(getString(R.string.loading));
    }

    /**
     * Checks the three fields, marks every invalid one and sends nothing unless all are valid.
     * Expiry is MM/YY and must not be in the past.
     */
    private void attemptPay() {
        // Clears marks left by a previous attempt before checking again.
        etCardNumber.setError(null);
        etExpiry.setError(null);
        etCvc.setError(null);

        // Spaces are removed so "1234 5678 9012 3456" is checked as 16 digits.
        String number = etCardNumber.getText().toString().replace(" ", "");
        String expiry = etExpiry.getText().toString().trim();
        String cvc = etCvc.getText().toString().trim();
        int month = 0, year = 0;
        // Each failing check overwrites focusView, and the number check runs last, so focus goes
        // to the card number if it fails, else expiry, else CVC.
        View focusView = null;

        // Exactly three or four digits.
        if (!cvc.matches("\\d{3,4}")) {
            etCvc.setError(getString(R.string.stripe_error_cvc));
            focusView = etCvc;
        }

        // Only the form two digits, slash, two digits passes; "7/29" or "07/2029" fail.
        boolean expiryValid = expiry.matches("\\d{2}/\\d{2}");
        if (expiryValid) {
            month = Integer.parseInt(expiry.substring(0, 2));
            // Two-digit years become 20YY: "07/29" gives month 7, year 2029.
            year = 2000 + Integer.parseInt(expiry.substring(3));
            Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to compare with the typed month.
            int nowMonth = now.get(Calendar.MONTH) + 1;
            // A card stays valid through its expiry month: in month 3 of year Y, "03/YY" passes
            // and "02/YY" fails; month 00 or 13 fails too.
            expiryValid = month >= 1 && month <= 12 && (year > nowYear || (year == nowYear && month >= nowMonth));
        }
        if (!expiryValid) {
            etExpiry.setError(getString(R.string.stripe_error_expiry));
            focusView = etExpiry;
        }

        // Only the digit count, 12 to 19, is checked here; any further checking is left to Stripe.
        if (!number.matches("\\d{12,19}")) {
            etCardNumber.setError(getString(R.string.stripe_error_card_number));
            focusView = etCardNumber;
        }

        // Any invalid field stops here, before the dialog or any network call.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        mProgressDialog.show();
        // Both callbacks dismiss the dialog before going on; a Stripe error message is shown as
        // given.
        new Stripe().createToken(number, month, year, cvc, new Stripe.TokenCallback() {
            @Override
            public void onSuccess(String tokenId) {
                mProgressDialog.dismiss();
                callAddCustomerAPI(tokenId);
            }

            @Override
            public void onError(String message) {
                mProgressDialog.dismiss();
                AlertOP.showAlert(mContext, getString(R.string.alert), message);
            }
        });
    }

    /**
     * Registers the card token for the signed-in user, using the stored user token as
     * Authorization.
     */
    private void callAddCustomerAPI(String cardToken) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        params.put("CardToken", cardToken);
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(mContext, true, "", EnumUtils.ServiceName.AddCustomer, EnumUtils.RequestMethod.POST, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null result shows nothing and leaves the user on the form.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(mContext, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else if (mIsQuotation) {
                        callAcceptQuotationAPI();
                    } else {
                        callPayNow();
                    }
                }
            }
        });
    }

    /**
     * Reads the static Constants.QUOTE_BO, which must already hold the quotation being accepted.
     */
    private void callAcceptQuotationAPI() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        params.put("Id", Constants.QUOTE_BO.id);
        params.put("RiksoId", Constants.QUOTE_BO.riksoId);
        header.put("Authorization", UserSharedPreference.readUserToken());

        new WebServicesIonTask(mContext, true, "", EnumUtils.ServiceName.AcceptRiksoQuotation, EnumUtils.RequestMethod.POST, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(mContext, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        showPaymentSuccessful();
                    }
                }
            }
        });
    }

    /**
     * Same request and reply handling as PaymentTypeFragment.callPayNow.
     */
    private void callPayNow() {
        // Ion is called directly here, not through WebServicesIonTask, so this method shows the
        // shared dialog itself.
        mProgressDialog.show();
        // The base URL follows Constants.appDomain; any domain other than LIVE or QA leaves it
        // empty, and the URL is just the service path.
        String baseUrl = "";
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            baseUrl = mContext.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            baseUrl = mContext.getResources().getString(R.string.base_url_qa);
        }
        String url = baseUrl + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.PayNow);
        // Ion serialises mSavePaymentBO to JSON as the request body.
        Ion.with(mContext)
                .load(url)
                .setHeader("Authorization", UserSharedPreference.readUserToken())
                .setJsonPojoBody(mSavePaymentBO)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception exception, JsonObject jsonObject) {
                        mProgressDialog.dismiss();
                        if (jsonObject != null) {
                            // toString on the JSON element keeps its quotes, so the alert text
                            // includes them; the success test is a case-insensitive substring
                            // match. A reply without Message ends silently after the dialog
                            // closes.
                            String msg = jsonObject.has("Message") ? jsonObject.get("Message").toString() : null;
                            if (msg == null) {
                                return;
                            }

                            if (msg.toLowerCase().contains("success")) {
                                showPaymentSuccessful();
                            } else {
                                AlertOP.showAlert(mContext, getString(R.string.alert), msg);
                            }
                        } else {
                            // A null reply, such as one after a network exception, gets the
                            // generic message; the exception itself is not shown.
                            AlertOP.showAlert(mContext, getString(R.string.alert), getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    private void showPaymentSuccessful() {
        // AlertOP makes an alert with a listener non-cancelable, so OK is the only way out and the
        // move to MyRiksoFragment always runs.
        AlertOP.showAlert(mContext, getString(R.string.thank_you), getString(R.string.payment_successful), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activities.goToModule(mContext, EnumUtils.Modules.MyRiksoFragment);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the refresh, which reads it.
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Skipped while hidden so this fragment does not overwrite the toolbar of the one on
        // screen.
        if (!isHidden) {
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.stripe_title), null, ToolbarOp.Theme.Light, 0, null, (MenuItem) null);
        }
    }
}
