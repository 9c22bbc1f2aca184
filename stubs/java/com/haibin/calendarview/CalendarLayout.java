/* Stand-in for haibin CalendarView (com.haibin.calendarview, not served by any registry): the vertical
 * layout holding the CalendarView and the content below it. */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the whole month shows; this stand-in has no collapsed week mode, so it always does. */
    public boolean isExpand() {
        return true;
    }

    /** Shows the whole month, which this stand-in always does. */
    public void expand() {
    }
}
