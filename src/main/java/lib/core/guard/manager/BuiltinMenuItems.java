package lib.core.guard.manager;

import android.content.Context;

import com.seltatra.hide.bean.ActionMenuItem;
import com.seltatra.hide.ui.acitivity.MainActivity;

import java.util.Arrays;
import java.util.List;

import lib.shared.hide.menu.item.CompanionAppAction;

/** The built-in actions of the home grid: the companion apps, the browser and the gallery. */
public class BuiltinMenuItems {
    public static List<ActionMenuItem> load(Context context) {
        return Arrays.asList(
                new ActionMenuItem(new CompanionAppAction(context, MainActivity.BROWSER_PACKAGE_NAME, MainActivity.BROWSER_FLAVOR)),
                new ActionMenuItem(new CompanionAppAction(context, MainActivity.GALLERY_PACKAGE_NAME, MainActivity.GALLERY_FLAVOR)));
    }
}
