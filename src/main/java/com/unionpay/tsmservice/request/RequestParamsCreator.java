/*
 * Rebuilds a plain RequestParams from a parcel through its Parcel constructor;
 * RequestParams.CREATOR holds an instance.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestParamsCreator implements Parcelable.Creator {

    public final RequestParams createFromParcel(Parcel source) {
        return new RequestParams(source);
    }

    public final RequestParams[] newArray(int size) {
        return new RequestParams[size];
    }
}
