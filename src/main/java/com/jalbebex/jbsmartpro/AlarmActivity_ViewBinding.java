/*
 * Binds AlarmActivity to its layout. Sixteen views are looked up into the activity's fields: a
 * text and a SwitchButton for each of the four alarm rows and the four auto light and music rows.
 * The eight row layouts and the back button all report taps to the activity's onViewClicked. Each
 * tapped view is also held in a view field, so unbind can remove its listener, clear the
 * activity's fields and refuse a second call. Construction must happen on the main thread after
 * the layout is set.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

public class AlarmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private AlarmActivity target;

  /**
   * view2131361931 and the eight view fields after it exist only so that unbind can reach the
   * clicked views again. They are assigned in the constructor in the same order they are declared.
   */
  private View view2131361931;

  private View view2131361934;

  private View view2131361937;

  private View view2131361940;

  private View view2131361930;

  private View view2131361943;

  private View view2131361946;

  private View view2131361949;

  private View view2131361952;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Uses the decor view as the lookup root, so every id below must be somewhere in the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // Fields are assigned one by one, so a missing id throws partway through. The fields assigned
    // before it stay set, and no listener has been attached yet.
    target.alarm01Txt = Utils.findRequiredViewAsType(source, R.id.alarm_01_txt, "field 'alarm01Txt'", TextView.class);
    // The switch is kept as a field only. Taps on the switch itself are not routed through
    // onViewClicked by this class; only taps on alarm_01_layout are.
    target.alarm01Switch = Utils.findRequiredViewAsType(source, R.id.alarm_01_switch, "field 'alarm01Switch'", SwitchButton.class);
    target.alarm02Txt = Utils.findRequiredViewAsType(source, R.id.alarm_02_txt, "field 'alarm02Txt'", TextView.class);
    target.alarm02Switch = Utils.findRequiredViewAsType(source, R.id.alarm_02_switch, "field 'alarm02Switch'", SwitchButton.class);
    target.alarm03Txt = Utils.findRequiredViewAsType(source, R.id.alarm_03_txt, "field 'alarm03Txt'", TextView.class);
    target.alarm03Switch = Utils.findRequiredViewAsType(source, R.id.alarm_03_switch, "field 'alarm03Switch'", SwitchButton.class);
    target.alarm04Txt = Utils.findRequiredViewAsType(source, R.id.alarm_04_txt, "field 'alarm04Txt'", TextView.class);
    target.alarm04Switch = Utils.findRequiredViewAsType(source, R.id.alarm_04_switch, "field 'alarm04Switch'", SwitchButton.class);
    target.autoOpenLightTxt = Utils.findRequiredViewAsType(source, R.id.auto_open_light_txt, "field 'autoOpenLightTxt'", TextView.class);
    target.autoOpenLightSwitch = Utils.findRequiredViewAsType(source, R.id.auto_open_light_switch, "field 'autoOpenLightSwitch'", SwitchButton.class);
    target.autoCloseLightTxt = Utils.findRequiredViewAsType(source, R.id.auto_close_light_txt, "field 'autoCloseLightTxt'", TextView.class);
    target.autoCloseLightSwitch = Utils.findRequiredViewAsType(source, R.id.auto_close_light_switch, "field 'autoCloseLightSwitch'", SwitchButton.class);
    target.autoOpenMusicTxt = Utils.findRequiredViewAsType(source, R.id.auto_open_music_txt, "field 'autoOpenMusicTxt'", TextView.class);
    target.autoOpenMusicSwitch = Utils.findRequiredViewAsType(source, R.id.auto_open_music_switch, "field 'autoOpenMusicSwitch'", SwitchButton.class);
    target.autoCloseMusicTxt = Utils.findRequiredViewAsType(source, R.id.auto_close_music_txt, "field 'autoCloseMusicTxt'", TextView.class);
    target.autoCloseMusicSwitch = Utils.findRequiredViewAsType(source, R.id.auto_close_music_switch, "field 'autoCloseMusicSwitch'", SwitchButton.class);
    // The row layout, not its switch, carries the click listener. The tapped layout is passed on
    // as p0, so onViewClicked must tell the rows apart by that view.
    view = Utils.findRequiredView(source, R.id.alarm_01_layout, "method 'onViewClicked'");
    view2131361931 = view;
    // Debounced: a second tap that lands while the first is still being dispatched is dropped, so
    // a row's handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_02_layout, "method 'onViewClicked'");
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_03_layout, "method 'onViewClicked'");
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_04_layout, "method 'onViewClicked'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button shares the rows' handler, so onViewClicked must also handle
    // alarm_back_button.
    view = Utils.findRequiredView(source, R.id.alarm_back_button, "method 'onViewClicked'");
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The auto light and music rows follow the same pattern as the alarm rows: the label and
    // switch are fields, and the surrounding layout takes the tap.
    view = Utils.findRequiredView(source, R.id.auto_open_light_layout, "method 'onViewClicked'");
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_close_light_layout, "method 'onViewClicked'");
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_open_music_layout, "method 'onViewClicked'");
    view2131361949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Once it succeeds, all nine view fields are non-null, and unbind dereferences
    // them without checking.
    view = Utils.findRequiredView(source, R.id.auto_close_music_layout, "method 'onViewClicked'");
    view2131361952 = view;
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
    AlarmActivity target = this.target;
    // target is read and cleared before anything else, so a repeat call fails here instead of
    // later on an already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's sixteen view fields read as null rather than pointing into a
    // view tree that no longer belongs to a live binding.
    target.alarm01Txt = null;
    target.alarm01Switch = null;
    target.alarm02Txt = null;
    target.alarm02Switch = null;
    target.alarm03Txt = null;
    target.alarm03Switch = null;
    target.alarm04Txt = null;
    target.alarm04Switch = null;
    target.autoOpenLightTxt = null;
    target.autoOpenLightSwitch = null;
    target.autoCloseLightTxt = null;
    target.autoCloseLightSwitch = null;
    target.autoOpenMusicTxt = null;
    target.autoOpenMusicSwitch = null;
    target.autoCloseMusicTxt = null;
    target.autoCloseMusicSwitch = null;

    // Every listener holds the activity through its captured target. Clearing them removes that
    // reference from the views, and nulling the field drops this binding's hold on the view.
    view2131361931.setOnClickListener(null);
    view2131361931 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;
    view2131361937.setOnClickListener(null);
    view2131361937 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    // The back button's listener is removed in the same position it was attached; the order has no
    // effect as long as every view field is covered.
    view2131361930.setOnClickListener(null);
    view2131361930 = null;
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
    view2131361949.setOnClickListener(null);
    view2131361949 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
  }
}
