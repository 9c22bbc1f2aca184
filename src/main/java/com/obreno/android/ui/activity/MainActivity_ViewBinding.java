/*
 * Connects MainActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view in the given root, which defaults to the window's decor view. It
 * stores the view in the activity field and, for the four clickable views, sets a debouncing
 * listener that calls the matching activity method. The clickable views are also kept here so that
 * unbind can remove their listeners. unbind works once; after that the target is null and a second
 * call throws.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.obreno.android.widget.NumberImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230955;

  private View view2131231236;

  private View view2131231413;

  private View view2131231094;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or has another type.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.iv_person_center, "field 'ivPersonCenter' and method 'toPersonPage'");
    target.ivPersonCenter = Utils.castView(view, R.id.iv_person_center, "field 'ivPersonCenter'", ImageView.class);
    // Kept so unbind can clear this view's listener after the activity's fields are set to null.
    view2131230955 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, on top of the
    // activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_selector, "field 'tvAddressSelector' and method 'clickLocation'");
    target.tvAddressSelector = Utils.castView(view, R.id.tv_address_selector, "field 'tvAddressSelector'", TextView.class);
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent' and method 'toSearchPage'");
    target.tvSearchContent = Utils.castView(view, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.niv_number_img, "field 'nivNumberImg' and method 'toMessagePage'");
    target.nivNumberImg = Utils.castView(view, R.id.niv_number_img, "field 'nivNumberImg'", NumberImageView.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessagePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; this.target is cleared right after, so only the first call
    // gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.mainContent = null;
    target.navigation = null;
    target.ivPersonCenter = null;
    target.tvAddressSelector = null;
    target.tvSearchContent = null;
    target.nivNumberImg = null;

    // Removing the listeners breaks their links back to the activity, since each listener holds
    // the final target.
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
  }
}
