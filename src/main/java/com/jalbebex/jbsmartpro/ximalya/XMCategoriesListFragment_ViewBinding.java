/*
 * Binds and clears XMCategoriesListFragment's ListView and SwipeRefreshLayout for ButterKnife. The
 * constructor looks up each view by id in the given root and casts it into the fragment's field,
 * and unbind sets both fields back to null.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.R;

public class XMCategoriesListFragment_ViewBinding implements Unbinder {
  private XMCategoriesListFragment target;

  @UiThread
  public XMCategoriesListFragment_ViewBinding(XMCategoriesListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name is used in
    // that error message.
    target.xmCategoriesListView = Utils.findRequiredViewAsType(source, R.id.xm_categories_listView, "field 'xmCategoriesListView'", ListView.class);
    target.xmCategoriesRefresh = Utils.findRequiredViewAsType(source, R.id.xm_categories_refresh, "field 'xmCategoriesRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XMCategoriesListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xmCategoriesListView = null;
    target.xmCategoriesRefresh = null;
  }
}
