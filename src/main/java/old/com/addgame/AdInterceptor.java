/*
 * Decides whether an ad may be shown. The answer is true only during the calendar day of the first
 * recorded start, and only for users whose recorded version is not below 410. Once that day has
 * passed, the negative answer is saved so that later calls stop at the saved flag.
 */
package old.com.addgame;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class AdInterceptor {

	/**
	 * Each early exit returns false without writing anything. The stored "user_status" defaults to
	 * true, so a user with no saved value goes on to the date check.
	 */
	public static boolean shouldShowAd(Context context) {
		Log.d("AdInterceptor", "intercept: ");
		if (ObbManager.getInstance().getInstallFlag()){
			return false;
		}
		boolean userstatus = PrefsHelper.getBoolean(context, "user_phone_info",
				"user_status", true);
		if (!userstatus){
			return false;
		}
		Log.d("AdInterceptor", "AdInterceptor: style = " + AbTestHelper.getDisplayStyle(context));

		// For example, a first start at 10:00 on day D stays allowed until 00:00 on D+1. A missing
		// "new_usr_time" reads as 0, so now is past the next midnight and the answer is false.
		long l = PrefsHelper.getLong(context, "hello", "new_usr_time", 0L);
		long now = System.currentTimeMillis();
		// the status only holds on the calendar day of the first start
		if (now > l) {
			if(now >= addDaysAtMidnight(l, 1).getTime())
			userstatus = false;
		}else {
			if(addDaysAtMidnight(l,0).getTime() >= now)
			userstatus = false;
		}
		// The version check does not persist its result; only the day-window rejection writes
		// "user_status" false.
		if (userstatus) {
			int version = PrefsHelper.getInt(context, "hello", "new_user_version", 410);
			if (version < 410) {
				userstatus = false;
			}
		} else {
			PrefsHelper.putBoolean(context, "user_phone_info", "user_status", false);
		}
		return userstatus;
	}



	/**
	 * Shifts the timestamp by whole days in the default time zone, then truncates it to
	 * 00:00:00.000 of that day.
	 */
	public static Date addDaysAtMidnight(final long baseTimestamp, final int deltaDays) {
		final Calendar calendar = Calendar.getInstance();
		Date date = new Date(baseTimestamp);
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, deltaDays);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
