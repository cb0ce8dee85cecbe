/*
 * Connects the activity's @BindView fields and its onViewClicked handler to views in the layout,
 * and later disconnects them. The constructor looks up each required view by id and casts it to
 * the field's type. For the seven clickable views it also keeps a reference and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind may run only once: it clears
 * the target, nulls every bound field and detaches each click listener, and a second call throws
 * IllegalStateException.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FMOnlinePlayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FMOnlinePlayActivity target;

  /**
   * Each of these seven fields keeps one clicked view so unbind can detach its listener.
   */
  private View view2131165458;

  private View view2131165460;

  private View view2131165454;

  private View view2131165476;

  private View view2131165457;

  private View view2131165534;

  private View view2131165406;

  @UiThread
  public FMOnlinePlayActivity_ViewBinding(FMOnlinePlayActivity target) {
    // The activity form binds against the window's decor view, so every id is searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FMOnlinePlayActivity_ViewBinding(final FMOnlinePlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, if the id is missing or the
    // view has the wrong type, so the layout and the field types must agree.
    target.mainMusicMusicName = Utils.findRequiredViewAsType(source, R.id.main_music_musicName, "field 'mainMusicMusicName'", TextView.class);
    target.imAmble = Utils.findRequiredViewAsType(source, R.id.im_amble, "field 'imAmble'", CircleImageView.class);
    target.playCurrentTime = Utils.findRequiredViewAsType(source, R.id.play_current_time, "field 'playCurrentTime'", TextView.class);
    target.playTotalTime = Utils.findRequiredViewAsType(source, R.id.play_total_time, "field 'playTotalTime'", TextView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    // A view that is both a field and a click target is found once, cast for the field, and
    // stored, so the same instance gets the listener and is later detached.
    view = Utils.findRequiredView(source, R.id.music_play_button, "field 'musicPlayButton' and method 'onViewClicked'");
    target.musicPlayButton = Utils.castView(view, R.id.music_play_button, "field 'musicPlayButton'", ImageView.class);
    view2131165458 = view;
    // A DebouncingOnClickListener ignores a click that arrives right after another, so rapid taps
    // on play or skip reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_previous_button, "field 'musicPreviousButton' and method 'onViewClicked'");
    target.musicPreviousButton = Utils.castView(view, R.id.music_previous_button, "field 'musicPreviousButton'", ImageView.class);
    view2131165460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_next_button, "field 'musicNextButton' and method 'onViewClicked'");
    target.musicNextButton = Utils.castView(view, R.id.music_next_button, "field 'musicNextButton'", ImageView.class);
    view2131165454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgressView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.play_mode_ieView, "field 'playModeIeView' and method 'onViewClicked'");
    target.playModeIeView = Utils.castView(view, R.id.play_mode_ieView, "field 'playModeIeView'", ImageView.class);
    view2131165476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are click targets only and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.music_play_back_button, "method 'onViewClicked'");
    view2131165457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_image_button, "method 'onViewClicked'");
    view2131165534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_image_button, "method 'onViewClicked'");
    view2131165406 = view;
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
    FMOnlinePlayActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.mainMusicMusicName = null;
    target.imAmble = null;
    target.playCurrentTime = null;
    target.playTotalTime = null;
    target.playSeekBar = null;
    target.musicPlayButton = null;
    target.musicPreviousButton = null;
    target.musicNextButton = null;
    target.loadingProgressView = null;
    target.playModeIeView = null;

    // Removing the listeners drops their references to the target, so the views no longer hold on
    // to the activity.
    view2131165458.setOnClickListener(null);
    view2131165458 = null;
    view2131165460.setOnClickListener(null);
    view2131165460 = null;
    view2131165454.setOnClickListener(null);
    view2131165454 = null;
    view2131165476.setOnClickListener(null);
    view2131165476 = null;
    view2131165457.setOnClickListener(null);
    view2131165457 = null;
    view2131165534.setOnClickListener(null);
    view2131165534 = null;
    view2131165406.setOnClickListener(null);
    view2131165406 = null;
  }
}
