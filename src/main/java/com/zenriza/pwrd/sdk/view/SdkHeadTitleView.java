/*
 * Lays out three TextViews in one row, centred vertically, with no XML layout. After construction
 * the setters change only the visibility of the side controls or the title text.
 */
package com.zenriza.pwrd.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header of the SDK's screens, built in code: a back control that closes the activity, a
 * title and a right control.
 */
public class SdkHeadTitleView extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final TextView right;

    public SdkHeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("<");
        left.setPadding(24, 24, 24, 24);
        // A click needs the view's context to be the Activity itself, because any other Context
        // fails this cast.
        left.setOnClickListener(v -> ((Activity) getContext()).finish());
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new TextView(context);
        addView(left);
        // A width of 0 with weight 1 gives the title whatever space the two side controls leave,
        // so its centred text sits between them.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right);
    }

    public void setLeftVisibility(int visibility) {
        left.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
