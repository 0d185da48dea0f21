package lib.shared.hide.menu.item;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/** A built-in action shown as an entry of the home grid. */
public interface MenuAction {
    Drawable getIcon();

    String getName();

    void perform(Activity activity);
}
