package lib.shared.hide.menu.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import lib.shared.common.util.AppRater;

/**
 * A companion app's entry: opens the app when the device has it, else its store page. Its name is
 * the string and its icon the drawable "ic_" named after its flavor.
 */
public class CompanionAppAction implements MenuAction {
    private final Context context;
    private final String packageName;
    private final String flavor;

    public CompanionAppAction(Context context, String packageName, String flavor) {
        this.context = context;
        this.packageName = packageName;
        this.flavor = flavor;
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(
                context.getResources().getIdentifier("ic_" + flavor, "drawable", context.getPackageName()));
    }

    @Override
    public String getName() {
        return context.getString(context.getResources().getIdentifier(flavor, "string", context.getPackageName()));
    }

    @Override
    public void perform(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            AppRater.openStore(activity, packageName, true);
        }
    }
}
