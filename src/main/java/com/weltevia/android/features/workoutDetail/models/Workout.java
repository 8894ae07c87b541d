/*
 * Holds one workout's details as public fields and derives display values from them. Duration
 * strings are built from duration, which is in seconds, and image URLs are picked from the
 * ImageSet with fallbacks, so any of the URL methods can return null.
 */
package com.weltevia.android.features.workoutDetail.models;

import com.weltevia.android.features.category.model.Category;
import com.weltevia.android.features.common.data.models.Trainer;
import com.weltevia.android.features.common.data.models.UserInfo;
import com.weltevia.android.features.library.models.OfflineSet;
import com.weltevia.android.features.workoutlist.model.ImageSet;
import com.weltevia.android.features.workoutlist.model.MusicGenre;
import com.weltevia.android.util.Strings;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Workout {
  public String id;
  public String name;
  public String type;
  public String description;

  public String subtitle;
  public String streamUrl;
  public Trainer trainer;
  public Category category;

  public ImageSet images;

  //In seconds
  public long duration;

  public double distance;
  public double calories;

  /**
   * These start at -1 rather than 0, so a workout never given them reads as -1.
   */
  public double incline = -1;
  public double resistance = -1;
  public double speed = -1;

  public int difficulty;

  public String tempUrl;
  public boolean recent;
  public UserInfo userInfo;

  public int position = -1;
  public List<MusicGenre> musicGenres;
  public String displayTypeName;

  // Offline cache support
  public String created;
  public String offlineUrl;
  public long offlineSize;
  public OfflineSet offline;

  public boolean usedFiltered;
  public int transferId;

  /**
   * Converts seconds to milliseconds; for example, 90 gives 90000.
   */
  public long durationMs() {
    return duration * 1000;
  }

  // Format the duration as a string of format "MMm SSs".
  public String durationFormatted() {
    // Splits the seconds into whole minutes and leftover seconds, each padded to two digits. For
    // example, 125 gives 2 and 125 - 120 = 5, so "02m 05s"; 100 minutes or more prints three
    // digits.
    return String.format(Locale.US, "%02dm %02ds",
        TimeUnit.SECONDS.toMinutes(duration),
        TimeUnit.SECONDS.toSeconds(duration) -
        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration))
    );
  }

  /**
   * Rounds to the nearest minute, but exactly 30 leftover seconds rounds down. For example, 150 s
   * gives "02 min" and 151 s gives "03 min".
   */
  public String durationFormattedMinutes() {
    Long minutes = TimeUnit.SECONDS.toMinutes(duration);
    Long seconds = TimeUnit.SECONDS.toSeconds(duration) -
        TimeUnit.MINUTES.toSeconds(minutes);

    if (seconds > 30) {
      minutes += 1;
    }

    return String.format(Locale.US, "%02d min", minutes);
  }

  public String getPeakInclineFormatted() {
    // Adds a percent sign to the double's string form; for example, 2.5 gives "2.5%" and the -1
    // default gives "-1.0%".
    return String.format("%s%%", incline + "");
  }

  public String expandedUrl() {
    return backUrl();
  }

  public String backUrl() {
    // Returns null unless images exists and its background passes Strings.notEmpty.
    if (images != null && Strings.notEmpty(images.background)) {
      return images.background;
    }

    return null;
  }

  /**
   * Prefers the shareable image and otherwise falls back through expandedUrl to the background, so
   * the result may be null.
   */
  public String shareableUrl() {
    if (images != null && Strings.notEmpty(images.shareable)) {
      return images.shareable;
    }

    return expandedUrl();
  }

  public String iconUrl() {
    if (images != null && Strings.notEmpty(images.icon)) {
      return images.icon;
    }

    return null;
  }
}
