/*
 * Sends one HTTP request with Ion and reports the outcome to an AsyncResponseCallBack as a
 * TaskItem. Each constructor stores its inputs, builds serverUrl from the domain's base URL plus
 * the service path, checks connectivity and at once sends a GET or a POST; offline, it reports a
 * NetworkError item before returning. GET puts the parameters in a query string, while POST puts
 * them in the body. Both share the reply handling: a 401 shows a session-expired alert, a
 * non-empty body goes to WebServiceUtils.parseResponse, and anything else becomes an error item.
 * An optional ProgressDialog is shown before sending and hidden before the delegate runs.
 */
package com.fendaro.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.fendaro.Constants;
import com.fendaro.R;
import com.fendaro.activities.DrawerActivity;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.utils.AlertOP;
import com.fendaro.utils.EnumUtils;
import com.fendaro.utils.Keys;
import com.fendaro.utils.WebServiceUtils;

import java.io.File;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

/**
 * Task for calling webservice calls
 */
public class WebServicesIonTask {
    /**
     * Receives each result. When it is null, onPostExecute drops the result silently.
     */
    public AsyncResponseCallBack delegate = null;
    /**
     * Replaced by the constructor argument, which may be null; addParams and addPostData both
     * check for null.
     */
    private HashMap<String, Object> serviceParams = new HashMap<String, Object>();
    private HashMap<String, Object> serviceHeaders;
    private Context context;
    private EnumUtils.ServiceName serviceName;
    private EnumUtils.RequestMethod requestMethod;
    private boolean isShowLoader;
    /**
     * Passed to Ion as the logging tag for each request.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Forwarded to parseResponse; only the constructor that takes a serviceUrl sets it to true.
     */
    private boolean isExternalService = false;
    /**
     * Base URL plus service path; for GET, addParams then appends the query string.
     */
    private String serverUrl;
    /**
     * Only the constructor with an isMultipart argument sets it; the others leave it false.
     */
    private boolean isMultipart;
    /**
     * Assigned in callIonGetRequest or callIonPostRequest before addHeaders and addPostData run,
     * since both add to it and return it.
     */
    private Builders.Any.B builder;
    /**
     * Kept so cancelTask can abort the request; it stays null when nothing was sent, such as when
     * offline.
     */
    private Future<Response<String>> stringRequest;

