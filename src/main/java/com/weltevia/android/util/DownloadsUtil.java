/*
 * Downloads class media into the app's offline folder with PRDownloader, then alters each finished
 * file in place and reports through two shared observables and an OfflineListener. downloadSingle
 * fetches one file. downloadDual fetches audio and video in parallel and tracks both halves in
 * static maps keyed by class id, so that whichever half is encrypted second reports the combined
 * size. encrypt is the completion step for every successful download, and decrypt undoes it.
 * Progress values are percentages from 0 to 100 or the negative status constants, and dls lists
 * the ids that have started and not failed.
 */
package com.weltevia.android.util;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.AppComponent;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.listener.OfflineListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;

import javax.inject.Inject;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class DownloadsUtil {

    /**
     * These are the allowed sentinel values. The two negatives sit below any percentage, so
     * observers can tell them apart from download progress.
     */
    @IntDef({STATUS_DOWNLOADING, STATUS_FAILED, STATUS_COMPLETED})
    public @interface TransferStatus {}


    /**
     * Posted to updateOfflineScreen when a download starts. That observable next receives 100 or a
     * failure, so there 1 means "in progress" rather than one percent.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_COMPLETED = -2;

    /**
     * updateProgress gets fine-grained percentages per class id plus the status constants.
     * updateOfflineScreen only gets start, 100 and cancel events.
     */
    public static MyObservable updateProgress = new MyObservable();
    public static MyObservable updateOfflineScreen = new MyObservable();
    /**
     * Ids are added when a download starts and removed only on a download error or an encrypt
     * failure, not on success or cancel.
     */
    public static List<String> dls = new ArrayList<>();

    /**
     * Each map holds a per-id two-slot array for downloadDual, where index 0 is audio and index 1
     * is video. Every update replaces the whole array instead of writing a single slot.
     */
    private static Map<String, long[]> total = new HashMap<>();
    private static Map<String, long[]> current = new HashMap<>();
    private static Map<String, boolean[]> completed = new HashMap<>();
    private static Map<String, long[]> sizes = new HashMap<>();

    public DownloadsUtil() {
    }

    /**
     * Starts one download tagged with the class id. It reports up to 98% while bytes arrive and
     * hands the finished file to encrypt with index 0, which posts 100 and calls the listener.
     */
    public static void downloadSingle(@NonNull Context context,
                                      String idCls,
                                      String audioUrl,
                                      @NonNull String audioName,
                                      OfflineListener listener) {
        // At least 300 MiB must be free in internal storage. Otherwise it posts STATUS_COMPLETED
        // and returns without starting anything or calling the listener.
        if (context.getFilesDir().getUsableSpace() < 300L * 1024L * 1024L) {
            updateProgress.setProgress(idCls, STATUS_COMPLETED);
            return;
        }

        // The offline folder is created before the request, so PRDownloader has a directory to
        // write into.
        File f = new File(Utils.getOfflineFolder(context));
        if (!f.exists()) {
            f.mkdirs();
        }

        // The tag is the class id, and cancelDownload passes that same id to PRDownloader.cancel.
        int id = PRDownloader.download(audioUrl, Utils.getOfflineFolder(context), audioName)
                .setTag(idCls)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        if (progress.totalBytes > 0) {
                            // The value is scaled to 98% so the bar stops short of 100 until
                            // encrypt finishes. For example, 50 of 200 bytes gives 0.245 and posts
                            // 24.
                            float p = progress.currentBytes * 0.98f / progress.totalBytes;
                            updateProgress.setProgress(idCls, (int) (p * 100));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Index 0 tells encrypt that this is a one-file download.
                        encrypt(0, context, idCls, audioName, listener);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        updateProgress.setProgress(idCls, STATUS_FAILED);
                        listener.onError();
                        dls.remove(idCls);
                    }
                });

        // These run right after the request is queued. The listener gets the PRDownloader id;
        // WorkoutClassDownloadUpdater, for example, stores it as the transfer id.
        dls.add(idCls);
        listener.onStart(id);
        updateProgress.setProgress(idCls, 0);
        updateOfflineScreen.setProgress(idCls, STATUS_DOWNLOADING);
    }

    /**
     * Fetches audio and video together under one class id. A combined percentage is posted from
     * both progress streams, and 100 is posted only once both files have passed through encrypt.
     */
    public static void downloadDual(Context context,
                                    String idCls,
                                    String audioUrl,
                                    String videoUrl,
                                    @NonNull String audioName,
                                    @NonNull String videoName,
                                    OfflineListener listener) {
        // The threshold is 600 MiB, double the single-file one, because two files are fetched.
        if (context.getFilesDir().getUsableSpace() < 600L * 1024L * 1024L) {
            updateProgress.setProgress(idCls, STATUS_COMPLETED);
            return;
        }

        // The shared slots are reset before either request starts, so the progress and encrypt
        // callbacks always find an entry for this id.
        total.put(idCls, new long[] {0L, 0L});
        current.put(idCls, new long[] {0L, 0L});
        completed.put(idCls, new boolean[] {false, false});
        sizes.put(idCls, new long[] {0L, 0L});

        File f = new File(Utils.getOfflineFolder(context));
        if (!f.exists()) {
            f.mkdirs();
        }

        int id1 = PRDownloader.download(audioUrl, Utils.getOfflineFolder(context), audioName)
                .setTag(idCls)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Only the audio slot is written; the video slot is carried over from the
                        // previous array.
                        total.put(idCls, new long[] {progress.totalBytes, total.get(idCls)[1]});
                        current.put(idCls, new long[] {progress.currentBytes,
                                current.get(idCls)[1]});

                        if (progress.totalBytes > 0) {
                            // This is the combined share over both files. Audio 30/100 plus video
                            // 20/200 gives 50 * 0.98 / 300 = 0.163, posted as 16. Until video
                            // reports, its total is 0 and the bar reflects audio alone.
                            float p = (current.get(idCls)[0] + current.get(idCls)[1]) * 0.98f /
                                    (total.get(idCls)[0] + total.get(idCls)[1]);
                            updateProgress.setProgress(idCls, (int) (p * 100));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Index 1 marks the audio half for encrypt.
                        encrypt(1, context, idCls, audioName, listener);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        updateProgress.setProgress(idCls, STATUS_FAILED);
                        listener.onError();
                        dls.remove(idCls);
                    }
                });

        // The video request shares the same tag, so one cancel by class id stops both. Its
        // download id is not kept.
        PRDownloader.download(videoUrl, Utils.getOfflineFolder(context), videoName)
                .setTag(idCls)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        total.put(idCls, new long[] {total.get(idCls)[0], progress.totalBytes});
                        current.put(idCls, new long[] {current.get(idCls)[0],
                                progress.currentBytes});

                        if (progress.totalBytes > 0) {
                            float p = (current.get(idCls)[0] + current.get(idCls)[1]) * 0.98f /
                                    (total.get(idCls)[0] + total.get(idCls)[1]);
                            updateProgress.setProgress(idCls, (int) (p * 100));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Index 2 marks the video half for encrypt.
                        encrypt(2, context, idCls, videoName, listener);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        updateProgress.setProgress(idCls, STATUS_FAILED);
                        listener.onError();
                        dls.remove(idCls);
                    }
                });

        dls.add(idCls);
        // Only the audio request's id reaches the listener.
        listener.onStart(id1);
        updateProgress.setProgress(idCls, 0);
        updateOfflineScreen.setProgress(idCls, STATUS_DOWNLOADING);
    }

    /**
     * Cancels every request tagged with idCls and deletes whichever of the three named files are
     * non-empty. It then posts STATUS_FAILED to both observables and clears their cached progress.
     * With an empty id it does nothing at all, including no deletion.
     */
    public static void cancelDownload(Context context,
                                      String idCls,
                                      String audioName,
                                      String visualName,
                                      String previewName) {
        if (Strings.notEmpty(idCls)) {
            PRDownloader.cancel(idCls);
            if (Strings.notEmpty(audioName)) {
                Utils.deleteFile(context, audioName);
            }

            if (Strings.notEmpty(visualName)) {
                Utils.deleteFile(context, visualName);
            }

            if (Strings.notEmpty(previewName)) {
                Utils.deleteFile(context, previewName);
            }
            updateProgress.cancelDownload(idCls);
            updateOfflineScreen.cancelDownload(idCls);
        }
    }

    // XORs up to the first 200 blocks of the file in place with a fixed-seed stream.
    public static void encrypt(int i,
                               Context context,
                               String idCls,
                               String path,
                               OfflineListener listener) {
        // path is relative to the offline folder and matches the name the download was saved
        // under.
        File file = new File(Utils.getOfflineFolder(context) + "/" + path);
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
            // At most 200 blocks of 64 KiB are changed, which is the first 13,107,200 bytes.
            // Anything beyond that stays as downloaded.
            byte[] buffer = new byte[64 * 1024];
            // The fixed seed gives the same byte sequence on every run, which is what lets decrypt
            // reverse it.
            Random rand = new Random(15);
            long pos = 0;
            int i1 = 0;
            int len;
            // The read happens before the counter test, so a 201st block may be read but is never
            // written back.
            while ((len = raf.read(buffer)) != -1 && i1 < 200) {
                i1++;
                for (int g = 0; g < len; g++) {
                    // The compound ^= narrows the int to a byte, so only the low 8 bits of each
                    // nextInt value are used.
                    buffer[g] ^= rand.nextInt();
                }

                // The read moved the pointer past the block, so it seeks back to overwrite the
                // same bytes. pos then becomes the start of the next block.
                raf.seek(pos);
                raf.write(buffer, 0, len);
                pos = raf.getFilePointer();
            }
            } finally {
                raf.close();
            }

            // For a single download, the listener gets the file length before 100 is posted.
            if (listener != null && i == 0) {
                listener.onComplete(file.length());
            }

            // i identifies the caller: 0 is a single file, 1 the audio half of a pair, 2 the video
            // half. Any other value changes the file and reports nothing.
            switch (i) {
                case 0: {
                    updateProgress.setProgress(idCls, 100);
                    updateOfflineScreen.setProgress(idCls, 100);
                } break;
                case 1: {
                    // Marks audio done and records its size. Only if video is already done does
                    // this call report the summed size and post 100, so whichever half is
                    // processed second reports the total.
                    completed.put(idCls, new boolean[] {true, completed.get(idCls)[1]});
                    sizes.put(idCls, new long[] {file.length(), sizes.get(idCls)[1]});
                    if (completed.get(idCls)[1]) {
                        if (listener != null) {
                            listener.onComplete(sizes.get(idCls)[0] + sizes.get(idCls)[1]);
                        }
                        updateProgress.setProgress(idCls, 100);
                        updateOfflineScreen.setProgress(idCls, 100);
                    }
                } break;
                case 2: {
                    completed.put(idCls, new boolean[] {completed.get(idCls)[0], true});
                    sizes.put(idCls, new long[] {sizes.get(idCls)[0], file.length()});
                    if (completed.get(idCls)[0]) {
                        if (listener != null) {
                            listener.onComplete(sizes.get(idCls)[0] + sizes.get(idCls)[1]);
                        }
                        updateProgress.setProgress(idCls, 100);
                        updateOfflineScreen.setProgress(idCls, 100);
                    }
                } break;
            }

        } catch (IOException e) {
            // On an I/O failure only the file named by path is deleted, progress goes to
            // STATUS_FAILED and the id leaves dls.
            Utils.deleteFile(context, path);
            listener.onError();
            updateProgress.setProgress(idCls, STATUS_FAILED);
            e.printStackTrace();
            dls.remove(idCls);
        }
    }

    // Reverses encrypt() by applying the same XOR stream again.
    public static void decrypt(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
            byte[] buffer = new byte[64 * 1024];
            // This uses the same seed and block limit as encrypt, so XOR with the same bytes
            // restores the original. Calling it on a file that was never encrypted alters that
            // file instead.
            Random rand = new Random(15);

            long pos = 0;
            int len;
            int i = 0;
            while ((len = raf.read(buffer)) != -1 && i < 200) {
                i++;

                for (int g = 0; g < len; g++) {
                    buffer[g] ^= rand.nextInt();
                }
                raf.seek(pos);
                raf.write(buffer, 0, len);
                pos = raf.getFilePointer();
            }

            } finally {
                raf.close();
            }
        } catch (IOException e) {
            // Failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Observable that also keeps the last value per id, so state can be read without waiting for a
     * notification. Every method is synchronized on the instance.
     */
    public static class MyObservable extends Observable {
        private final Map<String, Integer> progressCache = new HashMap<>();

        @Nullable
        public synchronized Integer getProgress(@NonNull String id) {
            return progressCache.get(id);
        }

        public synchronized void setProgress(@NonNull String id, int progress) {
            progressCache.put(id, progress);
            // notifyObservers does nothing unless the changed flag is set, so setChanged must come
            // first.
            setChanged();
            notifyObservers(new ClsProgress(id, progress));
        }

        public synchronized boolean isDownloading(@NonNull String id) {
            Integer progress = progressCache.get(id);
            // Returns true only for values from 0 to 99, including STATUS_DOWNLOADING (1). The
            // negative statuses, 100 and an unknown id all count as not downloading.
            return progress != null && progress > -1 && progress < 100;
        }

        public synchronized void cancelDownload(@NonNull String id) {
            // Observers see STATUS_FAILED first, then the cache entry is dropped, so getProgress
            // returns null afterwards.
            setProgress(id, STATUS_FAILED);
            progressCache.remove(id);
        }

        /**
         * This is the payload passed to observers. It is an inner, non-static class, so each
         * instance is tied to the MyObservable that created it.
         */
        public class ClsProgress {
            public String id;
            public int progress;

            public ClsProgress(String id, int progress) {
                this.id = id;
                this.progress = progress;
            }
        }

    }

    /**
     * OfflineListener that mirrors download events onto a WorkoutClass. It stores the start id and
     * final size on the class, adds the class to the offline repository on success and removes it
     * on failure, tracking a makeOffline event each time.
     */
    public static class WorkoutClassDownloadUpdater implements OfflineListener {
        @Inject
        OfflineRepository offlineRepository;
        @Inject
        AnalyticsProvider analyticsProvider;
        @NonNull
        private WorkoutClass workoutClass;

        public WorkoutClassDownloadUpdater(@NonNull  OfflineRepository offlineRepository,
                                           @NonNull AnalyticsProvider analyticsProvider,
                                           @NonNull WorkoutClass workoutClass) {
            this.offlineRepository = offlineRepository;
            this.analyticsProvider = analyticsProvider;
            this.workoutClass = workoutClass;
        }

        public WorkoutClassDownloadUpdater(@NonNull AppComponent component,
                                           @NonNull WorkoutClass workoutClass) {
            component.inject(this);
            this.workoutClass = workoutClass;
        }

        @Override
        public void onStart(int transferId) {
            workoutClass.setTransferId(transferId);
        }

        @Override
        public void onComplete(long size) {
            workoutClass.setOfflineSize(size);
            // The download id is overwritten with STATUS_COMPLETED (-2) as a done marker.
            workoutClass.setTransferId(DownloadsUtil.STATUS_COMPLETED);
            offlineRepository.addOfflineCls(workoutClass);
            analyticsProvider.track("makeOffline",
                    analyticsProvider.getPropertiesFromCls(workoutClass, false)
                            .putValue("status", "success"));
        }

        @Override
        public void onError() {
            offlineRepository.removeOfflineCls(workoutClass);
            analyticsProvider.track("makeOffline",
                    analyticsProvider.getPropertiesFromCls(workoutClass, false)
                            .putValue("status", "failure"));
        }
    }

}
