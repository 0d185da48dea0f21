/*
 * Carries a guest task's id, base and top activity, and activity count between processes as a
 * Parcelable. Both the write side and the read side use the fixed order taskId, baseActivity,
 * topActivity, numActivities.
 */
package com.seltatra.gaia.remote;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/** A guest task: its id, its first and top activity and how many activities it holds. */
public class GaiaTaskInfo implements Parcelable {
    public int taskId;
    public ComponentName baseActivity;
    public ComponentName topActivity;
    public int numActivities;

    /**
     * numActivities is not set here and stays 0 until it is assigned.
     */
    public GaiaTaskInfo(int taskId, ComponentName baseActivity, ComponentName topActivity) {
        this.taskId = taskId;
        this.baseActivity = baseActivity;
        this.topActivity = topActivity;
    }

    protected GaiaTaskInfo(Parcel in) {
        taskId = in.readInt();
        baseActivity = ComponentName.readFromParcel(in);
        topActivity = ComponentName.readFromParcel(in);
        numActivities = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        // The static ComponentName.writeToParcel accepts null, and readFromParcel then gives null
        // back, so either activity may be absent.
        ComponentName.writeToParcel(baseActivity, dest);
        ComponentName.writeToParcel(topActivity, dest);
        dest.writeInt(numActivities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GaiaTaskInfo> CREATOR = new Creator<GaiaTaskInfo>() {
        @Override
        public GaiaTaskInfo createFromParcel(Parcel in) {
            return new GaiaTaskInfo(in);
        }

        @Override
        public GaiaTaskInfo[] newArray(int size) {
            return new GaiaTaskInfo[size];
        }
    };
}
