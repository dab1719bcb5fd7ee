// Stand-in for the emulator engine's game view (the engine is not rebuilt here): a plain View
// that the game would be drawn in.
package com.seleuco.mame4droid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InputView extends View {
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
