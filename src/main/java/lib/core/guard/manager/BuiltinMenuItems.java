package lib.core.guard.manager;

import android.content.Context;

import com.seltatra.hide.bean.ActionMenuItem;

import java.util.ArrayList;
import java.util.List;

/** The built-in actions of the home grid. */
public class BuiltinMenuItems {
    public static List<ActionMenuItem> load(Context context) {
        return new ArrayList<>();
    }
}
