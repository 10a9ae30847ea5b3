/*
 * Replacement for the ExpandableLinearLayout library of this name, which no registry here serves.
 * Written from its callers: a vertical list that shows its first two items while collapsed and
 * every item while expanded.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private static final int COLLAPSED_ITEMS = 2;
    private boolean isExpanded;
    private OnStateChangeListener mListener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(View view) {
        view.setVisibility(isExpanded || getChildCount() < COLLAPSED_ITEMS ? VISIBLE : GONE);
        addView(view);
    }

    public void toggle() {
        isExpanded = !isExpanded;
        for (int i = COLLAPSED_ITEMS; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(isExpanded ? VISIBLE : GONE);
        }
        if (mListener != null) {
            mListener.onStateChanged(isExpanded);
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }
}
