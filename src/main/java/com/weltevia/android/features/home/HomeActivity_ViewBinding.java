/*
 * Connects fifteen clickable views of the home screen to HomeActivity methods through debounced
 * click listeners. Each view is kept in its own field so that unbind can detach the listener and
 * drop the reference. Several views share one handler. The three notification buttons all call
 * clickNotification$Weltevia_prodRelease, and the six tabs all call
 * clickBottomNav$Weltevia_prodRelease with the clicked view. Construction must happen on the UI
 * thread, and unbind can succeed only once.
 */
package com.weltevia.android.features.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The target stays non-null from construction until the first unbind. unbind uses a null target
   * to detect a repeated call.
   */
  private HomeActivity target;

  /**
   * Each of the view fields below holds one bound view only so that unbind can remove its
   * listener. The view each field refers to is fixed by the lookup that assigns it in the
   * constructor.
   */
  private View view2131362477;

  private View view2131361991;

  private View view2131362468;

  private View view2131362737;

  private View view2131362065;

  private View view2131362471;

  private View view2131362473;

  private View view2131363134;

  private View view2131363128;

  private View view2131363146;

  private View view2131363131;

  private View view2131363137;

  private View view2131363142;

  private View view2131362475;

  private View view2131362478;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is searched, so every id below must appear somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // The same local is reused for each lookup. Each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is missing. The message names the handler method so the
    // failing binding is easy to identify.
    view = Utils.findRequiredView(source, R.id.button_quickfind, "method 'goQuickfind$Weltevia_prodRelease'");
    view2131362477 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQuickfind$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_search, "method 'clickSearchBar$Weltevia_prodRelease'");
    view2131361991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchBar$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_notification, "method 'clickNotification$Weltevia_prodRelease'");
    view2131362468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification$Weltevia_prodRelease();
      }
    });
    // This is the second of the three notification buttons that call the same handler, so the
    // activity cannot tell which one was pressed.
    view = Utils.findRequiredView(source, R.id.button_notification_dashboard, "method 'clickNotification$Weltevia_prodRelease'");
    view2131362737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_notification_community, "method 'clickNotification$Weltevia_prodRelease'");
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification$Weltevia_prodRelease();
      }
    });
    // The follow button calls clickFeedPrivate$Weltevia_prodRelease, and the public button below
    // calls clickFeedPublic$Weltevia_prodRelease.
    view = Utils.findRequiredView(source, R.id.button_follow, "method 'clickFeedPrivate$Weltevia_prodRelease'");
    view2131362471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedPrivate$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_public, "method 'clickFeedPublic$Weltevia_prodRelease'");
    view2131362473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedPublic$Weltevia_prodRelease();
      }
    });
    // Unlike the buttons above, the tab listeners pass the clicked view to the handler. This lets
    // the one method clickBottomNav$Weltevia_prodRelease decide which of the six tabs was chosen.
    view = Utils.findRequiredView(source, R.id.tab_dashboard, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded as received, so the activity can compare it against its
        // tab views or their ids.
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_browse, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_schedule, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_community, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_goals, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_trackers, "method 'clickBottomNav$Weltevia_prodRelease'");
    view2131363142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomNav$Weltevia_prodRelease(p0);
      }
    });
    // The public online button has its own handler, separate from the feed buttons above.
    view = Utils.findRequiredView(source, R.id.button_public_online, "method 'goOnline$Weltevia_prodRelease'");
    view2131362475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOnline$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'goSettings$Weltevia_prodRelease'");
    view2131362478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSettings$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and checked before anything is cleared. A second call
    // therefore fails at once, before it can dereference the views it already nulled.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the fields are nulled. Clearing each listener stops a click
    // arriving after unbind from reaching the released activity.
    view2131362477.setOnClickListener(null);
    view2131362477 = null;
    view2131361991.setOnClickListener(null);
    view2131361991 = null;
    view2131362468.setOnClickListener(null);
    view2131362468 = null;
    view2131362737.setOnClickListener(null);
    view2131362737 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
    view2131362471.setOnClickListener(null);
    view2131362471 = null;
    view2131362473.setOnClickListener(null);
    view2131362473 = null;
    view2131363134.setOnClickListener(null);
    view2131363134 = null;
    view2131363128.setOnClickListener(null);
    view2131363128 = null;
    view2131363146.setOnClickListener(null);
    view2131363146 = null;
    view2131363131.setOnClickListener(null);
    view2131363131 = null;
    view2131363137.setOnClickListener(null);
    view2131363137 = null;
    view2131363142.setOnClickListener(null);
    view2131363142 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
    view2131362478.setOnClickListener(null);
    view2131362478 = null;
  }
}
