/*
 * Declares how screens and the music service are opened. Each method returns a ready Intent for
 * the caller to start, except newShareClassIntent, which in IntentFactoryImpl starts the share
 * itself once a link is ready.
 */
package com.weltevia.android.factories;

import android.content.Context;
import android.content.Intent;

import com.weltevia.android.features.common.data.models.WorkoutClass;

public interface IntentFactory {

  Intent getMainIntent();

  Intent newHomeIntent();

  Intent newSplashIntent();

  void newShareClassIntent(Context context, WorkoutClass workoutClass, boolean goal);

  Intent newFullScreenClassActivity(WorkoutClass workoutClass);

  Intent newStopMusicServiceIntent(boolean killApp);

  Intent newMusicServiceIntent(WorkoutClass workoutClass);

  Intent newSubscribeIntent();

  Intent newPlayStoreIntent();

  Intent newLowerPriceDialogIntent();

  Intent recomendationsIntent();

  Intent offlineActivity();

}
