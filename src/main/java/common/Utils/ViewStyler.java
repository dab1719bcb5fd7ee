package common.Utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * The machine menu's look for D-pad use: a focused item stands out from the others.
 */
public class ViewStyler {

    /**
     * kind 1: a menu item, kind 2: a reset button.
     */
    public static void applyStyle(View view, int kind) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused},
                new ColorDrawable(kind == 1 ? Color.parseColor("#FF8C00") : Color.parseColor("#1E90FF")));
        background.addState(new int[0],
                new ColorDrawable(kind == 1 ? Color.parseColor("#333333") : Color.parseColor("#555555")));
        view.setBackground(background);
    }
}
