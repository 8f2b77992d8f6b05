/*
 * Sends every public setter into load, which turns the url into a Fresco ImageRequest with an
 * optional resize and postprocessor. load then builds a pipeline controller that takes over the
 * current one and installs it. The blur variant adds a private postprocessor that runs repeated
 * horizontal and vertical box blurs over the decoded bitmap's pixels. That postprocessor names its
 * cache entry by radius, so each radius gets its own decoded result.
 */
package com.selsavex.common.fresco.drawee_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * A Fresco SimpleDraweeView that loads image urls (http, file://, res:///...), optionally
 * decoded at a reduced size or blurred. An empty url shows the placeholder.
 */
public class JiaSimpleDraweeView extends SimpleDraweeView {

    public JiaSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JiaSimpleDraweeView(Context context) {
        super(context);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        load(url, null, null, true, null);
    }

    /**
     * Decodes the image at about width x height pixels (ignored when either is not positive, e.g.
     * a view not yet laid out).
     */
    public void setImageUrl(String url, int width, int height) {
        load(url, resizeOptions(width, height), null, true, null);
    }

    /**
     * autoPlayAnimations: whether an animated image (gif, webp) plays once loaded.
     */
    public void setImageUrl(String url, boolean autoPlayAnimations) {
        load(url, null, null, autoPlayAnimations, null);
    }

    /**
     * resizeOptions may be null; listener (may be null) hears when the image is set, with its size.
     */
    public void setImageUrl(String url, ResizeOptions resizeOptions, ControllerListener<? super ImageInfo> listener) {
        load(url, resizeOptions, null, true, listener);
    }

    /**
     * Shows the image at about width x height pixels, blurred with the given radius in pixels (a
     * background image).
     */
    public void setGBImageUrl(String url, int width, int height, int radius) {
        // A radius of 0 or less loads the image unblurred.
        load(url, resizeOptions(width, height), radius > 0 ? new BlurPostprocessor(radius) : null, true, null);
    }

    private static ResizeOptions resizeOptions(int width, int height) {
        // Returns null unless both sizes are positive, and load then leaves resizing out of the
        // request.
        return width > 0 && height > 0 ? new ResizeOptions(width, height) : null;
    }

    private void load(String url, ResizeOptions resizeOptions, Postprocessor postprocessor,
                      boolean autoPlayAnimations, ControllerListener<? super ImageInfo> listener) {
        // An empty or null url keeps the request null, which gives a controller with nothing to
        // load.
        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (resizeOptions != null) {
                builder.setResizeOptions(resizeOptions);
            }
            if (postprocessor != null) {
                builder.setPostprocessor(postprocessor);
            }
            request = builder.build();
        }
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(getController());
        // Without a listener the builder keeps its default of none.
        if (listener != null) {
            controllerBuilder.setControllerListener(listener);
        }
        setController(controllerBuilder.build());
    }

    /**
     * Blurs the decoded bitmap in place: three box-blur passes each way approximate a Gaussian.
     */
    private static final class BlurPostprocessor extends BasePostprocessor {
        /**
         * Three box passes in each direction smooth the result toward a Gaussian shape; a single
         * pass would leave visible blocky edges.
         */
        private static final int PASSES = 3;
        private final int radius;

        BlurPostprocessor(int radius) {
            this.radius = radius;
        }

        @Override
        public void process(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // An empty bitmap has no pixels to read, so it is left as it is.
            if (width == 0 || height == 0) {
                return;
            }
            // Copies the whole bitmap once, blurs the int array, and writes it back once at the
            // end. The buffer is sized for the longer side so it can hold either a row or a
            // column.
            int[] pixels = new int[width * height];
            int[] buffer = new int[Math.max(width, height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass blurs every row and then every column, so the blurs compound. The vertical
            // step uses a stride of width through the same array.
            for (int pass = 0; pass < PASSES; pass++) {
                for (int y = 0; y < height; y++) {
                    blurLine(pixels, y * width, 1, width, buffer);
                }
                for (int x = 0; x < width; x++) {
                    blurLine(pixels, x, width, height, buffer);
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /**
         * Averages each pixel of one row or column with its radius neighbours on both sides (edges
         * repeat), channel by channel.
         */
        private void blurLine(int[] pixels, int start, int step, int length, int[] buffer) {
            // Sums each channel over a window of 2·radius+1 pixels. At i=0 with radius 2, the
            // clamped indices -2..2 read p0, p0, p0, p1 and p2.
            int window = 2 * radius + 1;
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[start + clamp(i, length) * step];
                // The unsigned shift keeps alpha from 0 to 255. A signed shift would make opaque
                // pixels negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the average into the buffer rather than into pixels, because the sliding
                // window still needs this line's original values. Integer division rounds each
                // channel down.
                buffer[i] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step by dropping the pixel at i-radius and adding the one
                // at i+radius+1, both clamped. With radius 2 the window moves from -2..2 to -1..3,
                // replacing a p0 with p3.
                int out = pixels[start + clamp(i - radius, length) * step];
                int in = pixels[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
            // Copies the finished line back only after every average has been taken.
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = buffer[i];
            }
        }

        private static int clamp(int index, int length) {
            // Repeats the first or last pixel for positions outside the line, so the edges are not
            // darkened.
            return index < 0 ? 0 : (index >= length ? length - 1 : index);
        }

        @Override
        public String getName() {
            return "BlurPostprocessor";
        }

        @Override
        public CacheKey getPostprocessorCacheKey() {
            // Includes the radius so that images blurred with different radii are cached apart.
            return new SimpleCacheKey("blur=" + radius);
        }
    }
}
