/*
 * Holds one image URL, which stays null until setImageUrl is called.
 */
package com.fendaro.items;

public class ImageBO {
    String imageUrl;

    public ImageBO() {
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
