/*
 * Measures how long a page stays open and reports it as a statistics event. markStart stores the
 * current time under an integer page key in a static map. reportStay later turns the elapsed time
 * into whole seconds and queues the upload to run when the calling thread's message queue goes
 * idle.
 */
package old.com.addgame;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.HashMap;
import java.util.Map;

public class PageStayTracker {
    private static Map<Integer, Long> startTimes =  new HashMap<>();

    public static void markStart(int key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    public static void reportStay(final Context context, final int key) {
        try {
            // The start time is not removed, so a later report for the same key measures from the
            // same start.
            Long startTime = startTimes.get(key);
            if (startTime == 0)
                return;
            // Elapsed milliseconds become rounded seconds: 2600 ms gives 3, while anything under
            // 500 ms rounds to 0, and then nothing is reported.
            double mTempStayTime = (System.currentTimeMillis() - startTime) * 1.0 / 1000;
            long stayTime = Math.abs(Math.round(mTempStayTime));
            if (stayTime > 0) {
                // Looper.myQueue needs a Looper on the calling thread, so this must be called from
                // such a thread, such as the main thread.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

                    @Override
                    public boolean queueIdle() {
                        String strKey0 = "";
                        int intKey2 = 0;
                        switch (key) {
                            case 1:
                                strKey0 = "主界面";
                                intKey2 = 1;
                                break;
                            case 2:
                                strKey0 = "VIP购买";
                                intKey2 = 2;
                                break;
                            case 3:
                                strKey0 = "个人中心";
                                intKey2 = 3;
                                break;
                            case 4:
                                strKey0 = "签到中心";
                                intKey2 = 4;
                                break;
                            case 5:
                                strKey0 = "资讯界面";
                                intKey2 = 5;
                                break;
                            default:
                                break;
                        }

                        // Keys outside 1 to 5 leave intKey2 at 0, so nothing is sent; returning
                        // false removes the idle handler after its single run.
                        if (intKey2 == 0) {
                            return false;
                        }
                        // Each event carries 90000 as the first key, the page key as the second
                        // and the seconds as the long value, along with the page's label.
                        StatisticBuilder
                                .create()
                                .initBean()
                                .withDescription(strKey0)
                                .withPriKey1(90000)
                                .withPriKey2(intKey2)
                                .withLongKey1(stayTime)
                                .sendImmediately(context);
                        return false;
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
