/*
 * Quotation record mapped by Gson, holding a document name, the related Rikso id, fare and status,
 * a company id, and audit fields.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuoteBO {

    @Expose
    @SerializedName("QuotationDocName")
    public String quotationDocName;

    @Expose
    @SerializedName("RiksoId")
    public String riksoId;

    /**
     * The fare is kept as a string, so any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("RiksoFare")
    public String riksoFare;

    @Expose
    @SerializedName("RiksoStatus")
    public int riksoStatus;

    @Expose
    @SerializedName("CompanyId")
    public String companyId;

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    /**
     * UpdatedDate and UpdatedBy are Objects, so their JSON values keep Gson's generic form (a
     * number becomes a Double), while CreatedBy is an int.
     */
    @Expose
    @SerializedName("UpdatedDate")
    public Object updatedDate;

    @Expose
    @SerializedName("CreatedBy")
    public int createdBy;

    @Expose
    @SerializedName("UpdatedBy")
    public Object updatedBy;

    @Expose
    @SerializedName("Deleted")
    public boolean deleted;

    @Expose
    @SerializedName("Inactive")
    public boolean inactive;
}
