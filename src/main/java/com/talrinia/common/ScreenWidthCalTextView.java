/*
 * A TextView whose measured height is a fixed fraction of the screen width, with the width left as
 * the parent measured it. The fraction comes from a styleable float when the view is inflated with
 * attributes, and otherwise stays 1.0.
 */
package com.talrinia.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrinia.raiden.AppUtil;

public class ScreenWidthCalTextView extends TextView {
    /**
     * Read once in each constructor, so it keeps the width from creation time.
     */
    private int screenWidth;
    /**
     * Stays 1.0 only for the code-only constructor; with attributes the default becomes 0.33.
     */
    private float heightRatio = 1.0f;

    public ScreenWidthCalTextView(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public ScreenWidthCalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        readStyleAttributes(attrs);
    }

    public ScreenWidthCalTextView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        readStyleAttributes(attrs);
    }


    //用attrs.xml在视图中定义属性

    private void readStyleAttributes(AttributeSet attrs) {
        if (attrs != null) {
            int[] all = AppUtil.getResourceDeclareStyleableIntArray("MyTextView2020");
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, all);
            // The styleable id is looked up by name and used as the index into the obtained array.
            heightRatio = ta.getFloat(AppUtil.getResourceId("MyTextView2020_heightTextView", "styleable"), 0.33f);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a 1080 px wide screen and ratio 0.33 this is 356.4, truncated to 356 px.
        int height = (int) (screenWidth * heightRatio);

        // This height replaces the parent's result; bold is then forced on each measure pass.
        setMeasuredDimension(getMeasuredWidth(), height);

        //与风格有关的
        setTypeface(null, Typeface.BOLD);
    }
}
