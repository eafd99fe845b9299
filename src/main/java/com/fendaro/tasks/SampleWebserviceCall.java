/*
 * Sends an authentication POST through WebServicesIonTask with empty parameter and header maps.
 * The task's constructor sends the request itself, so creating the object is the whole call.
 */
package com.fendaro.tasks;

import android.content.Context;

import com.fendaro.interfaces.AsyncResponseCallBack;
import com.fendaro.items.TaskItem;
import com.fendaro.utils.EnumUtils;

import java.util.HashMap;

public class SampleWebserviceCall {

    private void callStreamActionService(final int action, final boolean hasDialog, Context activity) {

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();

        new WebServicesIonTask(activity, hasDialog, "", EnumUtils.ServiceName.AuthenticateUser, EnumUtils.RequestMethod.POST, params, headers,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem item) {
                        // On the POST path the item is never null. A 401 reply shows a session
                        // alert instead and never reaches this callback.
                        item.isError();
                    }
                });
    }

}
