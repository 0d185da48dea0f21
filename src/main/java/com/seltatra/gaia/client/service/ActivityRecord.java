package com.seltatra.gaia.client.service;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** A guest activity as its own process knows it: the instance, its info, task and whether it stopped. */
public class ActivityRecord {
    public Activity activity;
    public ActivityInfo info;
    public int taskId;
    public boolean stopped;
}
