/*
 * Collects static helpers used across the app: price and savings text built from the shared
 * productsList, dp and sp conversion, small settings kept in SharedPreferences, offline-file and
 * cache cleanup, photo decoding, a letter-only input filter and link setup, query-string parsing,
 * compact number and size formatting, Picasso image loading, and relative time labels. Every
 * pricing method finds its product through getProduct, so each returns null or "" until
 * productsList is assigned. Settings are spread over the preference files "weltevia", "visitor",
 * "featureFlags", "programs" and "tooltips", and each getter must use the same file and key as its
 * setter. clearPrefs empties only "weltevia". Photo import runs as one chain: bounds decode,
 * sample-size choice, full decode, rotation, then centre crop, and rotation and cropping recycle
 * the bitmap they replace whenever they make a new one.
 */
package com.weltevia.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.weltevia.android.R;
import com.weltevia.android.features.category.model.WelteviaItem;
import com.weltevia.android.features.common.data.models.Background;
import com.weltevia.android.features.common.data.models.Images;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.onboarding.model.Product;
import com.weltevia.android.features.workoutlist.model.ImageSet;
import com.weltevia.android.listener.TextLinkClickListener;
import com.weltevia.android.views.LinkEnabledTextView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Maps each threshold to the suffix used by format(). floorEntry picks the largest threshold
     * not above a value, so 2,500,000 maps to 1,000,000 and "M".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    /**
     * Product catalogue shared by every pricing helper below. It must be assigned before they
     * return anything other than null or "". Each lookup scans it in order.
     */
    public static List<Product> productsList;
    public static ArrayList<WorkoutClass> workouts;

    static {
        // Each key is a power of 1,000. The last, 10^18, still fits in a long, whose maximum is
        // about 9.22 × 10^18, so every long of at least 1,000 has a floor entry.
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Linear scan that returns the first product whose id equals productId. It returns null when
     * the list is unset or nothing matches. Every listed product needs a non-null productId,
     * because equals is called on it.
     */
    @Nullable
    public static Product getProduct(String productId) {
        if (productsList != null) {
            for (Product product : productsList) {
                if (product.productId.equals(productId)) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * Formatted price string for product.
     */
    @Nullable
    public static String getFormattedPrice(@NonNull String productId) {
        // Returns null when the product or its store details are absent. Otherwise the amount is
        // formatted in the device locale, but with the product's own currency and at least two
        // decimals; 9.99 in "EUR" under a German locale prints as "9,99 €". If
        // Currency.getInstance rejects the code or formatting fails, the store's preformatted
        // priceText is returned instead.
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null) return null;

        SkuDetails details = getProduct(productId).skuDetails;
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        try {
            nf.setCurrency(Currency.getInstance(details.currency));
            return nf.format(details.priceValue);
        } catch (Exception e) {
            return details.priceText;
        }
    }

    /**
     * Price as double for product.
     */
    @Nullable
    public static Double getPrice(@NonNull String productId) {
        // Returns the raw store amount without formatting. It is null under the same conditions as
        // getFormattedPrice.
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null) return null;

        return getProduct(productId).skuDetails.priceValue;
    }

    /**
     * Currency for product.
     */
    @Nullable
    public static Currency getCurrency(@NonNull String productId) {
        // There is no fallback here: a currency code that Currency.getInstance does not recognise
        // makes this throw IllegalArgumentException.
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null) return null;

        return Currency.getInstance(getProduct(productId).skuDetails.currency);
    }

    /**
     * Savings against twelve monthly payments, as a percentage string, for product.
     */
    public static String getSavings(String productId) {
        Product product = getProduct(productId);
        if (product == null || product.skuDetails == null)
            return "";
        // The first product whose period is "monthly" and that has store details sets the
        // reference price. If none qualifies, priceMonth stays 0.
        double priceMonth = 0;
        for (Product prod : productsList) {
            if (prod != null && prod.period.equals("monthly") && prod.skuDetails != null) {
                priceMonth = prod.skuDetails.priceValue;
                break;
            }
        }
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null) return "";

        // The saving is 1 minus this price divided by twelve monthly payments, truncated toward
        // zero by the int cast. With 9.99 monthly and 59.99 yearly, 59.99 / 119.88 ≈ 0.5004, so
        // 0.4996 × 100 becomes "49%".
        return (int) ((1 - getProduct(productId).skuDetails.priceValue / (priceMonth * 12)) * 100) + "%";
    }

    /**
     * Formatted price per month for product.
     */
    public static String getPriceByMonth(String productId) {
        // Chooses by period. "monthly" returns the full formatted price and "yearly" returns that
        // price divided by twelve. Any other or empty period gives "".
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null)
            return "";
        Product product = getProduct(productId);
        if (Strings.notEmpty(product.period) && product.period.equals("monthly")) {
            return getFormattedPrice(productId);
        } else if (Strings.notEmpty(product.period) && product.period.equals("yearly")) {
            return getFormattedMonthlyPrice(productId);
        }
        return "";
    }

    /**
     * Formatted monthly price string for product (by year).
     */
    public static String getFormattedMonthlyPrice(String productId) {
        // Uses the same formatting as getFormattedPrice, but on one twelfth of the price. In a US
        // locale, 59.99 USD / 12 ≈ 4.999 prints as "$5.00". The priceText fallback is the full,
        // undivided store price.
        if (getProduct(productId) == null || getProduct(productId).skuDetails == null)
            return null;

        SkuDetails details = getProduct(productId).skuDetails;
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        try {
            nf.setCurrency(Currency.getInstance(details.currency));
            return nf.format(details.priceValue / 12);
        } catch (Exception e) {
            return details.priceText;
        }
    }


    /**
     * Fills the placeholders {price}, {savings}, {priceByMonth} and {annualPricePerMonth}. The
     * last two both receive getPriceByMonth's result, and any value that comes back null becomes
     * "". Each getter runs twice per placeholder: once for the null check and once for the value.
     * When Strings.notEmpty rejects the template, the result is "".
     */
    public static String dynamicPricing(String str, String productId) {
        if (Strings.notEmpty(str)) {
            String copy = str.replace("{price}", getFormattedPrice(productId) != null ? getFormattedPrice(productId) : "");
            copy = copy.replace("{savings}", getSavings(productId) != null ? getSavings(productId) : "");
            copy = copy.replace("{priceByMonth}", getPriceByMonth(productId) != null ? getPriceByMonth(productId) : "");
            copy = copy.replace("{annualPricePerMonth}", getPriceByMonth(productId) != null ? getPriceByMonth(productId) : "");
            return copy;
        } else {
            return "";
        }
    }

    /**
     * converts dp to px
     *
     * @param resources - resources of the device
     * @param dp        - dp value
     * @return - dp converted to px type
     */
    public static float dp2px(Resources resources, float dp) {
        // The extra 0.5 turns a later truncation to int into rounding to nearest. 3 dp at density
        // 1.5 is 4.5; adding 0.5 gives 5.0, which truncates to 5 rather than 4.
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows with
        // larger system text. Unlike dp2px, no rounding offset is added.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static float getPercentCompleted(WorkoutClass workout, long progressSeconds) {
        // progressSeconds must use the same unit that getDuration() returns. The ratio is capped
        // at 1 once progress passes the total: 90 of 360 gives 0.25, and 400 of 360 gives 1.
        long totalSeconds = workout.getDuration();
        if (progressSeconds > totalSeconds) return 1f;
        return (float) progressSeconds / totalSeconds;
    }

    public static boolean isFitConnected(Context context) {
        SharedPreferences pref = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Defaults to false when the "fitConnected" key has never been written.
        return pref.getBoolean("fitConnected", false);
    }

    public static void setPrUrl(Context context, String prUrl) {
        SharedPreferences pref = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pr", prUrl);
        // commit() writes synchronously, so the URL is on disk before this returns; most other
        // setters here use apply().
        editor.commit();
    }

    public static String getPrUrl(Context context) {
        SharedPreferences pref = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        return pref.getString("pr", null);
    }

    public static String durationFormatted(long duration) {
        // The input is in milliseconds. Minutes are not folded into hours, and seconds are what
        // remains after whole minutes: 125,000 ms gives "02m 05s", and 3,725,000 ms gives "62m
        // 05s".
        return String.format(Locale.US, "%02dm %02ds", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public static String getMinutes(long duration) {
        // Gives whole minutes, truncated: 119,999 ms gives "1".
        return String.format(Locale.US, "%d", TimeUnit.MILLISECONDS.toMinutes(duration));
    }

    public static void enablePlayInList(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this already sees the new setting.
        pref.edit().putBoolean("play_from_list", enabled).apply();
    }

    public static boolean isPlayInListEnable(Context context) {
        SharedPreferences pref = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        return pref.getBoolean("play_from_list", false);
    }

    /**
     * Folder for offline files, ".system" inside the app's files directory.
     */
    public static String getOfflineFolder(Context context) {
        if (context != null) {
            // The trailing slash lets callers append a file id directly. A null context yields "",
            // so the id that follows then stands alone as a relative path.
            return context.getFilesDir() + "/.system/";
        } else {
            return "";
        }
    }

    public static boolean isFileExist(Context context, @Nullable String id) {

        // Null or empty ids return false before any path is built, so the offline folder itself is
        // never tested as if it were a file.
        if (id == null || id.isEmpty()) {
            return false;
        }

        File file = new File(getOfflineFolder(context) + id);
        return file.exists();
    }

    /**
     * @param id if id == null then nothing happens
     */
    public static void deleteFile(Context context, String id) {
        if (id != null && !id.isEmpty()) {
            // The boolean from delete() is discarded, so to the caller a missing file and a failed
            // delete look the same.
            File file = new File(getOfflineFolder(context) + id);
            file.delete();
        }
    }

    public static void deleteTempDir(Context context) {
        // Removes only plain files directly inside the cache directory. Subdirectories and their
        // contents stay.
        File dir = context.getCacheDir();
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
            File tmp = new File(dir, children[i]);
            if (tmp.isFile()) {
                tmp.delete();
            }
        }
    }

    public static boolean deleteDir(File dir) {
        // Works depth-first: children go before their parent, because File.delete() removes only
        // empty directories. The first child that fails stops the walk and returns false, leaving
        // later siblings and the directory in place. A plain file passed in skips the loop and is
        // deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static String sizeFormat(long bytes) {

        // Zero and negative sizes give "".
        if (bytes <= 0) return "";

        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // digitGroups is the floor of log base 1024 of the size, and it selects both the divisor
        // and the unit. For 1,536 bytes the log is ≈ 1.06, so group 1: 1,536 / 1,024 = 1.5,
        // printed as "1.5 kB". The pattern keeps at most one decimal and groups thousands.
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#")
                .format(bytes / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
    }

    /**
     * Returns true if external (SDCARD) storage is mounted.
     */
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String formatSize(long size) {
        String suffix = null;

        // Divides by 1,024 at most twice with integer division, so fractions are dropped and MB is
        // the largest unit. 2,000,000 bytes becomes 1,953 KB and then "1MB"; 5 GiB becomes
        // "5,120MB". Sizes under 1,024 get no suffix.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma every three digits from the right: "5120" gets one at offset 1, giving
        // "5,120". The loop stops before offset 0, so no leading comma appears.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) throws IOException {
        // Makes two passes over the image: the first reads only its dimensions, the second decodes
        // pixels at the chosen sample size. Each pass opens a fresh stream, because the first read
        // consumes its own. The bitmap is then rotated upright and only afterwards cropped, so the
        // square is taken from the final orientation.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream returns no bitmap but fills outWidth and
        // outHeight, which calculateInSampleSize then reads.
        options.inJustDecodeBounds = true;
        try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(imageStream, null, options);
        }

        // Targets about 1024 × 1024. inJustDecodeBounds must be cleared here, or the second decode
        // would again return no pixels.
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        Bitmap img;
        try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {
            img = BitmapFactory.decodeStream(imageStream, null, options);
        }
        return cropCenter(rotateImageIfRequired(context, img, uri));
    }

    // Crops the bitmap to a centered square
    private static Bitmap cropCenter(Bitmap bitmap) {
        Bitmap cropped;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            // The square's side is the shorter dimension, and the offset centres it on the longer
            // one. 4000 × 3000 gives x = 2000 − 1500 = 500 and a 3000 × 3000 square.
            cropped = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            cropped = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
        // Bitmap.createBitmap can return the source itself when the region is the whole bitmap, as
        // with an already square input. The original is therefore recycled only when a new bitmap
        // was made.
        if (cropped != bitmap) bitmap.recycle();
        return cropped;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Starts from the smaller of the rounded height and width ratios, so the sampled image
        // still covers the requested size on its tighter side. For 4000 × 3000 against 1024 the
        // ratios are 3 and 4, so 3. Images within 1024 on both sides keep 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // Raise the sample size until the decoded image has at most twice the requested pixels
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Shows the cap at work on an elongated image. 8000 × 1000 gives ratios 1 and 8, so 1.
            // Its 8,000,000 pixels exceed the cap of 2,097,152; at size 2 they drop to 2,000,000,
            // so 2 is returned.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        // createBitmap with the matrix computes the rotated bounds, so 90 or 270 degrees swap
        // width and height, and the filter flag smooths the resampled pixels. The input is
        // recycled, so callers must not use it afterwards.
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    // Reads the orientation from the content provider, falling back to the EXIF data of the file
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        // Asks the content provider for an "orientation" column first. A null cursor, an unknown
        // column or any other exception ends in the outer catch, which leads to the EXIF path.
        String[] projection = {"orientation"};
        boolean found = false;
        int rotation = 0;
        try {
            Cursor cursor = context.getContentResolver().query(selectedImage, projection, null, null, null);
            if (cursor.moveToFirst()) {
                rotation = cursor.getInt(0);
                found = true;
            }
            try {
                // Closing is wrapped on its own, so a failure to close does not throw away an
                // orientation already read.
                cursor.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            rotation = 0;
            found = false;
        }

        if (!found) {
            ExifInterface exif;
            try {
                // The EXIF fallback treats Uri.getPath() as a file path. If that path cannot be
                // opened, the bitmap is returned unrotated.
                exif = new ExifInterface(selectedImage.getPath());
            } catch (IOException e) {
                return img;
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Maps only the three pure rotations. Flipped, transposed, normal and undefined
            // orientations leave rotation at 0, so no new bitmap is made.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        return rotation != 0 ? rotateImage(img, rotation) : img;
    }

    public static void removeButtonToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // After the key is removed, getButtonToken returns its "empty" default.
        prefs.edit().remove("btoken").apply();
    }

    public static void storeReminderDays(Context context, String reminder) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putString("reminder_days", reminder).apply();
    }

    public static String getReminderDays(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Defaults to a string of seven '0' characters when nothing is stored.
        return prefs.getString("reminder_days", "0000000");
    }


    public static void storeReminderTimeHour(Context context, int hour) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putInt("reminder_hour", hour).apply();
    }

    public static void storeReminderTimeMin(Context context, int min) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putInt("reminder_min", min).apply();
    }

    public static int getReminderTimeHour(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // The hour defaults to 6 and the minute, read below, to 0. The two parts are stored under
        // separate keys.
        return prefs.getInt("reminder_hour", 6);
    }

    public static int getReminderTimeMin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        return prefs.getInt("reminder_min", 0);
    }

    public static boolean getReminderOn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Off until setReminderOn stores true.
        return prefs.getBoolean("reminder_on", false);
    }

    public static void setReminderOn(Context context, boolean on) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("reminder_on", on).apply();
    }

    public static void storeButtonToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putString("btoken", token).apply();
    }

    public static String getButtonToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Returns the literal text "empty", not null, when no token is stored.
        return prefs.getString("btoken", "empty");
    }

    /**
     * @param context the context instance.
     * @return It will return JSONObject instance, otherwise null.
     */
    //Getting for Deep linking
    public static JSONObject getDeeplinkStored(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        JSONObject deeplink;
        try {
            // storeDeeplink writes "" for an empty object, and this treats that like a missing key
            // and returns null. Stored text that fails to parse also returns null, after its stack
            // trace is printed.
            if (Strings.notEmpty(prefs.getString("deeplink", ""))) {
                deeplink = new JSONObject(prefs.getString("deeplink", null));
            } else {
                deeplink = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return deeplink;
    }

    public static void storeDeeplink(Context context, JSONObject deeplink) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // When Strings.notEmpty rejects the object, "" is stored, which getDeeplinkStored reads
        // back as null.
        String params = Strings.notEmpty(deeplink) ? deeplink.toString() : "";
        prefs.edit().putString("deeplink", params).apply();
    }

    public static String getElapsedTime(Long time, long now) {
        // A minimum resolution of 0 lets spans be expressed down to seconds. FORMAT_ABBREV_ALL
        // asks for short unit names, and the result is lower-cased. time is boxed, so a null
        // throws NullPointerException when it is unboxed.
        return Strings.toString(DateUtils.getRelativeTimeSpanString(time, now, 0, DateUtils.FORMAT_ABBREV_ALL)).toLowerCase();
    }

    /**
     * InputFilter for text fields that keeps only the characters isCharAllowed accepts and drops
     * the rest.
     */
    public static InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder(end - start);
            boolean keepOriginal = true;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isCharAllowed(c))
                    builder.append(c);
                else
                    keepOriginal = false;
            }
            // Returning null tells the framework to accept the input unchanged; any other return
            // value replaces it. Typing or pasting "ab1 c" therefore inserts "ab c".
            if (keepOriginal)
                return null;
            else {
                // Spans from the original range are copied onto the filtered text, so styled or
                // composing input keeps them.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(builder);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return builder;
                }
            }
        }

    };

    private static boolean isCharAllowed(char c) {
        // In Java regex, \p{Alpha} covers only ASCII letters unless Unicode classes are enabled,
        // so letters such as "é" are rejected. A single space is the only other character allowed.
        return ("" + c).matches("[\\p{Alpha}]*") || ("" + c).equals(" ");
    }

    //Notifications
    public static void didSawCommunityAnnounce(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("community_announce", true).apply();
    }

    public static boolean sawCommunityAnnounce(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        return prefs.getBoolean("community_announce", false);
    }

    public static String getFirstName(String name) {
        // A name with no space is returned whole. Otherwise the text before the first space is
        // taken: "Ann Lee" gives "Ann", while a leading space gives "". If Strings.notEmpty
        // rejects the name, the result is "".
        if (Strings.notEmpty(name) && !name.contains(" ")) {
            return name;
        }
        return (Strings.notEmpty(name) && name.length() > 0) ? name.substring(0, name.indexOf(" ")) : "";
    }

    /**
     * Filter a list of WelteviaItem to a list with its classes only.
     */
    public static List<WorkoutClass> getClsList(List<WelteviaItem> items) {
        List<WorkoutClass> clsList = new ArrayList<>();
        // Keeps only items whose isClass() is true, in their original order.
        for (WelteviaItem i : items) if (i.isClass()) clsList.add(i.getCls());
        return clsList;
    }

    public static List<WelteviaItem> getWelteviaItemList(List<WorkoutClass> classList) {
        List<WelteviaItem> items = new ArrayList<>();
        // Wraps each class in a new item with only its class set, keeping the input order.
        for (WorkoutClass c : classList) {
            WelteviaItem item = new WelteviaItem();
            item.setCls(c);
            items.add(item);
        }
        return items;
    }

    public static void addLinks(LinkEnabledTextView textView, TextLinkClickListener listener, String text, int defaultColor) {
        // The two placeholders are replaced with localized link labels first, and those same
        // labels are then searched for below.
        text = text.replace("{privacyPolicy}", textView.getContext().getString(R.string.privacy_policy));
        text = text.replace("{termsOfService}", textView.getContext().getString(R.string.terms_of_service));

        // Text containing neither label is set plainly and the method returns early, so in that
        // case no listener or link colour is applied.
        if (!(text.contains(textView.getContext().getString(R.string.privacy_policy)) || text.contains(textView.getContext().getString(R.string.terms_of_service)))) {
            textView.setText(text);
            return;
        }
        textView.setOnTextLinkClickListener(listener);
        textView.gatherLinksForText(text);
        // A colour of 0 selects gray_100. Because 0 is also fully transparent, a transparent link
        // colour cannot be requested through this argument.
        textView.setLinkTextColor(defaultColor == 0 ? ContextCompat.getColor(textView.getContext(), R.color.gray_100) : defaultColor);

        MovementMethod m = textView.getMovementMethod();
        // Link spans in a TextView respond to taps only under LinkMovementMethod. It is installed
        // only when some other method, or none, is in place and links are clickable.
        if ((m == null || !(m instanceof LinkMovementMethod)) && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void addLinks(LinkEnabledTextView textView, TextLinkClickListener listener, String text, List<String> tags, List<String> values) {
        // tags and values are parallel lists: tags.get(i) is replaced by values.get(i). values
        // therefore needs at least as many entries as tags, or get throws
        // IndexOutOfBoundsException. Replacement happens before links are gathered.
        for (int i = 0; i < tags.size(); i++) {
            text = text.replace(tags.get(i), values.get(i));
        }

        textView.addTags(tags);
        textView.setOnTextLinkClickListener(listener);
        textView.gatherLinksForText(text);
        textView.setLinkTextColor(ContextCompat.getColor(textView.getContext(), R.color.gray_100));

        MovementMethod m = textView.getMovementMethod();
        if ((m == null || !(m instanceof LinkMovementMethod)) && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    // Convert a JSONArray to a list of its values as strings.
    public static ArrayList<String> toStringArray(JSONArray array) {
        // A null array gives null, not an empty list.
        if (array == null)
            return null;

        String[] arr = new String[array.length()];
        for (int i = 0; i < arr.length; i++) {
            // optString turns numbers and other non-string elements into their text form.
            arr[i] = array.optString(i);
        }

        return new ArrayList<String>(Arrays.asList(arr));
    }

    public static String rated5star(Context context, boolean shouldShowGuestPass) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);

        // Counts each call in "rated5Starts" and returns at most one prompt. The guest-pass prompt
        // wins once: on the first call with a count of 2 or more and shouldShowGuestPass true,
        // after which "showedGuestPassProgram" blocks it. Otherwise counts 3, 5 and 10 give
        // "guestPassFiveStar". With the flag always true, call 2 gives the guest pass, calls 3, 5
        // and 10 give the five-star result, and the rest give null.
        boolean showedGuestPassPopup = prefs.getBoolean("showedGuestPassProgram", false);

        int rated5Starts = prefs.getInt("rated5Starts", 0) + 1;
        // The count is saved before any decision, so it advances even when a prompt is returned.
        prefs.edit().putInt("rated5Starts", rated5Starts).apply();

        if (shouldShowGuestPass && rated5Starts >= 2 && !showedGuestPassPopup) {
            prefs.edit().putBoolean("showedGuestPassProgram", true).apply();
            return "guestPassProgramStart";
        }

        if (rated5Starts == 3 || rated5Starts == 5 || rated5Starts == 10)
            return "guestPassFiveStar";

        return null;
    }

    public static int countCompletedWorkouts(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Increments and saves the total on each call and returns it, so the first call returns 1.
        int completedWorkouts = prefs.getInt("numCompletedWorkouts", 0) + 1;
        prefs.edit().putInt("numCompletedWorkouts", completedWorkouts).apply();
        return completedWorkouts;
    }

    public static Map<String, List<String>> splitQuery(String query) {
        // Splits on "&" and groups repeated names into lists in first-seen order, URL-decoding
        // names and values as UTF-8. "a=1&a=2&b&c=" gives {a: [1, 2], b: [null], c: [null]}. A
        // parameter without "=", or one starting with "=" (where i is 0), keeps its raw, undecoded
        // name. An empty query yields one entry with an empty name.
        Map<String, List<String>> map = new LinkedHashMap<>();

        String[] params = query.split("&");
        for (String param : params) {
            String name;
            int i = param.indexOf("=");
            try {
                if (i > 0) {
                    name = URLDecoder.decode(param.substring(0, i), "UTF-8");
                } else {
                    name = param;
                }

                if (!map.containsKey(name)) {
                    map.put(name, new LinkedList<String>());
                }

                String value = i > 0 && param.length() > i + 1 ? URLDecoder.decode(param.substring(i + 1), "UTF-8") : null;
                map.get(name).add(value);
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch only prints a trace.
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String generateQuery(Map<String, List<String>> map) {
        // Writes one name=value pair per list entry, joined by "&", with no URL encoding. Values
        // decoded by splitQuery are therefore emitted as they are, and a null value becomes the
        // text "null".
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, List<String>> o : map.entrySet()) {
            for (String value : o.getValue()) {
                query.append(o.getKey()).append("=").append(value).append("&");
            }
        }

        int length = query.length();
        // Drops the trailing "&". The max keeps an empty map at "" instead of setting a negative
        // length.
        query.setLength(Math.max(length - 1, 0));
        return query.toString();
    }

    public static String format(long value) {
            /*
             * Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
             */
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Negative values recurse on their magnitude with a leading "-". For values of 1,000 and
        // above, the floor entry gives the divisor and suffix, and truncated holds the value in
        // tenths of that unit. 1,234 gives 12, so "1.2K"; 15,000 gives 150, too large for a
        // decimal, so "15K"; 2,000 gives 20, with a zero tenth, so "2K"; 999,999 gives "999K",
        // because digits are truncated, not rounded.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static void keepVisitorId(Context context, String visitorId) {
        // Visitor data lives in its own "visitor" file, so clearPrefs leaves it, and commit()
        // writes it synchronously.
        SharedPreferences prefs = context.getSharedPreferences("visitor", Context.MODE_PRIVATE);
        prefs.edit().putString("visitorId", visitorId).commit();
    }

    public static String getVisitorId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("visitor", Context.MODE_PRIVATE);
        return prefs.getString("visitorId", null);
    }

    public static void setOverrideVisitorId(Context context, boolean override) {
        SharedPreferences prefs = context.getSharedPreferences("visitor", Context.MODE_PRIVATE);
        // The key is spelled "ovverideVisitorId" in both the setter and the getter, so any rename
        // must change both.
        prefs.edit().putBoolean("ovverideVisitorId", override).commit();
    }

    public static boolean getOvverideVisitorId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("visitor", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been stored.
        return prefs.getBoolean("ovverideVisitorId", true);
    }


    public static void setFeatureFlag(Context context, String flagName, int status) {
        SharedPreferences prefs = context.getSharedPreferences("featureFlags", Context.MODE_PRIVATE);
        prefs.edit().putInt(flagName, status).apply();
    }

    public static int getFeatureFlag(Context context, String flagName) {
        SharedPreferences prefs = context.getSharedPreferences("featureFlags", Context.MODE_PRIVATE);
        // -1 means the flag was never set; any other value is whatever setFeatureFlag stored.
        return prefs.getInt(flagName, -1);
    }

    public static void setNeverShowRateAgain(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("neverShowRateAgain", true).apply();
    }

    public static boolean getNeverShowRateAgain(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        return prefs.getBoolean("neverShowRateAgain", false);
    }

    /**
     * Schedules the app's launch activity to open about 100 ms later through AlarmManager, then
     * ends the process with System.exit(0). FLAG_CANCEL_CURRENT with the fixed request code
     * replaces any earlier pending restart. With no context, package manager or launch intent
     * nothing happens, and any exception is swallowed without a restart.
     */
    public static void doRestart(Context context) {
        //check if the context is given
        if (context != null) {
            try {
                //fetch the packagemanager so we can get the default launch activity
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    //create the intent with the default start activity for your application
                    Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // RTC measures wall-clock time and does not wake a sleeping device.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        //kill the application
                        System.exit(0);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    public static void storeSid(Context context, String sid) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().putString("sid", sid).apply();
    }

    public static String getSid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Defaults to null.
        return prefs.getString("sid", null);
    }

    public static JSONObject getQueryParameter(Uri uri) {
        // Opaque URIs such as "mailto:" have no query component. Those, and URIs without a query,
        // give an empty object.
        if (uri.isOpaque()) {
            return new JSONObject();
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return new JSONObject();
        }

        JSONObject result = new JSONObject();
        int start = 0;
        do {
            // Walks the raw query one "&"-separated parameter at a time and decodes key and value
            // with Uri.decode only after splitting, so encoded "&" or "=" stay inside their part.
            // "a=1&b&c=x%20y" gives {a: "1", b: "", c: "x y"}. A repeated key keeps its last
            // value, because put overwrites.
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An "=" found beyond this parameter's end belongs to a later parameter, so this one
            // is treated as having no value.
            String key = separator > end || separator == -1 ? query.substring(start, end) : query.substring(start, separator);
            String value = separator != -1 && separator < end ? query.substring(separator + 1, end) : "";

            try {
                result.put(Uri.decode(key), Uri.decode(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Move start to the next parameter.
            start = end + 1;
        } while (start < query.length());

        return result;
    }

    public static void setProgramId(Context context, @NotNull String queryParam, @NotNull String queryValue) {
        SharedPreferences prefs = context.getSharedPreferences("programs", Context.MODE_PRIVATE);
        // Each query parameter name is its own key in the "programs" file, so setProgramId and
        // getProgramId must use the same name.
        prefs.edit().putString(queryParam, queryValue).apply();
    }

    public static String getProgramId(Context context, @NotNull String queryParam) {
        SharedPreferences prefs = context.getSharedPreferences("programs", Context.MODE_PRIVATE);
        return prefs.getString(queryParam, null);
    }

    // Images
    public static void loadImage(Context context, ImageView imageView, ImageSet imageSet, boolean shouldRound) {
        // A missing context or view makes this a no-op. The view background becomes a 4 dp rounded
        // rectangle in the average colour, which must be a format Color.parseColor accepts, such
        // as "#RRGGBB", or it throws IllegalArgumentException. Picasso then fits and centre-crops
        // the background URL, rounded if requested, and shows the placeholder on error. Without a
        // URL, the placeholder itself is loaded.
        if (context == null || imageView == null) return;

        if (imageSet != null && Strings.notEmpty(imageSet.averageColor)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(context.getResources(), 4));
            shape.setColor(Color.parseColor(imageSet.averageColor));
            imageView.setBackground(shape);
        } else imageView.setBackground(null);
        if (imageSet != null && Strings.notEmpty(imageSet.background)) {
            if (shouldRound) {
                Picasso.get().load(imageSet.background).error(R.drawable.expanded_placeholder).fit().centerCrop().transform(new RoundedTransformation(context)).into(imageView);
            } else {
                Picasso.get().load(imageSet.background).error(R.drawable.expanded_placeholder).fit().centerCrop().into(imageView);
            }
        } else {
            if (shouldRound) {
                Picasso.get().load(R.drawable.expanded_placeholder).fit().centerCrop().transform(new RoundedTransformation(context)).into(imageView);
            } else {
                Picasso.get().load(R.drawable.expanded_placeholder).fit().centerCrop().into(imageView);
            }
        }
    }

    public static void loadImage(Context context, ImageView imageView, Images imageSet, boolean shouldRound) {
        // Follows the same steps as the ImageSet overload, but reads the colour and URL through
        // getters.
        if (context == null || imageView == null) return;

        if (imageSet != null && Strings.notEmpty(imageSet.getAverageColor())) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(context.getResources(), 4));
            shape.setColor(Color.parseColor(imageSet.getAverageColor()));
            imageView.setBackground(shape);
        } else imageView.setBackground(null);
        if (imageSet != null && Strings.notEmpty(imageSet.getBackground())) {
            if (shouldRound) {
                Picasso.get().load(imageSet.getBackground()).error(R.drawable.expanded_placeholder).fit().centerCrop().transform(new RoundedTransformation(context)).into(imageView);
            } else {
                Picasso.get().load(imageSet.getBackground()).error(R.drawable.expanded_placeholder).fit().centerCrop().into(imageView);
            }
        } else {
            if (shouldRound) {
                Picasso.get().load(R.drawable.expanded_placeholder).fit().centerCrop().transform(new RoundedTransformation(context)).into(imageView);
            } else {
                Picasso.get().load(R.drawable.expanded_placeholder).fit().centerCrop().into(imageView);
            }
        }
    }

    public static void loadImage(Context context, ImageView imageView, Background imageSet, boolean shouldRound) {
        // Unlike the other overloads, this one does not check context or imageView for null.
        // Without an image URL the view is cleared rather than given the placeholder.
        if (imageSet != null && Strings.notEmpty(imageSet.getColor())) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(context.getResources(), 4));
            shape.setColor(Color.parseColor(imageSet.getColor()));
            imageView.setBackground(shape);
        } else {
            imageView.setBackground(null);
        }
        if (imageSet != null && Strings.notEmpty(imageSet.getImage())) {
            if (shouldRound) {
                Picasso.get().load(imageSet.getImage()).error(R.drawable.expanded_placeholder).fit().centerCrop().transform(new RoundedTransformation(context)).into(imageView);
            } else {
                Picasso.get().load(imageSet.getImage()).error(R.drawable.expanded_placeholder).fit().centerCrop().into(imageView);
            }
        } else {
            imageView.setImageDrawable(null);
        }
    }

    // Workout tooltip
    public static boolean shouldShowTooltip(Context context, String tooltipName) {
        SharedPreferences tooltipPrefs = context.getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        // Returns true until setTooltipShown records the name; each tooltip is a separate boolean
        // key in "tooltips".
        return !tooltipPrefs.getBoolean(tooltipName, false);
    }

    public static void setTooltipShown(Context context, String tooltipName) {
        SharedPreferences tooltipPrefs = context.getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        tooltipPrefs.edit().putBoolean(tooltipName, true).apply();
    }

    public static void clearPrefs(Context context) {
        // Only the "weltevia" file is cleared. The "visitor", "featureFlags", "tooltips" and
        // "programs" files are left as they are. commit() writes synchronously, so the clear is on
        // disk when this returns.
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    @DrawableRes
    public static int getDifficultyColorFrom(int difficulty) {
        // 0, 1 and 2 map to beginner, intermediate and advanced. Any other level falls back to the
        // beginner background.
        if (difficulty == 0) return R.drawable.bg_begin;
        if (difficulty == 1) return R.drawable.bg_inter;
        if (difficulty == 2) return R.drawable.bg_advanced;
        return R.drawable.bg_begin;
    }

    @StringRes
    public static int getDifficultyFrom(int difficulty) {
        if (difficulty == 0) return R.string.filter_beginner;
        if (difficulty == 1) return R.string.filter_intermediate;
        if (difficulty == 2) return R.string.filter_advanced;
        // Levels outside 0 to 2 give the all-levels label.
        return R.string.filter_all_level;
    }

    @DrawableRes
    public static int getDifficultyIconFrom(int difficulty) {
        if (difficulty == 0) return R.mipmap.ic_level_beginner;
        if (difficulty == 1) return R.mipmap.ic_level_intermediate;
        if (difficulty == 2) return R.mipmap.ic_level_advanced;
        // Levels outside 0 to 2 give the generic levels icon.
        return R.mipmap.ic_levels;
    }

    public static String getPeriodAgo(Context context, String isoDate){
        // Parses an ISO-8601 string, throwing on malformed input, and measures the period from it
        // to now in the default zone.
        DateTime dateDate = DateTime.parse(isoDate).withZone(DateTimeZone.getDefault());
        DateTime now = new DateTime();

        Period period = new Period(dateDate, now);

        PeriodFormatter formatter;

        // Prints only the largest non-zero unit, tested from years down to minutes. The default
        // period type splits days into weeks, so 10 days ago has weeks 1 and prints "1w", while 26
        // hours has days 1 and prints "1d".
        if (period.getYears() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendYears()
                    .appendSuffix("Y")
                    .printZeroNever()
                    .toFormatter();
        } else
        if (period.getMonths() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendMonths()
                    .appendSuffix("M")
                    .printZeroNever()
                    .toFormatter();
        } else
        if (period.getWeeks() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendWeeks()
                    .appendSuffix("w")
                    .printZeroNever()
                    .toFormatter();
        } else
        if (period.getDays() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendDays()
                    .appendSuffix("d")
                    .printZeroNever()
                    .toFormatter();
        } else
        if (period.getHours() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendHours()
                    .appendSuffix("h")
                    .printZeroNever()
                    .toFormatter();
        } else
        if (period.getMinutes() > 0){
            formatter = new PeriodFormatterBuilder()
                    .appendMinutes()
                    .appendSuffix("m")
                    .printZeroNever()
                    .toFormatter();
        } else {
            // Less than a minute, or a future date where every field is zero or negative, gives
            // the localized just-now text.
            return context.getString(R.string.just_now);
        }

        return formatter.print(period);
    }


    public static void storePayload(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Stored in "weltevia" with a synchronous commit(), so clearPrefs removes it too.
        prefs.edit().putString( "payload", value ).commit();
    }

    public static String getPayload(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weltevia", Context.MODE_PRIVATE);
        // Returns null when no payload has been stored.
        return prefs.getString( "payload", null );
    }
}
