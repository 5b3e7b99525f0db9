/*
 * Rebuilds OpenChannelRequestParams from a parcel by calling its Parcel constructor, and makes
 * typed arrays; OpenChannelRequestParams exposes an instance as CREATOR.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

final class OpenChannelRequestParamsCreator implements Parcelable.Creator {

    public final OpenChannelRequestParams createFromParcel(Parcel source) {
        return new OpenChannelRequestParams(source);
    }

    public final OpenChannelRequestParams[] newArray(int size) {
        return new OpenChannelRequestParams[size];
    }
}
