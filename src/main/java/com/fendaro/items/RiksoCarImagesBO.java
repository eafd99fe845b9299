/*
 * Image set for one car, mapped by Gson into private fields behind getters and setters: a record
 * id, a list of image paths, the car id and an image type code.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiksoCarImagesBO {

    @Expose
    @SerializedName("Id")
    private int id;

    /**
     * Read from the key ImagePath; it is null when the key is absent, and the getter returns this
     * same list, so changes made through it alter this object.
     */
    @Expose
    @SerializedName("ImagePath")
    private List<String> imagePaths;

    /**
     * The field name differs from its key CarID, so JSON mapping follows the annotation, not the
     * field name.
     */
    @Expose
    @SerializedName("CarID")
    private int carInformationId;

    @Expose
    @SerializedName("ImageType")
    private int riksoImageType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarInformationId() {
        return carInformationId;
    }

    public void setCarInformationId(int carInformationId) {
        this.carInformationId = carInformationId;
    }

    public List<String> getImagesPaths() {
        return imagePaths;
    }

    public void setImagesPaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getRiksoImageType() {
        return riksoImageType;
    }

    public void setRiksoImageType(int riksoImageType) {
        this.riksoImageType = riksoImageType;
    }
}
