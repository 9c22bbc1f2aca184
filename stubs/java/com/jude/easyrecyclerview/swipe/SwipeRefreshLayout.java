/* Stand-in for EasyRecyclerView's SwipeRefreshLayout (com.jude:easyrecyclerview, not served by any
 * registry): the library's copy of the support SwipeRefreshLayout, so it hands on to that class. */
package com.jude.easyrecyclerview.swipe;

import android.content.Context;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }
}
