/*
 * A PopAlertView with no changes of its own; its constructor only forwards the context and
 * attributes.
 */
package com.obreno.android.lib.PopWindow.view;

import android.content.Context;
import android.util.AttributeSet;

public class PopDownView extends PopAlertView{

    public PopDownView(Context context, AttributeSet attrs) { super(context, attrs);}

}
