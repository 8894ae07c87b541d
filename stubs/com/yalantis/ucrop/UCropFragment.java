// Stand-in for uCrop 2.2.1+'s com.yalantis.ucrop.UCropFragment (not in the served 2.2.0): shows
// the input image and, on cropAndSaveImage, crops the centred region of the requested aspect
// ratio, scales it to the maximum size and writes it to the output Uri. There is no interactive
// crop frame. The host activity (or parent fragment) must implement UCropFragmentCallback.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UCropFragment extends Fragment {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int PREVIEW_SIZE = 1024;

    private UCropFragmentCallback callback;

    public static class UCropResult {

        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /**
     * Package-private here, while uCrop's newInstance is public; UCrop.getFragment reaches it
     * either way.
     */
    static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView preview = new ImageView(inflater.getContext());
        final ContentResolver resolver = inflater.getContext().getContentResolver();
        final Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        EXECUTOR.execute(() -> {
            try {
                final Bitmap bitmap = decode(resolver, input, PREVIEW_SIZE, PREVIEW_SIZE);
                preview.post(() -> preview.setImageBitmap(bitmap));
            } catch (IOException ignored) {
                // cropAndSaveImage reports the unreadable image.
            }
        });
        return preview;
    }

    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        final Bundle args = requireArguments();
        final ContentResolver resolver = requireContext().getContentResolver();
        EXECUTOR.execute(() -> {
            UCropResult result;
            try {
                // The success intent carries only the output Uri, whereas uCrop's also carries the
                // crop aspect ratio, image size and offsets that UCrop.getOutputImageWidth and its
                // siblings read.
                result = new UCropResult(Activity.RESULT_OK,
                        new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, crop(resolver, args)));
            } catch (IOException | RuntimeException e) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            }
            final UCropResult finished = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) {
                    callback.loadingProgress(false);
                    callback.onCropFinish(finished);
                }
            });
        });
    }

    private static Uri crop(ContentResolver resolver, Bundle args) throws IOException {
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        int maxWidth = args.getInt(UCrop.EXTRA_MAX_SIZE_X);
        int maxHeight = args.getInt(UCrop.EXTRA_MAX_SIZE_Y);
        Bitmap source = decode(resolver, args.getParcelable(UCrop.EXTRA_INPUT_URI), maxWidth, maxHeight);

        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height, matrix, true);

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                args.getString(UCrop.EXTRA_COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name()));
        // a file Uri (what the app passes) is written as a file, as uCrop writes its output path
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output)) {
            // The bitmap is written without EXIF data, whereas uCrop copies the source's EXIF into
            // a JPEG output; the rotation found by decode is already in the pixels.
            if (out == null || !cropped.compress(format, args.getInt(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out)) {
                throw new IOException("Cannot write " + output);
            }
        }
        return output;
    }

    /**
     * Decodes the image upright (per its EXIF orientation), sampled down by powers of two while it
     * stays at least maxWidth x maxHeight (0 for full size).
     */
    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int rotation;
        try (InputStream in = open(resolver, uri)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        int width = rotation % 180 == 0 ? options.outWidth : options.outHeight;
        int height = rotation % 180 == 0 ? options.outHeight : options.outWidth;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxWidth > 0 && width / (options.inSampleSize * 2) >= maxWidth
                && height / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
