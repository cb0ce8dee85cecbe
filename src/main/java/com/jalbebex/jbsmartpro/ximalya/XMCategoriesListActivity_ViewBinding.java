/*
 * Connects an XMCategoriesListActivity to its views. The constructor fills the spinner, title,
 * view pager and tab strip fields and sends taps on the back and cloud-play buttons to
 * onViewClicked; unbind reverses this exactly once. Views are found under the given root. Any
 * required id that is missing or has the wrong type makes the constructor throw, with the field or
 * method named in the message.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class XMCategoriesListActivity_ViewBinding implements Unbinder {
  private XMCategoriesListActivity target;

  private View view2131362135;

  private View view2131362136;

  @UiThread
  public XMCategoriesListActivity_ViewBinding(XMCategoriesListActivity target) {
    // Uses the window's decor view as the root, so it must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMCategoriesListActivity_ViewBinding(final XMCategoriesListActivity target, View source) {
    this.target = target;

    View view;
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgressView'", SpinKitView.class);
    target.xmPageTitle = Utils.findRequiredViewAsType(source, R.id.xm_page_title, "field 'xmPageTitle'", TextView.class);
    target.xmViewpager = Utils.findRequiredViewAsType(source, R.id.xm_viewpager, "field 'xmViewpager'", ViewPager.class);
    target.xmViewpagerTab = Utils.findRequiredViewAsType(source, R.id.xm_viewpager_tab, "field 'xmViewpagerTab'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.xm_back_imageButton, "method 'onViewClicked'");
    view2131362135 = view;
    // The debouncing listener keeps a fast double tap from calling onViewClicked twice. Both
    // buttons share that handler, so it must branch on the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_play_button, "method 'onViewClicked'");
    view2131362136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XMCategoriesListActivity target = this.target;
    // A second unbind fails at once instead of touching fields that are already cleared. Target is
    // nulled before the views are released, so this check keeps holding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgressView = null;
    target.xmPageTitle = null;
    target.xmViewpager = null;
    target.xmViewpagerTab = null;

    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131362136.setOnClickListener(null);
    view2131362136 = null;
  }
}
