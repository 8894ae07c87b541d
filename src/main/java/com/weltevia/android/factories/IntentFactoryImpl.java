/*
 * Builds the Intents that open the app's screens and drive MusicService, using the Context given
 * at construction to name each target component. Most methods return a new Intent for the caller
 * to start. newShareClassIntent instead starts a share itself, asynchronously, after Branch builds
 * a short link. newMusicServiceIntent also changes the WorkoutClass passed in and the static
 * MusicService.isDual before it returns. Screens started with NEW_TASK and CLEAR_TASK replace the
 * whole current task.
 */
package com.weltevia.android.factories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.weltevia.android.R;
import com.weltevia.android.features.common.data.UtilsDataModels;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.home.HomeActivity;
import com.weltevia.android.features.onboarding.SplashActivity;
import com.weltevia.android.features.onboarding.TimerScreenActivity;
import com.weltevia.android.features.onboarding.TutorialActivity;
import com.weltevia.android.features.player.MusicService;
import com.weltevia.android.features.player.PlayerNewActivity;
import com.weltevia.android.features.recommendations.RecommendationsActivity;
import com.weltevia.android.features.settings.EmptyActivity;
import com.weltevia.android.features.subscribe.SubscribeActivity;
import com.weltevia.android.util.KotlinUtilsKt;
import com.weltevia.android.util.Strings;
import com.weltevia.android.web.samsung.SamsungWebMarketActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class IntentFactoryImpl implements IntentFactory {

  /**
   * Used for every intent except the share, which uses the context passed to newShareClassIntent.
   */
  private Context context;

  public IntentFactoryImpl(Context context) {
    this.context = context;
  }

  @Override
  public Intent getMainIntent() {
    return new Intent(context, TutorialActivity.class);
  }

  @Override
  public Intent newHomeIntent() {
    Intent intent = new Intent(context, HomeActivity.class);
    // CLEAR_TASK only takes effect together with NEW_TASK. Together they finish the activities
    // already in the task, so Home becomes its root and Back does not return to earlier screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  @Override
  public Intent newSplashIntent() {
    Intent intent = new Intent(context, SplashActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  /**
   * The context parameter hides the field, so both the link request and the started share use the
   * caller's context.
   */
  @Override
  public void newShareClassIntent(final Context context, final WorkoutClass cls,
      final boolean goal) {

    // These are the link settings for Branch; the desktop fallback URL comes from the web_url
    // string resource.
    LinkProperties linkProperties = new LinkProperties().setFeature("sharing")
        .addControlParameter("$desktop_url", context.getString(R.string.web_url))
        .addControlParameter("$always_deeplink", "true");

    // The title falls back to an empty string and the calories to 0 when null. With goal true the
    // completed-message format is used, otherwise share_format, and either format is filled with
    // the calories and then the class name.
    new BranchUniversalObject()
        .setCanonicalIdentifier(cls.getId())
        .setTitle(cls.getDisplayTypeName() != null ? cls.getDisplayTypeName() : "")
        .setContentDescription(String.format(
            context.getString(goal ? R.string.share_completed_message : R.string.share_format),
            Strings.toString(Integer.valueOf(
                cls.getCalories() != null ? cls.getCalories().intValue() : 0)),
            Strings.toString(cls.getName())))
        .setContentImageUrl(UtilsDataModels.shareableUrl(cls))
        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        .addContentMetadata("type", "classDetail")
        .addContentMetadata("classId", cls.getId())
        .generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
          // Runs when Branch finishes, which may be well after the method has returned. The
          // message is rebuilt with the same format choice, since !goal ? share_format : completed
          // picks the same string as goal ? completed : share_format.
          @Override
          public void onLinkCreate(String url, BranchError error) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // On success, the short URL is appended after a space. On error, the same text is sent
            // without it, so the share happens either way.
            if (error == null) {
              share.putExtra(Intent.EXTRA_TEXT,
                  String.format(context.getString(
                      !goal ? R.string.share_format : R.string.share_completed_message),
                      Strings.toString(Integer.valueOf(
                          cls.getCalories() != null ? cls.getCalories().intValue() : 0)),
                      Strings.toString(cls.getName())) + " " + url);

              Log.i("MyApp", "got my Branch link to share: " + url);
            } else {
              // share without a link when Branch fails
              share.putExtra(Intent.EXTRA_TEXT,
                  String.format(context.getString(
                      !goal ? R.string.share_format : R.string.share_completed_message),
                      Strings.toString(Integer.valueOf(
                          cls.getCalories() != null ? cls.getCalories().intValue() : 0)),
                      Strings.toString(cls.getName())));
            }
            context.startActivity(share);
          }
        });
  }

  @Override
  public Intent newFullScreenClassActivity(WorkoutClass workoutClass) {
    // The class travels as the workout_class extra for PlayerNewActivity to read.
    Intent intent = new Intent(context, PlayerNewActivity.class);
    intent.putExtra("workout_class", workoutClass);
    return intent;
  }

  @Override
  public Intent newStopMusicServiceIntent(boolean killApp) {
    // No action is set here, unlike in newMusicServiceIntent. The force extra carries the killApp
    // value to the service.
    return new Intent(context, MusicService.class).putExtra("force", killApp);
  }

  @Override
  public Intent newMusicServiceIntent(WorkoutClass workoutClass) {
    Intent rawIntent = new Intent(context, MusicService.class);
    // The ACTION_CMD action, together with CMD_NAME set to CMD_PLAY, marks this intent as a play
    // command for the service.
    rawIntent.setAction("com.weltevia.android.features.player.ACTION_CMD");
    rawIntent.putExtra("CMD_NAME", "CMD_PLAY");

    rawIntent.putExtra("extra_subtitle", workoutClass.getName());
    rawIntent.putExtra("extra_author",
        workoutClass.getTrainer() != null ? workoutClass.getTrainer().getDisplayName() : "");
    // The duration is stored in seconds and converted to ms, so 45 becomes 45000; a null duration
    // gives 0.
    rawIntent.putExtra("extra_duration_ms",
        workoutClass.getDuration() != null ? workoutClass.getDuration().longValue() * 1000L : 0L);
    // The album art is the background image only when images exist and that image is non-empty;
    // otherwise the extra is null.
    rawIntent.putExtra("extra_track_album_url",
        workoutClass.getImages() != null && Strings.notEmpty(
            workoutClass.getImages().getBackground())
            ? workoutClass.getImages().getBackground() : null);

    // The stream URLs are chosen from the class's workout audio and stored on the passed object
    // itself. The caller's WorkoutClass therefore changes too, and the source choice below can use
    // them.
    workoutClass.setStreamMusicUrl(workoutClass.getStreamMusic(workoutClass.getWorkoutAudio()));
    workoutClass.setStreamVoiceUrl(workoutClass.getStreamVoice(workoutClass.getWorkoutAudio()));

    // Sources are tried in order: temp music plus voice, then a single temp URL, then stream music
    // plus voice, and finally the single stream URL even if it is empty. For example, with only a
    // temp URL set, isDual becomes false and the URL goes in extra_track_single_source_url. isDual
    // is static, so it is set now, before the intent is started, and is shared by everything that
    // reads MusicService.
    if (Strings.notEmpty(workoutClass.getTempMusicUrl()) && Strings.notEmpty(
        workoutClass.getTempVoiceUrl())) {
      MusicService.isDual = true;
      rawIntent.putExtra("extra_track_dual_music_source_url",
          workoutClass.getTempMusicUrl());
      rawIntent.putExtra("extra_track_dual_voice_source_url",
          workoutClass.getTempVoiceUrl());
    } else if (Strings.notEmpty(workoutClass.getTempUrl())) {
      MusicService.isDual = false;
      rawIntent.putExtra("extra_track_single_source_url", workoutClass.getTempUrl());
    } else if (Strings.notEmpty(workoutClass.getStreamMusicUrl()) && Strings.notEmpty(
        workoutClass.getStreamVoiceUrl())) {
      MusicService.isDual = true;
      rawIntent.putExtra("extra_track_dual_music_source_url",
          workoutClass.getStreamMusicUrl());
      rawIntent.putExtra("extra_track_dual_voice_source_url",
          workoutClass.getStreamVoiceUrl());
    } else {
      MusicService.isDual = false;
      rawIntent.putExtra("extra_track_single_source_url", workoutClass.getStreamUrl());
    }

    // Added last, so the extra carries the stream URLs set above.
    rawIntent.putExtra("extra_class", workoutClass);
    return rawIntent;
  }

  @Override
  public Intent newSubscribeIntent() {
    // Samsung devices get the web market screen in place of SubscribeActivity.
    if (KotlinUtilsKt.isSamsung()) {
      return new Intent(context, SamsungWebMarketActivity.class);
    } else {
      return new Intent(context, SubscribeActivity.class);
    }
  }

  @Override
  public Intent newPlayStoreIntent() {
    // No component is set, so the system picks an app that can view the Play Store URL from the
    // google_play_url string resource.
    Intent webIntent = new Intent(Intent.ACTION_VIEW);
    webIntent.setData(Uri.parse(context.getString(R.string.google_play_url)));
    return webIntent;
  }

  @Override
  public Intent newLowerPriceDialogIntent() {
    return new Intent(context, TimerScreenActivity.class);
  }

  @Override
  public Intent recomendationsIntent() {
    return new Intent(context, RecommendationsActivity.class);
  }

  @Override
  public Intent offlineActivity() {
    Intent intent = new Intent(context, EmptyActivity.class);
    intent.putExtra("type", EmptyActivity.TYPE_SCREEN.FULL_OFFLINE);
    // Clearing the task leaves the full-offline screen as the only activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }
}
