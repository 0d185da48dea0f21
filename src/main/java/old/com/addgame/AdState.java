/*
 * Holds process-wide static flags about ad and launch state. Any class in the package can read or
 * write the public fields directly; markActiveTime records the current time of day in
 * milliseconds.
 */
package old.com.addgame;

import android.app.Dialog;

public class AdState {
	private static long lastActiveTime = 0;
	private static long lastCheckTime = 0;
	public static boolean adDisplayed ;
	private static boolean hasLaunched;
	public static Dialog adDialog;
	private static boolean hasShownSplash;
	private static boolean hasStartedSession;
	public static boolean adShowing;

	public static boolean isAdShowing() {
		return adShowing;
	}

	public static void setAdShowing(boolean adShowing) {
		AdState.adShowing = adShowing;
	}

	public static void markActiveTime() {
		lastActiveTime = System.currentTimeMillis();
	}


}
