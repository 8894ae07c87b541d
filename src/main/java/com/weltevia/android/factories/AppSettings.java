package com.weltevia.android.factories;

import com.weltevia.android.features.carousel.model.Carousel;
import com.weltevia.android.views.ButtonStyle;

import java.util.Date;
import java.util.Map;

/**
 * App flags and settings that screens read and write. Implementations decide which values survive
 * a restart.
 */
public interface AppSettings {

  boolean hasOpenedAppBefore();

  void setHasOpenedAppBefore();

  boolean shouldShowSalesCarousel();

  boolean shouldShowSalesCarouselAfterLogin();

  boolean hasCarouselBeenShownOnce();

  void setSaleTagShown();

  long getLastCo();

  void setLastCo();

  boolean canShowRate();

  void showRate();

  void setCarousel(Carousel carousel);

  Carousel getCarousel();

  boolean isWalledGarden();

  void setWalledGarden(Boolean b);

  ButtonStyle getPlayButtonStyle();

  void setPlayButtonStyle(ButtonStyle style);

  long getCountDownValue();

  /**
   * The value is in milliseconds.
   */
  void setCountDownValue(long milis);

  int getLastStreak();

  void setLastStreak(int streak);

  Date getLastStreakDate();

  void setLastStreakDate(Date date);

  /**
   * Keeps the partial results of a workout on equipment (date, device, time, distance, calories),
   * replacing those kept before, so they survive a lost connection.
   */
  void saveLFData(Map<String, String> data);

  /**
   * The kept partial results, or null when none are kept.
   */
  Map<String, String> getLFData();

  void clearLFData();

}
