/*
 * Carries an applet AID as a Parcelable request on top of the reserve string from RequestParams;
 * in the parcel the reserve comes first, then the AID.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenChannelRequestParams extends RequestParams {

    private String mAppAID;

    public String getAppAID() {
        return mAppAID;
    }

    public void setAppAID(String AppAID) {
        this.mAppAID = AppAID;
    }

    public OpenChannelRequestParams() {
    }

    public OpenChannelRequestParams(Parcel source) {
        super(source);
        mAppAID = source.readString();
    }

    public static final Parcelable.Creator CREATOR = new OpenChannelRequestParamsCreator();

    public OpenChannelRequestParams(String AppAID) {
        mAppAID = AppAID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes the reserve before the AID, the same order the Parcel constructor
        // reads them back in.
        super.writeToParcel(dest, flags);
        dest.writeString(mAppAID);
    }

}
