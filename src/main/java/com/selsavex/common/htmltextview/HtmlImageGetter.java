package com.selsavex.common.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selsavex.common.fresco.callback.BitmapCallback;
import com.selsavex.common.fresco.loader.ImageLoader;

import java.net.URI;

/**
 * Supplies the images of HTML text shown in a TextView: each image shows the placeholder at first,
 * is loaded through Fresco, and then replaces the placeholder and the text is laid out again.
 * Images wider than the text are scaled down to its width; with matchParentWidth every image is
 * scaled to that width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Drawable placeholder;
    private final String baseUrl;
    private final boolean matchParentWidth;

    /**
     * @param baseUrl resolves relative image sources; null leaves them as they are
     */
    public HtmlImageGetter(TextView textView, Drawable placeholder, String baseUrl, boolean matchParentWidth) {
        this.textView = textView;
        this.placeholder = placeholder;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (placeholder != null) {
            int width = placeholder.getIntrinsicWidth() > 0 ? placeholder.getIntrinsicWidth() : availableWidth();
            int height = placeholder.getIntrinsicHeight() > 0 ? placeholder.getIntrinsicHeight() : width / 2;
            if (width > availableWidth()) {
                height = height * availableWidth() / width;
                width = availableWidth();
            }
            placeholder.setBounds(0, 0, width, height);
            urlDrawable.setDrawable(placeholder);
        }
        ImageLoader.loadBitmap(resolve(source), new BitmapCallback() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // The pipeline recycles its bitmap after this call.
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), copy);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int available = availableWidth();
                if (width > 0 && (matchParentWidth || width > available)) {
                    height = height * available / width;
                    width = available;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setDrawable(drawable);
                // Lay the text out again around the new size.
                textView.setText(textView.getText());
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        });
        return urlDrawable;
    }

    private String resolve(String source) {
        if (baseUrl == null || source == null || Uri.parse(source).isAbsolute()) {
            return source;
        }
        try {
            return URI.create(baseUrl).resolve(source).toString();
        } catch (IllegalArgumentException e) {
            return source;
        }
    }

    private int availableWidth() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /**
     * Stands in the text for one image: draws whatever drawable it holds now.
     */
    private static final class UrlDrawable extends Drawable {
        private Drawable drawable;

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            setBounds(drawable.getBounds());
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
        }
    }
}
