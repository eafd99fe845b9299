/*
 * Describes one car in a request: lot number, make and model ids and names, year, chassis, plate,
 * paperwork flags and attached images. Gson maps it by the listed JSON keys, and it travels
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them. The image list is not written to the parcel, so a copy rebuilt
 * from a parcel has a null image list. addNewImage appends one image entry per call.
 */
package com.fendaro.fragments.riksos.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fendaro.items.RiksoCarImagesBO;
import com.fendaro.utils.EnumUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarInfoBO implements Parcelable {

    /**
     * Rebuilds instances through the protected parcel constructor; newArray supplies typed arrays
     * for parcelled collections.
     */
    public static final Creator<CarInfoBO> CREATOR = new Creator<CarInfoBO>() {
        @Override
        public CarInfoBO createFromParcel(Parcel in) {
            return new CarInfoBO(in);
        }

        @Override
        public CarInfoBO[] newArray(int size) {
            return new CarInfoBO[size];
        }
    };
    /**
     * Expose only takes effect if the Gson instance excludes fields without it; SerializedName
     * ties the field to the JSON key "Id".
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("LotNo")
    @Expose
    private String lotNo;
    @SerializedName("RiksoId")
    @Expose
    private int riksoId;
    /**
     * make holds the numeric id from "MakeId", while makeName below carries the display title.
     */
    @SerializedName("MakeId")
    @Expose
    private int make;
    @SerializedName("Model")
    @Expose
    private int model;
    @SerializedName("Year")
    @Expose
    private String year;
    @SerializedName("ChassisID")
    @Expose
    private String chassisID;
    /**
     * The "" default comes from the field initializer; a value read from JSON or a parcel replaces
     * it, and null is possible.
     */
    @SerializedName("NumberPlate")
    @Expose
    private String numberPlate = "";
    @SerializedName("NoOfPics")
    @Expose
    private String noOfPics;
    @SerializedName("AuctionPaid")
    @Expose
    private String auctionPaid;
    @SerializedName("gatePaper")
    @Expose
    private String gatePaper;
    @SerializedName("Deleted")
    @Expose
    private boolean deleted;
    /**
     * The empty default applies only until JSON or a parcel supplies a value.
     */
    @SerializedName("MakeName")
    @Expose
    private String makeName = "";
    @SerializedName("ModelName")
    @Expose
    private String modelName;
    /**
     * Starts null and is filled from JSON or lazily by addNewImage; writeToParcel leaves it out.
     */
    @SerializedName("RiksoCarImages")
    @Expose
    private List<RiksoCarImagesBO> riksoCarImages = null;

    public CarInfoBO() {

    }

    /**
     * Reads must match writeToParcel one for one. Moving a single read shifts every later field,
     * and a string read where an int was written gives wrong data. deleted comes back as a byte,
     * where any nonzero value means true.
     */
    protected CarInfoBO(Parcel in) {
        id = in.readInt();
        lotNo = in.readString();
        riksoId = in.readInt();
        make = in.readInt();
        model = in.readInt();
        year = in.readString();
        chassisID = in.readString();
        numberPlate = in.readString();
        noOfPics = in.readString();
        auctionPaid = in.readString();
        gatePaper = in.readString();
        deleted = in.readByte() != 0;
        makeName = in.readString();
        modelName = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public int getRiksoId() {
        return riksoId;
    }

    public void setRiksoId(int riksoId) {
        this.riksoId = riksoId;
    }

    public int getMake() {
        return make;
    }

    public void setMake(int make) {
        this.make = make;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getChassisID() {
        return chassisID;
    }

    public void setChassisID(String chassisID) {
        this.chassisID = chassisID;
    }

    /**
     * Replaces null with "" and stores it, so callers never get null, and a later writeToParcel
     * writes "" rather than null.
     */
    public String getNumberPlate() {
        if (numberPlate == null) {
            numberPlate = "";
        }
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getNoOfPics() {
        return noOfPics;
    }

    public void setNoOfPics(String noOfPics) {
        this.noOfPics = noOfPics;
    }

    public String getAuctionPaid() {
        return auctionPaid;
    }

    public void setAuctionPaid(String auctionPaid) {
        this.auctionPaid = auctionPaid;
    }

    public String getGatePaper() {
        return gatePaper;
    }

    public void setGatePaper(String gatePaper) {
        this.gatePaper = gatePaper;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<RiksoCarImagesBO> getRiksoCarImages() {
        return riksoCarImages;
    }

    public void setRiksoCarImages(List<RiksoCarImagesBO> riksoCarImages) {
        this.riksoCarImages = riksoCarImages;
    }

    /**
     * For example, on a car with id 5 and no list yet, addNewImage("a.jpg", type) creates the list
     * and appends one entry with carInformationId 5, paths ["a.jpg"] and the type's ordinal.
     * Repeating the call appends a second identical entry, since nothing checks for duplicates.
     */
    public void addNewImage(String imagePath, EnumUtils.RiksoImagesType riksoImagesType) {
        if (riksoCarImages == null) {
            riksoCarImages = new ArrayList<>();
        }
        RiksoCarImagesBO riksoCarImagesBO = new RiksoCarImagesBO();
        riksoCarImagesBO.setCarInformationId(this.id);
        // The ArrayList copy is modifiable, unlike the singleton list it wraps.
        riksoCarImagesBO.setImagesPaths(new ArrayList<>(Collections.singletonList(imagePath)));
        // Stores the enum's position, so reordering the constants in RiksoImagesType changes the
        // value stored for existing types.
        riksoCarImagesBO.setRiksoImageType(riksoImagesType.ordinal());
        riksoCarImages.add(riksoCarImagesBO);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(lotNo);
        dest.writeInt(riksoId);
        dest.writeInt(make);
        dest.writeInt(model);
        dest.writeString(year);
        dest.writeString(chassisID);
        dest.writeString(numberPlate);
        dest.writeString(noOfPics);
        dest.writeString(auctionPaid);
        dest.writeString(gatePaper);
        // The boolean is written as 1 or 0, matching the byte read in the parcel constructor.
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(makeName);
        dest.writeString(modelName);
    }
}
