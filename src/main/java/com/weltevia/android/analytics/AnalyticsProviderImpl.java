/*
 * Builds Segment Properties for workout, cool-down, playlist and subscription events and writes
 * them to the log, optionally passing subscription steps on to AppsFlyer. The session's
 * attribution sits in plain mutable fields (play source, sub type, button source and the current
 * WorkoutInfo) that callers set through the setters. getPropertiesFromCls and subscribe read those
 * fields at the moment they run, so a setter must be called before the event it should describe.
 */
package com.weltevia.android.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.segment.analytics.Properties;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.features.category.model.Category;
import com.weltevia.android.features.common.data.models.MusicGenre;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Writes every screen and event with its properties to the log, and forwards the AppsFlyer events
 * to AppsFlyer (which sends nothing while no AppsFlyer key is set).
 */
public class AnalyticsProviderImpl implements AnalyticsProvider {

    private final Context context;
    private final ApiService apiService;
    private final ExperimentService experimentService;
    private final AppsFlyerLib appsFlyerLib;

    /**
     * Read when properties are built, not when set; stays null until a caller sets it.
     */
    private String playSource;
    private String campaign;
    private String subType;
    private String buttonSource;
    /**
     * Parent context for the workout about to play; getParentInfo attaches its parent fields to
     * whatever workout id is asked for.
     */
    private WorkoutInfo workoutInfo;

    public AnalyticsProviderImpl(Context context, ApiService apiService, ExperimentService experimentService,
                                 AppsFlyerLib appsFlyerLib) {
        // Keeps the application Context instead of the one passed in, so holding it for this
        // object's lifetime does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.apiService = apiService;
        this.experimentService = experimentService;
        this.appsFlyerLib = appsFlyerLib;
    }

    /**
     * Delegates with empty properties so the one log call in the two-argument form covers both.
     */
    @Override public void track(String event) {
        track(event, new Properties());
    }

    @Override public void track(String event, Properties properties) {
        Timber.i("track %s %s", event, properties);
    }

    @Override public void screen(String name) {
        screen(name, new Properties());
    }

    @Override public void screen(String name, Properties properties) {
        Timber.i("screen %s %s", name, properties);
    }

    /**
     * Built in one chain; the trainer name is null when the class has no trainer, and the genre
     * text comes from genres below.
     */
    @Override public Properties getPropertiesFromCls(WorkoutClass cls, boolean offline) {
        Properties properties = new Properties()
                .putValue(ES.p_workoutId, cls.getId())
                .putValue(ES.p_workoutName, cls.getName())
                .putValue(ES.p_workoutType, cls.getType())
                .putValue(ES.p_duration, cls.getDuration())
                .putValue(ES.p_trainerName, cls.getTrainer() == null ? null : cls.getTrainer().getName())
                .putValue(ES.p_musicGenre, genres(cls))
                .putValue(ES.p_offline, offline)
                .putValue(ES.p_playSource, playSource)
                .putValue(ES.p_buttonSource, buttonSource);
        // A stored WorkoutInfo wins over the class's own parent fields, and getParentInfo returns
        // one for any non-null id once workoutInfo is set. Example: stored parent id 7, class
        // parent id 3, gives parent id 7 in the properties.
        WorkoutInfo parent = getParentInfo(cls.getId());
        if (parent != null) {
            properties.putValue(ES.p_parentType, parent.getParentType())
                    .putValue(ES.p_parentId, parent.getParentId())
                    .putValue(ES.p_parentName, parent.getParentName());
        } else {
            // Used when no WorkoutInfo is stored or the class id is null.
            properties.putValue(ES.p_parentType, cls.getParentType())
                    .putValue(ES.p_parentId, cls.getParentId())
                    .putValue(ES.p_parentName, cls.getParentName());
        }
        return properties;
    }

