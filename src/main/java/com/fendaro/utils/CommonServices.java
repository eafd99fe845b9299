/*
 * Registers or unregisters this device with the backend through WebServicesIonTask. Each helper
 * builds a parameter map and a header map, names the service and HTTP method, and handles the
 * reply in an anonymous callback. Registration sends the user id, the FCM registration id and the
 * device id from Utils. Unregistration sends the device id stored in UserSharedPreference. Neither
 * helper keeps any state, and successful replies are parsed or logged without being stored.
 */
package com.fendaro.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.DeviceIdBo;
import com.fendaro.items.TaskItem;
import com.fendaro.items.UserBO;
import com.fendaro.tasks.WebServicesIonTask;
import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonServices {
    /**
     * method to call save regId api
     */
    public static void callSaveRegID(final Context context, UserBO userBO) {
        HashMap<String, Object> paramHashMap = new HashMap<>();
        HashMap<String, Object> headerHashMap = new HashMap<>();
        // userBO must not be null, or reading its id throws before any request is made.
        paramHashMap.put("UserId", userBO.id);
        // These fixed numeric codes and the platform flag are sent unchanged on every
        // registration.
        paramHashMap.put("UserType", 4);
        paramHashMap.put("AuthToken", Utils.getFCMRegID());//get fcm reg id
        paramHashMap.put("IsAndroidPlatform", true);
        paramHashMap.put("DeviceId", Utils.getDeviceID(context));
        paramHashMap.put("EnvironmentType", 1);
        paramHashMap.put("ApplicationType", 1);
        // The stored token is sent exactly as read, with no scheme prefix.
        headerHashMap.put("Authorization", UserSharedPreference.readUserToken());
        new WebServicesIonTask(context, false, "", EnumUtils.ServiceName.RegisterAccountDevice,
                EnumUtils.RequestMethod.POST, paramHashMap, headerHashMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                // Null or error results are dropped silently, so the caller never learns of a
                // failed registration.
                if (result != null && !result.isError()) {
                    try {
                        if (result.getResponse() != null) {
                            // The reply must be a JSON object; anything else throws here and is
                            // only printed by the catch below.
                            JSONObject res = new JSONObject(result.getResponse());
                            // Gson maps the same JSON text into a DeviceIdBo.
                            DeviceIdBo deviceIdBo = new Gson().fromJson(res.toString(), DeviceIdBo.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void callMarkDeviceAsInActive(final Context context, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> head = new HashMap<>();
        // The userId key is left out entirely when no id is given, not sent as null.
        if (userId != null) {
            param.put("userId", userId);
        }
        // This device id comes from preferences, not from Utils.getDeviceID as in registration.
        param.put("DeviceId", UserSharedPreference.readDeviceID());
        // Here the token gets a "bearer " prefix.
        head.put("Authorization", "bearer " + UserSharedPreference.readUserToken());
        new WebServicesIonTask(context, false, "", EnumUtils.ServiceName.UnRegisterAccountDevice, EnumUtils.RequestMethod.GET, param, head,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem result) {
                        if (result != null) {
                            // The raw response is logged at error level for every non-null result,
                            // including failed ones.
                            Log.e("MARK_DEVICE_INACTIVE", "onTaskComplete: " + result.getRawResponse());
                            if (!result.isError()) {
                                try {
                                    result.getResponse();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
