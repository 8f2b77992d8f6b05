/*
 * The images list is the single state shared by the pager adapter, the index label, deletion and
 * the result. Deleting removes the page on show, sets deleted and refreshes the pager. The
 * overridden finish then returns the shortened list however the screen closes, including a tap on
 * a picture. The adapter answers POSITION_NONE, so every page is rebuilt after a change.
 */
package com.selsavex.zixun.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaPhotoDraweeView;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * Pictures over the whole screen, one per page, zoomable; a tap on a picture closes the screen.
 * Extras: "extra_img_list" the pictures, "extra_page_index" the first page, "extra_show_btn"
 * whether the delete button shows (default true). After deletions the screen returns RESULT_OK
 * with the pictures left in "extra_img_list".
 */
public class ShowLargeImageActivity extends BaseActivity {

    private static final String EXTRA_IMAGES = "extra_img_list";
    private static final String EXTRA_PAGE_INDEX = "extra_page_index";
    private static final String EXTRA_SHOW_BUTTON = "extra_show_btn";

    private ArrayList<ImageEntity> images;
    private ViewPager pager;
    private TextView indexText;
    /**
     * Set by any deletion; without it finish sets no result and the caller sees the default
     * RESULT_CANCELED.
     */
    private boolean deleted;

    public static Intent createIntent(Context context, ArrayList<ImageEntity> images) {
        Intent intent = new Intent(context, ShowLargeImageActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        return intent;
    }

    public static Intent createIntent(Context context, ArrayList<ImageEntity> images, int position) {
        Intent intent = createIntent(context, images);
        intent.putExtra(EXTRA_PAGE_INDEX, position);
        return intent;
    }

    public static Intent createIntent(Context context, ArrayList<ImageEntity> images, int position, boolean showButton) {
        Intent intent = createIntent(context, images, position);
        intent.putExtra(EXTRA_SHOW_BUTTON, showButton);
        return intent;
    }

    /**
     * Wraps one picture in a list and opens it on page 0.
     */
    public static Intent createIntent(Context context, ImageEntity image, boolean showButton) {
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(image);
        return createIntent(context, images, 0, showButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_large_image;
    }

    @Override
    protected void initViews() {
        images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        // A missing list becomes empty, so the adapter counts zero pages and the label stays
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        pager = (ViewPager) findViewById(R.id.large_image_pager);
        indexText = (TextView) findViewById(R.id.large_image_index);
        View deleteButton = findViewById(R.id.large_image_delete);
        // The delete button shows unless the caller passed false.
        deleteButton.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_BUTTON, true) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDelete();
            }
        });
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0);
        // Clamps the start page to the list: position 5 with three images gives min(5, 2) = 2, and
        // an empty list gives max(0, -1) = 0. The false skips the scroll animation.
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        // Needed for page 0: the pager is already on that page, so no onPageSelected call sets the
        // label.
        showIndex();
    }

    private void showIndex() {
        // For example, the second of three pictures reads "2/3".
        indexText.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    /**
     * Asks before the picture on show is deleted; its cancel button only closes the question.
     */
    private void askDelete() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_delete_image);
        View cancel = dialog.findViewById(R.id.delete_cancel);
        // The cancel button carries its dialog as the tag, which dismissDialog reads back to close
        // it.
        cancel.setTag(dialog);
        cancel.setOnClickListener(LargeImageClickListener.INSTANCE);
        dialog.findViewById(R.id.delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the question before the list changes, including when the last deletion
                // finishes the screen.
                dialog.dismiss();
                deleteCurrent();
            }
        });
        dialog.show();
    }

    /**
     * Closes the dialog whose view was clicked (the dialog is the view's tag).
     */
    static void dismissDialog(View view) {
        ((Dialog) view.getTag()).dismiss();
    }

    private void deleteCurrent() {
        // Keeps remove away from an empty list, where index 0 would throw.
        if (images.isEmpty()) {
            return;
        }
        // remove(int) drops by index, here the page on show.
        images.remove(pager.getCurrentItem());
        deleted = true;
        if (images.isEmpty()) {
            finish();
            // Deleting the last picture closes the screen; finish then returns RESULT_OK with an
            // empty list.
            return;
        }
        // With POSITION_NONE the pager rebuilds its pages and stays on the same index, or moves to
        // the new last page when the last one was removed. For example, with three images, a
        // delete on 3/3 shows 2/2.
        pager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    @Override
    public void finish() {
        // Only after deletions; the result must be set before super.finish() to reach the caller.
        if (deleted) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_IMAGES, images);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        return "page_large_image";
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JiaPhotoDraweeView photo = new JiaPhotoDraweeView(container.getContext());
            photo.setImageUrl(images.get(position).getUrl());
            photo.setOnPhotoTapListener(new JiaPhotoDraweeView.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Goes through the overridden finish, so deletions are returned here too.
                    finish();
                }
            });
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem added, which is also its key object.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager no page keeps its place, so notifyDataSetChanged re-creates them all
            // and a deleted picture never stays on screen.
            return POSITION_NONE;
        }
    }
}
