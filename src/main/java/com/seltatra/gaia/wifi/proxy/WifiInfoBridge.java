/*
 * Declares one proxy over android.net.wifi.WifiInfo, given as a class literal. It has accessors
 * for the address, identity, signal and state fields, plus a constructor accessor for building
 * WifiInfo objects. Object fields use a typed FieldAccessor and numeric ones use IntFieldAccessor,
 * each keyed by the field name in its FieldNameAnnotation.
 */
package com.seltatra.gaia.wifi.proxy;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldHolderAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

import java.net.InetAddress;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class WifiInfoBridge {

    @ClassArgsAnnotation(WifiInfo.class)
    @FieldHolderAnnotation
    public interface IWifiInfoProxy extends ClassSource {

        /**
         * mIpAddress is read as a java.net.InetAddress, not as an int.
         */
        @FieldNameAnnotation("mIpAddress")
        FieldAccessor<InetAddress> getIpAddress();

        /**
         * The numeric fields mNetworkId, mRssi, mFrequency and mLinkSpeed use IntFieldAccessor
         * rather than a typed FieldAccessor.
         */
        @FieldNameAnnotation("mNetworkId")
        IntFieldAccessor getNetworkId();

        @FieldNameAnnotation("mRssi")
        IntFieldAccessor getRssi();

        @FieldNameAnnotation("mMacAddress")
        FieldAccessor<String> getMacAddress();

        @FieldNameAnnotation("mSSID")
        FieldAccessor<String> getSsid();

        /**
         * Marked with StartMethodAnnotation instead of a field name, and returns a
         * ConstructorAccessor for WifiInfo.
         */
        @StartMethodAnnotation
        ConstructorAccessor<WifiInfo> getWifiInfoObject();

        @FieldNameAnnotation("mSupplicantState")
        FieldAccessor<SupplicantState> getSupplicantState();

        /**
         * Typed as Object, like the result of WifiSsidProxy.createFromAsciiEncoded, because no
         * WifiSsid type is referenced in this code.
         */
        @FieldNameAnnotation("mWifiSsid")
        FieldAccessor<Object> getWifiSsid();

        @FieldNameAnnotation("mBSSID")
        FieldAccessor<String> getBssid();

        @FieldNameAnnotation("mFrequency")
        IntFieldAccessor getFrequency();

        @FieldNameAnnotation("mLinkSpeed")
        IntFieldAccessor getLinkSpeed();
    }
}