    /**
     * @param context       - context from which task is being called
     * @param isShowLoader  - true if loader should be displayed
     * @param dialogMessage - message to be displayed on loader
     * @param serviceName   - enum instance from utils
     * @param requestMethod - enum instance from utils
     * @param serviceParams -  parameters to be send along with service call
     * @param serviceHeaders - headers to be send along with service call
     * @param delegate - callback to return result
     */
    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage, EnumUtils.ServiceName serviceName,
                              EnumUtils.RequestMethod requestMethod, HashMap<String, Object> serviceParams, HashMap<String,
            Object> serviceHeaders, AsyncResponseCallBack delegate) {
        this.context = context;
        this.isShowLoader = isShowLoader;
        this.dialogMessage = dialogMessage;
        this.serviceName = serviceName;
        this.requestMethod = requestMethod;
        this.serviceParams = serviceParams;
        this.serviceHeaders = serviceHeaders;
        this.delegate = delegate;
        this.isExternalService = false;

        // Only LIVE and QA choose a base URL; the service path is appended to whatever serverUrl
        // holds afterwards.
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            serverUrl = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA)
            serverUrl = context.getResources().getString(R.string.base_url_qa);
        serverUrl += EnumUtils.ServiceName.getServicePath(serviceName);

        // The request starts inside the constructor, so the delegate has to be assigned above
        // first, because the offline branch calls it synchronously.
        if (isNetworkConnected()) {
            if (requestMethod == EnumUtils.RequestMethod.GET) {
                callIonGetRequest();
            } else {
                callIonPostRequest();
            }

        } else {
            // Offline, the failure reaches the delegate before the constructor returns, tagged
            // with NetworkError and the service name.
            TaskItem item = new TaskItem();
            item.setError(true);
            item.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            item.setServiceName(serviceName);
            onPostExecute(item);
        }
    }

    /**
     * @param context        - context from which task is being called
     * @param isShowLoader   - true if loader should be displayed
     * @param dialogMessage  - message to be displayed on loader
     * @param serviceName    - enum instance from utils
     * @param requestMethod  - enum instance from utils
     * @param isMultipart    - true if service call is multipart
     * @param serviceParams  - parameters to be send along with service call
     * @param serviceHeaders - headers to be send along with service call
     * @param delegate       - callback to return result
     */
    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage, EnumUtils.ServiceName serviceName,
                              EnumUtils.RequestMethod requestMethod, boolean isMultipart, HashMap<String, Object> serviceParams,
                              HashMap<String, Object> serviceHeaders, AsyncResponseCallBack delegate) {
        this.context = context;
        this.isShowLoader = isShowLoader;
        this.dialogMessage = dialogMessage;
        this.serviceName = serviceName;
        this.requestMethod = requestMethod;
        this.serviceParams = serviceParams;
        this.serviceHeaders = serviceHeaders;
        this.delegate = delegate;
        this.isExternalService = false;
        this.isMultipart = isMultipart;

        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            serverUrl = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA)
            serverUrl = context.getResources().getString(R.string.base_url_qa);
        serverUrl += EnumUtils.ServiceName.getServicePath(serviceName);

        if (isNetworkConnected()) {
            // ExternalService is skipped so the serviceUrl constructor can send to its own URL
            // after this one returns. Called directly with ExternalService while online, nothing
            // is sent and no callback runs.
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                if (requestMethod == EnumUtils.RequestMethod.GET) {
                    callIonGetRequest();
                } else {
                    callIonPostRequest();
                }
            }
        } else {
            TaskItem item = new TaskItem();
            item.setError(true);
            item.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            item.setServiceName(serviceName);
            onPostExecute(item);
        }
    }

    /**
     * @param context        - context from which task is being called
     * @param isShowLoader   - true if loader should be displayed
     * @param dialogMessage  - message to be displayed on loader
     * @param serviceName    - enum instance from utils
     * @param requestMethod  - enum instance from utils
     * @param serviceParams  - parameters to be send along with service call
     * @param serviceHeaders - headers to be send along with service call
     * @param serviceUrl     -  service url
     * @param tag            - not used
     * @param delegate       - callback to return result
     */
    public WebServicesIonTask(Context context, boolean isShowLoader, String dialogMessage, EnumUtils.ServiceName serviceName,
                              EnumUtils.RequestMethod requestMethod, HashMap<String, Object> serviceParams, HashMap<String,
            Object> serviceHeaders, String serviceUrl, String tag, AsyncResponseCallBack delegate) {

        // As ExternalService with no delegate the constructor below sends and reports nothing, so
        // only the request to serviceUrl below goes out.
        this(context, isShowLoader, dialogMessage, EnumUtils.ServiceName.ExternalService, requestMethod, false,
                serviceParams, serviceHeaders, null);
        // Restores the caller's service name and delegate after the chained call. The error items
        // and parseResponse below use these.
        this.serviceName = serviceName;
        this.delegate = delegate;

        isExternalService = true;
        // Replaces the domain-based URL.
        serverUrl = serviceUrl;

        // If offline, the chained constructor's report went to a null delegate, so this one is the
        // only report the caller gets. If the caller passes ExternalService, nothing is sent.
        if (isNetworkConnected()) {
            if (serviceName != EnumUtils.ServiceName.ExternalService) {
                if (requestMethod == EnumUtils.RequestMethod.GET) {
                    callIonGetRequest();
                } else {
                    callIonPostRequest();
                }
            }

        } else {
            TaskItem item = new TaskItem();
            item.setError(true);
            item.setServiceError(EnumUtils.ServiceResponseMessage.NetworkError);
            item.setServiceName(serviceName);
            onPostExecute(item);
        }
    }

    /**
     * Counts any active network as connected, because it only checks whether getActiveNetworkInfo
     * returns null.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    /**
     * addParams must run before load so that serverUrl already carries the query string.
     * onPreExecute shows the loader before the request is built.
     */
    private void callIonGetRequest() {

        addParams();
        onPreExecute();
        builder = Ion.with(context)
                .load(requestMethod.name(), serverUrl)
                .setLogging(TAG, Log.VERBOSE);

        // addHeaders adds to the builder assigned just above and returns it, so this chain needs
        // that assignment first.
        stringRequest = addHeaders().asString().withResponse().setCallback(
                new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {

                        // A 401 hides the loader and shows an alert without calling the delegate.
                        // The context must be a DrawerActivity, or the cast in the alert's click
                        // handler throws.
                        if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            hideDialog();
                            AlertOP.showAlert(context,
                                    context.getString(R.string.message),
                                    context.getString(R.string.session_expired),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            ((DrawerActivity) context).logoutAndGotoLogin();

                                        }
                                    });
                        } else {

                            // Any non-empty body other than a 401 is parsed, whatever the status
                            // code. For example, a 500 reply with a body goes to parseResponse.
                            if (result != null && !TextUtils.isEmpty(result.getResult())) {
                                onPostExecute(WebServiceUtils.parseResponse(result.getResult(), serviceName, isExternalService));
                            } else {
                                // An error item is built when there is no result or the body is
                                // empty. Timeout and connect failures get ConnectionTimeOut, and
                                // all other failures get InvalidResponse.
                                TaskItem item = new TaskItem();
                                item.setError(true);
                                if (e instanceof TimeoutException || e instanceof ConnectException) {
                                    item.setServiceError(EnumUtils.ServiceResponseMessage.ConnectionTimeOut);
                                }
                                // A cancelled GET turns the item into null, so the delegate must
                                // accept a null TaskItem.
                                if (e instanceof CancellationException) {
                                    item = null;
                                } else {
                                    if (!(e instanceof TimeoutException || e instanceof ConnectException)) {
                                        item.setServiceError(EnumUtils.ServiceResponseMessage.InvalidResponse);
                                    }
                                    item.setServiceName(serviceName);
                                }

                                onPostExecute(item);
                            }
                        }
                    }
                });
    }

    /**
     * POST never calls addParams, so parameters travel only in the body. The 60000 ms timeout (60
     * seconds) is set only here.
     */
    private void callIonPostRequest() {

        onPreExecute();
        builder = Ion.with(context)
                .load(requestMethod.name(), serverUrl)
                .setLogging(TAG, Log.VERBOSE).setTimeout(60000);

        // Headers are added before the body, and both add to the builder assigned just above.
        addHeaders();
        stringRequest = addPostData().asString().withResponse().setCallback(
                new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        if (result != null && result.getHeaders().code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            hideDialog();
                            AlertOP.showAlert(context,
                                    context.getString(R.string.message),
                                    context.getString(R.string.session_expired),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            ((DrawerActivity) context).logoutAndGotoLogin();

                                        }
                                    });
                        } else {
                            if (result != null && !TextUtils.isEmpty(result.getResult())) {
                                onPostExecute(WebServiceUtils.parseResponse(result.getResult(), serviceName, isExternalService));
                            } else {
                                // Unlike the GET path, a CancellationException falls into
                                // InvalidResponse here, so the delegate always gets a non-null
                                // item.
                                TaskItem item = new TaskItem();
                                item.setError(true);
                                if (e instanceof TimeoutException || e instanceof ConnectException)
                                    item.setServiceError(EnumUtils.ServiceResponseMessage.ConnectionTimeOut);
                                else item.setServiceError(EnumUtils.ServiceResponseMessage.InvalidResponse);
                                item.setServiceName(serviceName);
                                onPostExecute(item);
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing before a request exists. Otherwise it hides the loader first; if the callback
     * then sees a CancellationException, GET reports null and POST reports InvalidResponse.
     */
    public void cancelTask() {
        if (stringRequest != null) {
            hideDialog();
            stringRequest.cancel(true);
        }
    }

    /**
     * Will append query parameters to url in case of GET request
     */
    private void addParams() {


        // Builds "?k1=v1&k2=v2" in HashMap iteration order and skips the Keys.Body entry. Values
        // are URL-encoded but keys are not. For example, {q="a b"} appends "?q=a+b".
        try {

            String params = "";
            // An empty or null map leaves serverUrl as it is.
            if (serviceParams != null && serviceParams.size() > 0) {
                params += "?";
                Iterator<Map.Entry<String, Object>> iterator = serviceParams
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> pair = iterator.next();
                    String key = pair.getKey();
                    // A null value throws here. The catch below then skips the append at the end,
                    // so the URL keeps no parameters at all.
                    String value = pair.getValue().toString();
                    WebServiceUtils.isEncrypt(key);

                    if (!key.equals(Keys.Body)) {

                        String parameter = key + "=" + URLEncoder.encode(value, "UTF-8");

                        // A length above 1 means at least one parameter already follows the "?". A
                        // map holding only Keys.Body still appends a bare "?".
                        if (params.length() > 1) {
                            params += "&" + parameter;
                        } else {
                            params += parameter;
                        }
                    }
                }

                serverUrl += params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds post parameters to request in case of POST request
     */
    private Builders.Any.B addPostData() {

        // Sets the multipart content type before any parts are added.
        if (isMultipart) {
            builder.setMultipartContentType("multipart/form-data");
        }

        if (serviceParams != null) {
            try {

                Iterator<Map.Entry<String, Object>> iterator = serviceParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> pair = iterator.next();
                    String key = pair.getKey();
                    if (!key.equals(Keys.Body)) {
                        Object value = pair.getValue();

                        // File values are always sent as image/jpeg multipart parts, even when
                        // isMultipart is false.
                        if (value instanceof File) {
                            builder.setMultipartFile(key, "image/jpeg", (File) value);
                        } else {
                            String param = pair.getValue().toString();
                            // Other values become text parts when the request is multipart, and
                            // form body fields otherwise.
                            if (isMultipart) {
                                builder.setMultipartParameter(key, param);
                            } else {
                                builder.setBodyParameter(key, param);
                            }
                        }
                    } else {
                        // The Keys.Body entry becomes the raw string body.
                        builder.setStringBody(pair.getValue().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    /**
     * Will add headers to request
     */
    private Builders.Any.B addHeaders() {

        // Keys for which WebServiceUtils.isEncrypt returns true are left out. Concatenating with
        // "" turns a null value into the header text "null".
        if (serviceHeaders != null) {
            Iterator<Map.Entry<String, Object>> values = serviceHeaders.entrySet().iterator();

            while (values.hasNext()) {
                Map.Entry<String, Object> pair = values.next();
                String keyName = pair.getKey();
                Object value = pair.getValue();

                if (!WebServiceUtils.isEncrypt(pair.getKey())) {
                    builder.setHeader(keyName, value + "");
                }
            }
        }

        return builder;
    }

    /**
     * Runs before the request is built. If the dialog cannot be shown, the exception is printed
     * and the request goes ahead without a loader.
     */
    private void onPreExecute() {
        try {

            if (isShowLoader) {
                // A null or empty message falls back to the loading string; the stored message is
                // overwritten.
                if (TextUtils.isEmpty(dialogMessage)) {
                    dialogMessage = context.getString(R.string.loading);
                }
                progressDialog = ProgressDialog.show(context,
                        context.getString(R.string.please_wait), dialogMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null until onPreExecute shows a dialog.
     */
    ProgressDialog progressDialog;
    String postData = null;
    String dialogMessage;

    /**
     * Hides the loader before the delegate runs, so the delegate may open its own dialogs.
     */
    private void onPostExecute(TaskItem response) {

        hideDialog();

        if (delegate != null) {
            delegate.onTaskComplete(response);
        }
    }

    /**
     * The isShowing check lets cancelTask and the later callback both call this safely, because
     * the second call finds the dialog already dismissed.
     */
    private void hideDialog() {

        try {
            if (isShowLoader) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
