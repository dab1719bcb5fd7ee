package com.talrinia.raiden;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The self-ad WebView. A touch on it sets triggered, so that the link that follows may open.
 */
public class AdHolder extends WebView {

    public boolean triggered = false;

    public AdHolder(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) triggered = true;
        return super.onTouchEvent(event);
    }
}
