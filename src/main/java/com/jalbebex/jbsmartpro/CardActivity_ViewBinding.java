/*
 * Binds CardActivity's player screen. The track list, two time labels, seek bar and title are
 * looked up into the activity's fields. The play mode image, play, back, previous, next and sound
 * views send taps to the activity's onViewClicked. Two of the clicked views are also fields: each
 * is found once, cast for the field, and kept raw for unbind.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared only in unbind; a null here makes a later unbind call throw.
   */
  private CardActivity target;

  private View view2131361961;

  private View view2131361963;

  private View view2131361955;

  private View view2131361962;

  private View view2131361964;

  private View view2131361965;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // The decor view is the lookup root, so this constructor only works once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // tfMusicListView and playSeekBar are fields only; this class sets up no item or seek
    // listeners for them.
    target.tfMusicListView = Utils.findRequiredViewAsType(source, R.id.tf_music_listView, "field 'tfMusicListView'", ListView.class);
    target.playCurrentTime = Utils.findRequiredViewAsType(source, R.id.play_current_time, "field 'playCurrentTime'", TextView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
    target.playTotalTime = Utils.findRequiredViewAsType(source, R.id.play_total_time, "field 'playTotalTime'", TextView.class);
    // Found as a plain View first, so the same reference can serve both the field and the
    // listener. The message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.play_mode_imageView, "field 'playModeImageView' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found for play_mode_imageView is not an
    // ImageView, even though the lookup itself succeeded.
    target.playModeImageView = Utils.castView(view, R.id.play_mode_imageView, "field 'playModeImageView'", ImageView.class);
    view2131361961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // musicPlay follows the same find, cast and listen steps; its raw view goes to view2131361963
    // for unbind.
    view = Utils.findRequiredView(source, R.id.music_play, "field 'musicPlay' and method 'onViewClicked'");
    target.musicPlay = Utils.castView(view, R.id.music_play, "field 'musicPlay'", ImageView.class);
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title lookup sits between listener setups. Lookups are independent, so their order only
    // decides which missing view is reported first.
    target.cardTitleTextView = Utils.findRequiredViewAsType(source, R.id.card_title_textView, "field 'cardTitleTextView'", TextView.class);
    // card_back_Button_Image is bound only for its tap, so no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.card_back_Button_Image, "method 'onViewClicked'");
    view2131361955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_music_previous, "method 'onViewClicked'");
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_music_next, "method 'onViewClicked'");
    view2131361964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_sound_imageView, "method 'onViewClicked'");
    view2131361965 = view;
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
    CardActivity target = this.target;
    // Throws on a second call; without this check, that call would fail on the already-nulled view
    // fields instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfMusicListView = null;
    target.playCurrentTime = null;
    target.playSeekBar = null;
    target.playTotalTime = null;
    // playModeImageView and musicPlay are cleared here as activity fields. The same views are
    // reached again below through view2131361961 and view2131361963 to drop their listeners.
    target.playModeImageView = null;
    target.musicPlay = null;
    target.cardTitleTextView = null;

    // Removing the six listeners frees the views from the captured activity reference before this
    // binding lets go of them.
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131361964.setOnClickListener(null);
    view2131361964 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
  }
}
