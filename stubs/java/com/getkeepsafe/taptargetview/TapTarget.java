/* Stand-in for TapTargetView (com.getkeepsafe.taptargetview; the served 1.13.3 needs androidx, which
 * cannot run beside support 28): the view a guide points at, with its title and description. */
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }
}
