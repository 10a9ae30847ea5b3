package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.chaychan.library.ExpandableLinearLayout;

/**
 * The coupon list of a shop row. A recycled row is reset before it is filled again.
 */
public class ExpandLinearLayout extends ExpandableLinearLayout {

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all items and, if expanded, collapses as toggle() does, so the listener sees it.
     */
    public void reset() {
        removeAllViews();
        // Guarded because toggle() on a collapsed list would open it, and a reused row must start
        // collapsed.
        if (isExpanded()) {
            toggle();
        }
    }
}
