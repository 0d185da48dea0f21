package com.seltatra.gaia.os;

/** A user of the virtual space; a guest's vuid joins its user id and its app id. */
public class GaiaUserHandle {
    public static final int PER_USER_RANGE = 100000;
    public static final GaiaUserHandle VUSER_ALL = new GaiaUserHandle(-1);

    private final int identifier;

    public GaiaUserHandle(int identifier) {
        this.identifier = identifier;
    }

    public int getIdentifier() {
        return identifier;
    }

    public static int getVuid(int userId, int appId) {
        return userId * PER_USER_RANGE + appId % PER_USER_RANGE;
    }

    public static int getVuserId(int vuid) {
        return vuid / PER_USER_RANGE;
    }
}
