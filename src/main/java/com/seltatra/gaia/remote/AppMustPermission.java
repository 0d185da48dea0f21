package com.seltatra.gaia.remote;

/** Permissions a guest must hold, and whether they are asked for in the helper app. */
public class AppMustPermission {
    public boolean mustRunInHelper;
    public String[] mustPermissions;
}
