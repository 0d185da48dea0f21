/*
 * Describes one guest pending-intent request: the store reuses a record when matches says the
 * request is the same, attaches the host PendingIntent later, and replaces send with each new
 * send. Its uuid names the record before any host binder is known.
 */
package com.seltatra.gaia.server.am;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Arrays;
import java.util.UUID;

/** A guest's pending intent: what it was asked for with, the host PendingIntent made for it and its last send. */
public class PendingIntentRecord {
    final int type;
    final int uid;
    private final String packageName;
    final String token;
    final int requestCode;
    private final Intent[] intents;
    final String[] resolvedTypes;
    final int flags;
    /**
     * Random per record, not per request, so it identifies this record; a repeated request gets
     * the same record and so the same uuid.
     */
    private final String uuid = UUID.randomUUID().toString();
    PendingIntent pendingIntent;
    Send send;

    PendingIntentRecord(int type, int uid, String packageName, String token, int requestCode, Intent[] intents,
                        String[] resolvedTypes, int flags) {
        this.type = type;
        this.uid = uid;
        this.packageName = packageName;
        this.token = token;
        this.requestCode = requestCode;
        this.intents = intents;
        this.resolvedTypes = resolvedTypes;
        this.flags = flags;
    }

    public Intent[] getIntents() {
        return intents;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUuid() {
        return uuid;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /** The same request: type, package, token, request code and intents that filter alike. */
    boolean matches(int type, String packageName, String token, int requestCode, Intent[] intents) {
        // packageName must not be null. Two null tokens match, but a null and a non-null token do
        // not; if either intent array is null the result is false, even when both are.
        if (this.type != type || this.requestCode != requestCode || !packageName.equals(this.packageName)
                || (token == null ? this.token != null : !token.equals(this.token))
                || this.intents == null || intents == null || this.intents.length != intents.length) {
            return false;
        }
        // Intents are paired by index with filterEquals, which ignores extras: a view intent with
        // an extra matches the same view intent without it, but [A, B] does not match [B, A].
        for (int i = 0; i < intents.length; i++) {
            if (!intents[i].filterEquals(this.intents[i])) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PendingIntentRecord{" + uuid + " " + packageName + " type " + type + " " + Arrays.toString(intents) + "}";
    }

    /** A send of the pending intent: the fill-in intent and where its result goes. */
    public static class Send {
        /**
         * Holds the values as passed, keeping references to the fill-in intent and the options
         * bundle.
         */
        public final Intent fillIn;
        public final String resolvedType;
        public final IBinder resultTo;
        public final String resultWho;
        public final int requestCode;
        public final int flagsMask;
        public final int flagsValues;
        public final Bundle options;

        Send(Intent fillIn, String resolvedType, IBinder resultTo, String resultWho, int requestCode, int flagsMask,
             int flagsValues, Bundle options) {
            this.fillIn = fillIn;
            this.resolvedType = resolvedType;
            this.resultTo = resultTo;
            this.resultWho = resultWho;
            this.requestCode = requestCode;
            this.flagsMask = flagsMask;
            this.flagsValues = flagsValues;
            this.options = options;
        }
    }
}
