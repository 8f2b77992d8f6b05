package com.selsavex.common.fresco.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.selsavex.common.fresco.callback.BitmapCallback;

/**
 * Loads images through Fresco's pipeline (Fresco must be initialised).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Fetches and decodes the image at url and hands the bitmap to the callback on the main
     * thread. An empty url fails at once.
     */
    public static void loadBitmap(String url, BitmapCallback callback) {
        DataSource<CloseableReference<CloseableImage>> dataSource;
        if (TextUtils.isEmpty(url)) {
            dataSource = DataSources.immediateFailedDataSource(new IllegalArgumentException("Empty image url"));
        } else {
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        }
        dataSource.subscribe(callback, UiThreadImmediateExecutorService.getInstance());
    }
}
