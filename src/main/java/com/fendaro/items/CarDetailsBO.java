/*
 * Car details mapped by Gson from capitalized JSON keys, one field per key: lot, plate and chassis
 * numbers, a document URL, year, picture count, drivability, and numeric make, model and color
 * ids.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarDetailsBO {

    @Expose
    @SerializedName("LotNumber")
    public String lotNumber;

    @Expose
    @SerializedName("Numberplate")
    public String numberplate;

    @Expose
    @SerializedName("CarryOutDocumentURL")
    public String carryOutDocumentURL;

    @Expose
    @SerializedName("ChassisNumber")
    public String chassisNumber;

    @Expose
    @SerializedName("Year")
    public String year;

    /**
     * Held as a primitive int, so it stays zero when the key is absent.
     */
    @Expose
    @SerializedName("PictureCount")
    public int pictureCount;

    @Expose
    @SerializedName("IsDrivable")
    public boolean isDrivable;

    @Expose
    @SerializedName("MakeId")
    public int makeId;

    @Expose
    @SerializedName("ModelId")
    public int modelId;

    @Expose
    @SerializedName("ModelName")
    public String modelName;

    @Expose
    @SerializedName("ColorId")
    public int colorId;
}
