/*
 * Device registration record that Gson maps from JSON into private fields, with one getter and one
 * setter per field. The fields use boxed types, so a key missing from the JSON leaves null instead
 * of zero or false, and callers must null-check before unboxing. The two push configurations and
 * the updated date are typed as Object, so Gson fills them with whatever generic structure the
 * JSON holds.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceIdBo {

    /**
     * Because the type is Object, Gson stores a JSON object here as a map, a number as a Double,
     * and a JSON null as null.
     */
    @SerializedName("AndroidPushConfiguration")
    @Expose
    private Object androidPushConfiguration;
    @SerializedName("iOSPushConfiguration")
    @Expose
    private Object iOSPushConfiguration;
    @SerializedName("AccountDeviceID")
    @Expose
    private Integer accountDeviceID;
    @SerializedName("AccountID")
    @Expose
    private Integer accountID;
    @SerializedName("UniversalDeviceID")
    @Expose
    private String universalDeviceID;
    /**
     * True, false, or null when the key is absent.
     */
    @SerializedName("IsAndroidPlatform")
    @Expose
    private Boolean isAndroidPlatform;
    /**
     * ApplicationType and EnvironmentType are raw integer codes with no enum mapping in this
     * class.
     */
    @SerializedName("ApplicationType")
    @Expose
    private Integer applicationType;
    @SerializedName("EnvironmentType")
    @Expose
    private Integer environmentType;
    /**
     * The token string is stored and returned exactly as received.
     */
    @SerializedName("AuthToken")
    @Expose
    private String authToken;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("UpdateBy")
    @Expose
    private Integer updateBy;
    /**
     * CreatedDate stays the raw JSON string, while UpdatedDate is an Object, so the two may need
     * different parsing.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("UpdatedDate")
    @Expose
    private Object updatedDate;
    /**
     * Deleted and InActive are nullable Booleans, and unboxing either one after its key was absent
     * throws a NullPointerException.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;
    @SerializedName("InActive")
    @Expose
    private Boolean inActive;

    public Object getAndroidPushConfiguration() {
        return androidPushConfiguration;
    }

    public void setAndroidPushConfiguration(Object androidPushConfiguration) {
        this.androidPushConfiguration = androidPushConfiguration;
    }

    /**
     * The accessor names capitalize the I, but Gson maps by the field and its annotation, not by
     * these names.
     */
    public Object getIOSPushConfiguration() {
        return iOSPushConfiguration;
    }

    public void setIOSPushConfiguration(Object iOSPushConfiguration) {
        this.iOSPushConfiguration = iOSPushConfiguration;
    }

    public Integer getAccountDeviceID() {
        return accountDeviceID;
    }

    public void setAccountDeviceID(Integer accountDeviceID) {
        this.accountDeviceID = accountDeviceID;
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        this.accountID = accountID;
    }

    public String getUniversalDeviceID() {
        return universalDeviceID;
    }

    public void setUniversalDeviceID(String universalDeviceID) {
        this.universalDeviceID = universalDeviceID;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getIsAndroidPlatform() {
        return isAndroidPlatform;
    }

    public void setIsAndroidPlatform(Boolean isAndroidPlatform) {
        this.isAndroidPlatform = isAndroidPlatform;
    }

    public Integer getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(Integer applicationType) {
        this.applicationType = applicationType;
    }

    public Integer getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(Integer environmentType) {
        this.environmentType = environmentType;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean getInActive() {
        return inActive;
    }

    public void setInActive(Boolean inActive) {
        this.inActive = inActive;
    }
}
