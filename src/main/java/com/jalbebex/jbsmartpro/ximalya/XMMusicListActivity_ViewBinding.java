/*
 * Wires an XMMusicListActivity to its layout. The constructor stores the title, song list,
 * pull-to-refresh layout and spinner in the activity's fields and hooks the cloud-play and back
 * buttons to onViewClicked; unbind clears those fields and listeners. Because both buttons share
 * one handler, onViewClicked must decide what to do from the clicked view.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class XMMusicListActivity_ViewBinding implements Unbinder {
  private XMMusicListActivity target;

  private View view2131362136;

  private View view2131362135;

  @UiThread
  public XMMusicListActivity_ViewBinding(XMMusicListActivity target) {
    // Resolves views under the window's decor view. If this is called before the activity sets its
    // content, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMMusicListActivity_ViewBinding(final XMMusicListActivity target, View source) {
    this.target = target;

    View view;
    target.xmPageTitle = Utils.findRequiredViewAsType(source, R.id.xm_page_title, "field 'xmPageTitle'", TextView.class);
    // findRequiredViewAsType throws if the id is absent or the view is not the stated class. A
    // layout change therefore shows up here rather than as a null field later on.
    target.xmMusicListView = Utils.findRequiredViewAsType(source, R.id.xm_music_listview, "field 'xmMusicListView'", ListView.class);
    target.xmCategoriesRefresh = Utils.findRequiredViewAsType(source, R.id.xm_categories_refresh, "field 'xmCategoriesRefresh'", SwipeRefreshLayout.class);
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgressView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.cloud_play_button, "method 'onViewClicked'");
    view2131362136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xm_back_imageButton, "method 'onViewClicked'");
    view2131362135 = view;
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
    XMMusicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xmPageTitle = null;
    target.xmMusicListView = null;
    target.xmCategoriesRefresh = null;
    target.loadingProgressView = null;

    // Listeners are removed before the fields are dropped, so the buttons no longer reach back to
    // the activity through the anonymous listeners that capture target.
    view2131362136.setOnClickListener(null);
    view2131362136 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
  }
}
