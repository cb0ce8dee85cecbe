package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SceneEffectFragment_ViewBinding implements Unbinder {
  private SceneEffectFragment target;

  private View view2131362064;

  private View view2131362065;

  private View view2131362066;

  private View view2131362067;

  private View view2131362068;

  private View view2131362069;

  private View view2131362070;

  private View view2131362071;

  private View view2131362072;

  private View view2131362073;

  private View view2131362074;

  private View view2131362075;

  @UiThread
  public SceneEffectFragment_ViewBinding(final SceneEffectFragment target, View source) {
    this.target = target;

    View view;
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speed_seekBar, "field 'speedSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.effect_01_button, "method 'onViewClicked'");
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_02_button, "method 'onViewClicked'");
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_03_button, "method 'onViewClicked'");
    view2131362066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_04_button, "method 'onViewClicked'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_05_button, "method 'onViewClicked'");
    view2131362068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_06_button, "method 'onViewClicked'");
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_07_button, "method 'onViewClicked'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_08_button, "method 'onViewClicked'");
    view2131362071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_09_button, "method 'onViewClicked'");
    view2131362072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_10_button, "method 'onViewClicked'");
    view2131362073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_11_button, "method 'onViewClicked'");
    view2131362074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_12_button, "method 'onViewClicked'");
    view2131362075 = view;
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
    SceneEffectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedSeekBar = null;

    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
    view2131362066.setOnClickListener(null);
    view2131362066 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362068.setOnClickListener(null);
    view2131362068 = null;
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
    view2131362071.setOnClickListener(null);
    view2131362071 = null;
    view2131362072.setOnClickListener(null);
    view2131362072 = null;
    view2131362073.setOnClickListener(null);
    view2131362073 = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
    view2131362075.setOnClickListener(null);
    view2131362075 = null;
  }
}
