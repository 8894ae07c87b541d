package com.weltevia.android.analytics;

import com.segment.analytics.Properties;
import com.weltevia.android.features.category.model.Category;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo;

import java.util.Map;

/**
 * Records what the user sees and does (screens and tracked events, named in {@link ES}), and
 * holds where the next workout is started from: the play source, the parent it belongs to, the
 * campaign that brought the user, the button and the subscription source.
 */
public interface AnalyticsProvider {

    void track(String event);

    void track(String event, Properties properties);

    void screen(String name);

    void screen(String name, Properties properties);

    /**
     * The properties that describe a workout class in every event about it.
     */
    Properties getPropertiesFromCls(WorkoutClass cls, boolean offline);

    /**
     * Adds the suggested cool-down class to a workout's properties, as its next workout.
     */
    Properties addPropertiesFromCoolDown(WorkoutClass coolDown, boolean offline, Properties properties);

    /**
     * The properties that describe a list of workouts.
     */
    Properties getPlaylistData(Category category);

    /**
     * Records a step ("attempt", "success", ...) of a subscription purchase of a product.
     *
     * @param toAppsFlyer whether the step is also sent to AppsFlyer.
     */
    void subscribe(String productId, String status, boolean toAppsFlyer);

    void trackAppsFlyerEvent(String event, Map<String, Object> values);

    String getPlaySource();

    void setPlaySource(String playSource);

    String getCampaign();

    void setCampaign(String campaign);

    void setSubType(String subType);

    void setButtonSource(String buttonSource);

    WorkoutInfo getWorkoutInfo();

    void setWorkoutInfo(WorkoutInfo workoutInfo);

    /**
     * The current parent (type, id, name) for the workout with the given id, or null when no
     * parent is set.
     */
    WorkoutInfo getParentInfo(String workoutId);
}
