package com.fendaro.utils;

import android.text.TextUtils;

import com.fendaro.App;
import com.fendaro.R;
import com.fendaro.items.TaskItem;

import org.json.JSONObject;

/**
 * Reads the server's reply envelope {"StatusCode":int, "Message":str, "Result":payload}.
 */
public class WebServiceUtils {

    /**
     * A body that is not a JSON object, or a StatusCode outside 2xx, is an error. The message is
     * kept for getResponseMessage and the whole body for TaskItem's getters.
     */
    public static TaskItem parseResponse(String response, EnumUtils.ServiceName serviceName, boolean isExternalService) {
        TaskItem item = new TaskItem();
        item.setServiceName(serviceName);
        item.setResponse(response);
        if (isExternalService) {
            return item;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int statusCode = jsonObject.optInt("StatusCode", 200);
            item.setErrorCode(statusCode);
            item.setServiceStatusMessage(jsonObject.optString("Message", null));
            item.setError(statusCode < 200 || statusCode > 299);
        } catch (Exception e) {
            item.setError(true);
            item.setServiceError(EnumUtils.ServiceResponseMessage.InvalidResponse);
        }
        return item;
    }

    /**
     * No parameter or header of this app is sent encrypted.
     */
    public static boolean isEncrypt(String key) {
        return false;
    }

    /**
     * The server's message when there is one, else a text for the client-side error.
     */
    public static String getResponseMessage(TaskItem taskItem) {
        if (!TextUtils.isEmpty(taskItem.getServiceStatusMessage())) {
            return taskItem.getServiceStatusMessage();
        }
        if (taskItem.getServiceError() == EnumUtils.ServiceResponseMessage.NetworkError) {
            return App.context.getString(R.string.error_no_network);
        }
        if (taskItem.getServiceError() == EnumUtils.ServiceResponseMessage.ConnectionTimeOut) {
            return App.context.getString(R.string.error_server_unreachable);
        }
        return App.context.getString(R.string.something_went_wrong);
    }
}
