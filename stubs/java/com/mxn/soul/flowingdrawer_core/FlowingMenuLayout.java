/* Stand-in for FlowingDrawer (com.mxn.soul.flowingdrawer_core, not served by any registry): the menu
 * panel inside a FlowingDrawer, a plain FrameLayout for the menu fragment's container. */
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlowingMenuLayout extends FrameLayout {

    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