    /**
     * Writes into and returns the properties object passed in, so the caller's instance changes;
     * distance goes under the miles key and offline under a literal key.
     */
    @Override public Properties addPropertiesFromCoolDown(WorkoutClass coolDown, boolean offline, Properties properties) {
        return properties
                .putValue(ES.p_nextId, coolDown.getId())
                .putValue(ES.p_nextName, coolDown.getName())
                .putValue(ES.p_nextType, coolDown.getType())
                .putValue(ES.p_nextDuration, coolDown.getDuration())
                .putValue(ES.p_nextCalories, coolDown.getCalories())
                .putValue(ES.p_nextDifficulty, coolDown.getDifficulty())
                .putValue(ES.p_nextIncline, coolDown.getIncline())
                .putValue(ES.p_nextSpeed, coolDown.getSpeed())
                .putValue(ES.p_nextResistance, coolDown.getResistance())
                .putValue(ES.p_nextMiles, coolDown.getDistance())
                .putValue(ES.p_nextMusicGenre, genres(coolDown))
                .putValue(ES.p_nextTrainerId, coolDown.getTrainer() == null ? null : coolDown.getTrainer().getId())
                .putValue(ES.p_nextTrainerName, coolDown.getTrainer() == null ? null : coolDown.getTrainer().getName())
                .putValue("nextOffline", offline);
    }

    /**
     * Reads id and name straight from the category's fields, so a null category throws.
     */
    @Override public Properties getPlaylistData(Category category) {
        return new Properties()
                .putValue(ES.p_playlistId, category.id)
                .putValue(ES.p_playlistName, category.name);
    }

    /**
     * Each call logs one subscribe event with the current sub type and play source, so setSubType
     * has to run before the purchase flow reaches this.
     */
    @Override public void subscribe(String productId, String status, boolean toAppsFlyer) {
        Properties properties = new Properties()
                .putValue(ES.p_productId, productId)
                .putValue("status", status)
                .putValue(ES.p_subSource, subType)
                .putValue(ES.p_playSource, playSource);
        track(ES.t_subscriptionSubscribe, properties);
        if (toAppsFlyer) {
            // AppsFlyer gets a HashMap copy of the same entries under the same event name, so
            // later changes to properties do not reach it.
            trackAppsFlyerEvent(ES.t_subscriptionSubscribe, new HashMap<>(properties));
        }
    }

    @Override public void trackAppsFlyerEvent(String event, Map<String, Object> values) {
        Timber.i("appsflyer %s %s", event, values);
        // The event is logged before the AppsFlyer call, which uses the application Context kept
        // by the constructor.
        appsFlyerLib.trackEvent(context, event, values);
    }

    @Override public String getPlaySource() {
        return playSource;
    }

    @Override public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    @Override public String getCampaign() {
        return campaign;
    }

    @Override public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    @Override public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override public void setButtonSource(String buttonSource) {
        this.buttonSource = buttonSource;
    }

    @Override public WorkoutInfo getWorkoutInfo() {
        return workoutInfo;
    }

    @Override public void setWorkoutInfo(WorkoutInfo workoutInfo) {
        this.workoutInfo = workoutInfo;
    }

    /**
     * Returns a new WorkoutInfo that pairs the requested id with the stored parent fields, so
     * changing the result does not touch workoutInfo.
     */
    @Override public WorkoutInfo getParentInfo(String workoutId) {
        if (workoutInfo == null || workoutId == null) {
            return null;
        }
        return new WorkoutInfo(workoutId, workoutInfo.getParentType(), workoutInfo.getParentId(),
                workoutInfo.getParentName());
    }

    /**
     * Joins the non-null genre names with commas and no spaces: a null list gives null, while an
     * empty list or only null names gives an empty string. Example: [Pop, null, Rock] gives
     * "Pop,Rock".
     */
    private static String genres(WorkoutClass cls) {
        if (cls.getMusicGenres() == null) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (MusicGenre genre : cls.getMusicGenres()) {
            if (genre.getName() == null) continue;
            // The comma goes before every name except the first, so there is no trailing comma.
            if (names.length() > 0) names.append(',');
            names.append(genre.getName());
        }
        return names.toString();
    }
}
