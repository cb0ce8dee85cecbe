package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SceneActivity_ViewBinding implements Unbinder {
  private SceneActivity target;

  private View view2131362016;

  private View view2131362017;

  @UiThread
  public SceneActivity_ViewBinding(SceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneActivity_ViewBinding(final SceneActivity target, View source) {
    this.target = target;

    View view;
    target.sceneSegmented = Utils.findRequiredViewAsType(source, R.id.scene_segmented, "field 'sceneSegmented'", SegmentedGroup.class);
    target.sceneVPager = Utils.findRequiredViewAsType(source, R.id.scene_vPager, "field 'sceneVPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.scene_back_Button_Image, "method 'onViewClicked'");
    view2131362016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_back_Button, "method 'onViewClicked'");
    view2131362017 = view;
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
    SceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneSegmented = null;
    target.sceneVPager = null;

    view2131362016.setOnClickListener(null);
    view2131362016 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
  }
}
