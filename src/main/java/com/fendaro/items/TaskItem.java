/*
 * Result of one web service call, holding the service name, the raw response body, an error flag
 * and code, a status message and a ServiceResponseMessage. The three body readers parse the body
 * as JSON and take its Result member as an object, a string or an array. When parsing fails they
 * return an empty string instead of throwing, and they record InvalidResponse in serviceError, so
 * reading a response can change what getServiceError later returns.
 */
package com.fendaro.items;

import com.fendaro.utils.EnumUtils;

import org.json.JSONObject;

public class TaskItem {

	private EnumUtils.ServiceName serviceName;
	private String serviceStatusMessage;
	private int errorCode;
	private String response;
	private boolean isError;
	private EnumUtils.ServiceResponseMessage serviceError;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getServiceStatusMessage() {
		return serviceStatusMessage;
	}

	public void setServiceStatusMessage(String serviceStatusMessage) {
		this.serviceStatusMessage = serviceStatusMessage;
	}


	/**
	 * For the body {"Result":{"a":1}} this returns {"a":1}; if Result is missing, is not an
	 * object, or the body does not parse, it returns an empty string.
	 */
	public String getResponse() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.getJSONObject( "Result" ).toString();
        } catch (Exception e) {
            e.printStackTrace();
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
        }
        return result;
	}

    /**
     * Returns Result as text, or an empty string if the key is missing or the body does not parse.
     */
    public String getStringResponse() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.getString( "Result" );
        } catch (Exception e) {
            e.printStackTrace();
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
        }
        return result;
    }

    /**
     * Same pattern for an array Result: {"Result":[1,2]} gives [1,2].
     */
    public String getArrayResponse() {
        String jsonObjectStringResponse = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObjectStringResponse = jsonObject.getJSONArray( "Result" ).toString();
        } catch (Exception e) {
            e.printStackTrace();
            serviceError = EnumUtils.ServiceResponseMessage.InvalidResponse;
        }
        return jsonObjectStringResponse;
    }

    /**
     * The unparsed body, null if none was set.
     */
    public String getRawResponse(){
        return response;
    }

	public void setResponse(String response) {
		this.response = response;
	}


	public EnumUtils.ServiceName getServiceName() {
		return serviceName;
	}

	public void setServiceName(EnumUtils.ServiceName serviceName) {
		this.serviceName = serviceName;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean error) {
		isError = error;
	}

	public EnumUtils.ServiceResponseMessage getServiceError() {
		return serviceError;
	}

	public void setServiceError(EnumUtils.ServiceResponseMessage serviceError) {
		this.serviceError = serviceError;
	}
}
