/*
 * Carries one picture's name and file path, and writes both to a Parcel so a list of them can
 * travel in an Intent extra.
 */
package com.peltatec.de_gallery_walal_activity;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture in the gallery: its file name and absolute path. */
public class ImageModel implements Parcelable {

    String name, url;

    public ImageModel() {
    }

    /**
     * Reads name then url, the order writeToParcel writes them; changing the order on one side
     * only swaps the fields.
     */
    protected ImageModel(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    /**
     * Android looks up this field to rebuild models, as when an ArrayList<ImageModel> extra is
     * read back.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }
}
