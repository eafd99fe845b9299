/*
 * Payment transaction link mapped by Gson. The Rikso id and payment id are private fields with
 * accessors, while the quotation id is a public field without one.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionBO {

    @SerializedName("RiksoId")
    @Expose
    private String riksoId;
    @SerializedName("PaymentID")
    @Expose
    private String paymentID;

    @Expose
    @SerializedName("QuotationId")
    public String quotationId;

    public String getRiksoId() {
        return riksoId;
    }

    public void setRiksoId(String riksoId) {
        this.riksoId = riksoId;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }
}
