/*
 * Checks how AdRemoteConfigsCommon reads the AD_CONFIGS remote value: a JSON object keyed by
 * placement, whose "ads" list holds strings of the form "network->kind->unit" and whose
 * "frequency" holds a rule string. The test writes the value straight into RemoteConfigManager's
 * config, and clear resets it to null after each test.
 */
package com.seltatra.ads.commons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.seltatra.remoteconfig.RemoteConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdRemoteConfigsCommonTest {

    private final AdRemoteConfigsCommon configs = new AdRemoteConfigsCommon();
    private final ArrayList<Pair<String, String>> defaults = new ArrayList<>();

    private static void setAdConfigs(String value) {
        RemoteConfigManager.getInstance().getConfig().setValue(AdRemoteConfigsCommon.AD_CONFIGS, value);
    }

    @After
    public void clear() {
        setAdConfigs(null);
    }

    @Test
    public void remoteEntriesBecomeAdClassesAndUnknownOnesAreDropped() {
        // Of the four entries, the second names a network and kind that map to no ad class and the
        // third has no unit part; both are dropped, and the other two keep their order.
        setAdConfigs("{\"MAIN_BOARD_CARD_AD\": {\"ads\": ["
                + "\"admob->main_board_native_card_ad->ca-app-pub-1/2\","
                + "\"facebook->banner_ad->111_222\","
                + "\"inmobi->splash_interstitial_ad\","
                + "\"inmobi->splash_interstitial_ad->333\"],"
                + " \"frequency\": \"d:3\"}}");

        ArrayList<Pair<String, String>> ads = configs.getAdConfigs("MAIN_BOARD_CARD_AD", defaults);

        assertEquals(2, ads.size());
        assertEquals(new Pair<>("com.seltatra.ads.admob2.AdAdmobCardNative", "ca-app-pub-1/2"), ads.get(0));
        assertEquals(new Pair<>("com.seltatra.ads.inmobi2.AdInmobiInterstitial", "333"), ads.get(1));
        assertEquals("d:3", configs.getFrequency("MAIN_BOARD_CARD_AD"));
    }

    @Test
    public void missingOrBrokenRemoteValueFallsBackToTheDefaults() {
        // assertSame shows that the fallback returns the caller's own defaults list; an absent
        // placement also has an empty frequency.
        assertSame(defaults, configs.getAdConfigs("OPEN_GUEST_APP_AD", defaults));
        assertEquals("", configs.getFrequency("OPEN_GUEST_APP_AD"));

        // A value lacking the placement, and a value that is not valid JSON, both fall back in the
        // same way.
        setAdConfigs("{\"MAIN_BOARD_CARD_AD\": {\"ads\": []}}");
        assertSame(defaults, configs.getAdConfigs("OPEN_GUEST_APP_AD", defaults));

        setAdConfigs("{not json");
        assertSame(defaults, configs.getAdConfigs("MAIN_BOARD_CARD_AD", defaults));
    }
}
