/*
 * Keeps app-wide flags and values in the given SharedPreferences. Each read uses a default when
 * the key is absent, and each write uses apply, which updates the in-memory values at once and
 * saves to disk in the background. Two values are not saved at all: the carousel sits in a static
 * field shared by every instance and lost when the process ends, and the walled-garden flag sits
 * in this one instance. Button styles and the partial workout data are stored as Gson JSON
 * strings.
 */
package com.weltevia.android.factories;

import android.content.SharedPreferences;

import com.weltevia.android.features.carousel.model.Carousel;
import com.weltevia.android.views.ButtonStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;

import timber.log.Timber;

public class AppSettingsImpl implements AppSettings {

  private SharedPreferences prefs;

  private static Carousel carousel;

  private boolean isWalledGarden = false;

  public AppSettingsImpl(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  @Override public boolean hasOpenedAppBefore() {
    return prefs.getBoolean("has_opened_app", false);
  }

  @Override public void setHasOpenedAppBefore() {
    prefs.edit().putBoolean("has_opened_app", true).apply();
  }

  /**
   * sale_tag_shown_nb goes up by one on each setSaleTagShown. At 0 this check and the after-login
   * check are both true. At 1 this check stays true, the after-login check is false and
   * hasCarouselBeenShownOnce is true. From 2 on, all three are false.
   */
  @Override public boolean shouldShowSalesCarousel() {
    return prefs.getInt("sale_tag_shown_nb", 0)
        < 2;
  }

  @Override public boolean shouldShowSalesCarouselAfterLogin() {
    return prefs.getInt("sale_tag_shown_nb", 0)
        < 1;
  }

  @Override public boolean hasCarouselBeenShownOnce() {
    return prefs.getInt("sale_tag_shown_nb", 0)
        == 1;
  }

  /**
   * There is no upper limit: the count keeps growing, and from 2 on the three checks above stay
   * false.
   */
  @Override public void setSaleTagShown() {
    int shownNumber = prefs.getInt("sale_tag_shown_nb", 0);
    prefs.edit().putInt("sale_tag_shown_nb", shownNumber + 1).apply();
  }

  /**
   * With nothing stored, the current time is returned, so a value that was never set reads as now.
   */
  @Override public long getLastCo() {
    return prefs.getLong("offline", System.currentTimeMillis());
  }

  @Override public void setLastCo() {
    prefs.edit().putLong("offline", System.currentTimeMillis()).apply();
  }

  /**
   * 172800000 ms is 48 hours. With nothing stored, the time since 0 is far larger, so this returns
   * true until showRate records a time.
   */
  @Override public boolean canShowRate() {
    // at most once every two days
    return System.currentTimeMillis() - prefs.getLong("showrate", 0)
        > 172800000;
  }

  @Override public void showRate() {
    prefs.edit().putLong("showrate", System.currentTimeMillis()).apply();
  }

  @Override public void setCarousel(Carousel carousel) {
    AppSettingsImpl.carousel = carousel;
  }

  @Override public Carousel getCarousel() {
    return carousel;
  }

  @Override public boolean isWalledGarden() {
    return isWalledGarden;
  }

  /**
   * Unboxing a null Boolean here throws NullPointerException.
   */
  @Override public void setWalledGarden(Boolean b) {
    isWalledGarden = b;
  }

  @Override public ButtonStyle getPlayButtonStyle() {
    return getStyleFromPreferences("play_button_style",
        ButtonStyle.Companion.getNormalPlayButton());
  }

  @Override public void setPlayButtonStyle(ButtonStyle style) {
    setStyleToPreferences("play_button_style", style);
  }

  /**
   * The default of 3600000 ms, one hour, applies when no value is stored.
   */
  @Override public long getCountDownValue() {
    return prefs.getLong("countdown_timer", 3600000);
  }

  @Override public void setCountDownValue(long milis) {
    prefs.edit().putLong("countdown_timer", milis).apply();
  }

  @Override public int getLastStreak() {
    return prefs.getInt("last_streak", 0);
  }

  @Override public void setLastStreak(int streak) {
    prefs.edit().putInt("last_streak", streak).apply();
  }

  /**
   * With nothing stored, this returns the Date at time 0 ms, not null.
   */
  @Override public Date getLastStreakDate() {
    return new Date(prefs.getLong("last_streak_date", 0));
  }

  /**
   * A null date throws NullPointerException at getTime.
   */
  @Override public void setLastStreakDate(Date date) {
    prefs.edit().putLong("last_streak_date", date.getTime()).apply();
  }

  @Override public void saveLFData(Map<String, String> data) {
    prefs.edit().putString("lf_data", new Gson().toJson(data)).apply();
  }

  /**
   * Gson maps the JSON back to a string map through the TypeToken. A malformed stored string is
   * not caught here, unlike in getStyleFromPreferences.
   */
  @Override public Map<String, String> getLFData() {
    String json = prefs.getString("lf_data", null);
    if (json == null) return null;
    return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
  }

  @Override public void clearLFData() {
    prefs.edit().remove("lf_data").apply();
  }

  private void setStyleToPreferences(String key, ButtonStyle style) {
    // serialize ButtonStyle obj to json
    Gson gson = new Gson();
    String jsonSp = gson.toJson(style);

    // store json in SP with the arg --key--
    prefs.edit().putString(key, jsonSp).apply();
  }

  /**
   * Falls back to defaultValue when the key is absent or when reading or parsing throws. The
   * exception's message is logged and the exception is not rethrown.
   */
  private ButtonStyle getStyleFromPreferences(String key, ButtonStyle defaultValue) {
    try {
      String jsonBD = prefs.getString(key, null);
      if (jsonBD != null) {
        // de-serialize ButtonStyle json to obj
        return new Gson().fromJson(jsonBD, ButtonStyle.class);
      }
    } catch (Exception e) {
      Timber.e("Error parsing style from preferences: " + e.getMessage());
    }

    return defaultValue;
  }
}
