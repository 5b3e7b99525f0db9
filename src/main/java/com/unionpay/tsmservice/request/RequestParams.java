/*
 * Base Parcelable for request parameters, holding one reserve string that subclasses extend by
 * writing their own fields after it.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParams implements Parcelable {

    private String mReserve = "";

    public RequestParams() {
    }

    /**
     * Reads the one string that writeToParcel wrote; subclasses call this first so their own
     * fields follow.
     */
    public RequestParams(Parcel source) {
        mReserve = source.readString();
    }

    public RequestParams(String reserve) {
        mReserve = reserve;
    }

    public static final Parcelable.Creator CREATOR = new RequestParamsCreator();

    public int describeContents() {
        return 0;
    }

    public String getReserve() {
        return mReserve;
    }

    public void setReserve(String reserve) {
        this.mReserve = reserve;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReserve);
    }

}
