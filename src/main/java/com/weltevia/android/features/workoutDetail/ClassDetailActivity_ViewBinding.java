/*
 * Binds the class detail screen's views to fields of a ClassDetailActivity and later clears them,
 * using ButterKnife's Utils helpers. A binding starts either from the activity's window decor view
 * or from any View passed in. Each field is found by its resource id and cast to its declared
 * widget type. The activity's view fields are filled only between the constructor and unbind.
 * unbind nulls every field the constructor set and works once.
 */
package com.weltevia.android.features.workoutDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.weltevia.android.views.ClassDetailMetricView;
import com.airbnb.lottie.LottieAnimationView;
import com.dinuscxj.ellipsize.EllipsizeTextView;

public final class ClassDetailActivity_ViewBinding implements Unbinder {
    private ClassDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise the required views are absent and the lookup fails.
     */
    @UiThread
    public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source in a fixed order. The first id that is missing, or whose
     * view is not of the requested class, ends construction with an exception that quotes the
     * field description. Fields assigned before that point stay set. No listeners are attached to
     * any view here.
     */
    @UiThread
    public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
        this.target = target;

        // The quoted description strings only feed error messages. progress is a
        // LottieAnimationView, not a ProgressBar, so the layout must use that widget type.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
        // Calories, miles, max speed, max incline and resistance each bind to their own
        // ClassDetailMetricView. The layout must contain all five ids even when some metric is
        // hidden.
        target.calories = Utils.findRequiredViewAsType(source, R.id.class_details_metric_calories, "field 'calories'",
                ClassDetailMetricView.class);
        target.miles = Utils.findRequiredViewAsType(source, R.id.class_details_metric_miles, "field 'miles'",
                ClassDetailMetricView.class);
        target.maxSpeed = Utils.findRequiredViewAsType(source, R.id.class_details_metric_max_speed, "field 'maxSpeed'",
                ClassDetailMetricView.class);
        target.maxIncline = Utils.findRequiredViewAsType(source, R.id.class_details_metric_max_incline, "field 'maxIncline'",
                ClassDetailMetricView.class);
        target.resistance = Utils.findRequiredViewAsType(source, R.id.class_details_metric_resistance, "field 'resistance'",
                ClassDetailMetricView.class);
        // Field names and ids need not match. trainerHeadshot binds to trainer_image, backdrop to
        // header_image and action_bar to action_bar_layout.
        target.trainerHeadshot = Utils.findRequiredViewAsType(source, R.id.trainer_image, "field 'trainerHeadshot'",
                AppCompatImageView.class);
        target.trainerName = Utils.findRequiredViewAsType(source, R.id.trainer_name, "field 'trainerName'",
                AppCompatTextView.class);
        target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", AppCompatTextView.class);
        // description must be an EllipsizeTextView in the layout, not a plain TextView, or the
        // checked cast fails.
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'",
                EllipsizeTextView.class);
        target.description_title = Utils.findRequiredViewAsType(source, R.id.description_title, "field 'description_title'",
                AppCompatTextView.class);
        target.backdrop = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'backdrop'",
                AppCompatImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", AppCompatTextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.header_type, "field 'type'", AppCompatTextView.class);
        target.subtitle_level = Utils.findRequiredViewAsType(source, R.id.header_subtitle_level, "field 'subtitle_level'",
                AppCompatTextView.class);
        target.subtitle_duration = Utils.findRequiredViewAsType(source, R.id.header_subtitle_duration, "field 'subtitle_duration'",
                AppCompatTextView.class);
        target.header_subtitle_level_icon = Utils.findRequiredViewAsType(source, R.id.header_subtitle_level_icon,
                "field 'header_subtitle_level_icon'", AppCompatImageView.class);
        // The action area has schedule, bookmark, offline and share entries. Schedule, bookmark
        // and offline each bind an icon, a text and a layout. Offline also binds a progress bar
        // and a remove text, schedule binds a remove text, and share binds only its layout.
        target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar_layout, "field 'action_bar'", LinearLayout.class);
        target.action_schedule_icon = Utils.findRequiredViewAsType(source, R.id.action_schedule_icon, "field " +
                "'action_schedule_icon'", AppCompatImageView.class);
        target.action_bookmark_icon = Utils.findRequiredViewAsType(source, R.id.action_bookmark_icon, "field " +
                "'action_bookmark_icon'", AppCompatImageView.class);
        target.action_offline_icon = Utils.findRequiredViewAsType(source, R.id.action_offline_icon, "field 'action_offline_icon'",
                AppCompatImageView.class);
        target.action_schedule_text = Utils.findRequiredViewAsType(source, R.id.action_schedule_text, "field " +
                "'action_schedule_text'", AppCompatTextView.class);
        target.action_bookmark_text = Utils.findRequiredViewAsType(source, R.id.action_bookmark_text, "field " +
                "'action_bookmark_text'", AppCompatTextView.class);
        target.action_offline_text = Utils.findRequiredViewAsType(source, R.id.action_offline_text, "field " +
                "'action_offline_text'", AppCompatTextView.class);
        target.action_schedule_layout = Utils.findRequiredViewAsType(source, R.id.action_schedule_layout, "field " +
                "'action_schedule_layout'", LinearLayout.class);
        target.action_bookmark_layout = Utils.findRequiredViewAsType(source, R.id.action_bookmark_layout, "field " +
                "'action_bookmark_layout'", LinearLayout.class);
        target.action_offline_layout = Utils.findRequiredViewAsType(source, R.id.action_offline_layout, "field " +
                "'action_offline_layout'", LinearLayout.class);
        target.action_share_layout = Utils.findRequiredViewAsType(source, R.id.action_share_layout, "field 'action_share_layout'",
                LinearLayout.class);
        target.action_offline_progress = Utils.findRequiredViewAsType(source, R.id.action_offline_progress, "field " +
                "'action_offline_progress'", ProgressBar.class);
        target.action_offline_remove = Utils.findRequiredViewAsType(source, R.id.action_offline_remove, "field " +
                "'action_offline_remove'", AppCompatTextView.class);
        target.action_schedule_remove = Utils.findRequiredViewAsType(source, R.id.action_schedule_remove, "field " +
                "'action_schedule_remove'", AppCompatTextView.class);
        // start_workout and header_back are bound without click listeners, so the activity has to
        // wire any taps on them itself.
        target.start_workout = Utils.findRequiredViewAsType(source, R.id.start_workout, "field 'start_workout'", AppCompatTextView.class);
        target.header_back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'header_back'",
                AppCompatImageView.class);
    }

    /**
     * Copies target to a local and nulls the field before clearing views. A second call therefore
     * finds null and throws instead of running again.
     */
    @Override
    public void unbind() {
        ClassDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same fields the constructor assigned, which drops the activity's references
        // to the views. Any field added to the constructor needs a matching line here.
        target.root = null;
        target.progress = null;
        target.calories = null;
        target.miles = null;
        target.maxSpeed = null;
        target.maxIncline = null;
        target.resistance = null;
        target.trainerHeadshot = null;
        target.trainerName = null;
        target.genre = null;
        target.description = null;
        target.description_title = null;
        target.backdrop = null;
        target.title = null;
        target.type = null;
        target.subtitle_level = null;
        target.subtitle_duration = null;
        target.header_subtitle_level_icon = null;
        target.action_bar = null;
        target.action_schedule_icon = null;
        target.action_bookmark_icon = null;
        target.action_offline_icon = null;
        target.action_schedule_text = null;
        target.action_bookmark_text = null;
        target.action_offline_text = null;
        target.action_schedule_layout = null;
        target.action_bookmark_layout = null;
        target.action_offline_layout = null;
        target.action_share_layout = null;
        target.action_offline_progress = null;
        target.action_offline_remove = null;
        target.action_schedule_remove = null;
        target.start_workout = null;
        target.header_back = null;
    }
}
