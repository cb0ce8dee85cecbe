/*
 * Connects ConnectActivity to its layout. The two-argument constructor finds each required view in
 * source by id and stores it in the activity's fields. It also routes clicks on the search icon
 * and the back image to onViewClicked through DebouncingOnClickListener, and keeps those two views
 * so unbind can later clear their listeners. unbind works once; a second call throws.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  private View view2131165380;

  private View view2131165272;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    View view;
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.fragment_bluetooth_list, "field 'mDeviceListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.start_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The same view fills im_search and receives the click listener.
    view = Utils.findRequiredView(source, R.id.im_search, "field 'im_search' and method 'onViewClicked'");
    target.im_search = Utils.castView(view, R.id.im_search, "field 'im_search'", ImageView.class);
    view2131165380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.scan_wave_back, "field 'rippleBackground'", RippleBackground.class);
    view = Utils.findRequiredView(source, R.id.bluetooth_back_Button_Image, "method 'onViewClicked'");
    view2131165272 = view;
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
    ConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.mDeviceListView = null;
    target.refreshLayout = null;
    target.im_search = null;
    target.rippleBackground = null;

    // The held views drop their listeners so clicks no longer reach the activity.
    view2131165380.setOnClickListener(null);
    view2131165380 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;
  }
}
