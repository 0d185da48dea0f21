package com.seltatra.gaia.remote;

import android.content.BroadcastReceiver;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pending result of a broadcast handed to a guest's receiver; finish() ends the host's
 * broadcast. Across processes only its presence travels, and finish() then does nothing.
 */
public class PendingResultData implements Parcelable {
    private final transient BroadcastReceiver.PendingResult result;

    public PendingResultData(BroadcastReceiver.PendingResult result) {
        this.result = result;
    }

    public void finish() {
        if (result != null) result.finish();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PendingResultData> CREATOR = new Creator<PendingResultData>() {
        @Override
        public PendingResultData createFromParcel(Parcel in) {
            return new PendingResultData(null);
        }

        @Override
        public PendingResultData[] newArray(int size) {
            return new PendingResultData[size];
        }
    };
}
