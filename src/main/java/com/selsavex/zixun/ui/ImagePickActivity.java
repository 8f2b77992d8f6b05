/*
 * Reads every image path from MediaStore once, when the views are set up, and shows them in a
 * four-column grid. The selected list is shared. The adapter draws each cell's check from it, the
 * item click toggles paths in it within maxCount, and the done button returns it as it is, in the
 * order the paths were picked.
 */
package com.selsavex.zixun.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * Picks up to a given number of the device's pictures, newest first; "done" returns their file
 * paths as "urlList".
 */
public class ImagePickActivity extends BaseActivity {

    private static final String EXTRA_MAX_COUNT = "extra_max_count";

    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Read from the extras, 1 when absent. With 0 or less no picture can be picked, because
     * selected.size() < maxCount never holds.
     */
    private int maxCount;

    /**
     * Extras for createIntent; for example, createIntent(context, withMaxCount(9)) allows nine
     * pictures.
     */
    public static Bundle withMaxCount(int count) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_MAX_COUNT, count);
        return extras;
    }

    public static Intent createIntent(Context context, Bundle extras) {
        return new Intent(context, ImagePickActivity.class).putExtras(extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pick;
    }

    @Override
    protected void initViews() {
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        setToolbarTitle(getString(R.string.image_pick_title));
        setRightText(getString(R.string.image_pick_done));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also returns RESULT_OK, with an empty list, when nothing is picked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("urlList", selected));
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_pick, loadImages()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // MediaStore's DATA column holds a bare file path, so the file scheme is added to
                // make it a URL.
                helper.<JiaSimpleDraweeView>getView(R.id.image_view).setImageUrl("file://" + item);
                helper.getView(R.id.check_view).setSelected(selected.contains(item));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String path = adapter.getItem(position);
                // Example with maxCount 3 and three picked: a tap on a picked cell removes it, and
                // a tap on any other cell shows the limit toast and changes nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    ToastUtils.show(getString(R.string.image_pick_max, maxCount));
                }
                // Rebinds only the tapped cell so its check view follows the list.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<String> loadImages() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 below is the path; DATE_ADDED DESC puts
        // the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
