/*
 * Fills the card from the SnapshotEntity in the intent. The share button renders the card's view
 * tree into a bitmap, writes it under a snapshot directory and finishes with the file's path. The
 * close button finishes without setting a result. A failed write keeps the activity open and shows
 * a toast, so the caller gets a path only after a successful save.
 */
package com.selsavex.zixun.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.share.SnapshotEntity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.utils.FileUtils;
import com.qjzx.o2o.R;

import java.io.File;
import java.io.IOException;

/**
 * A snapshot card of what is shared (picture, author, title, description and its link) to send as
 * a picture: "save and share" draws the card into a file and returns RESULT_OK with its path in the
 * "path" extra. The "source" extra tells where the share started.
 */
public class SnapshotActivity extends BaseActivity {

    private static final String EXTRA_ENTITY = "snapshot_entity";
    private static final String EXTRA_SOURCE = "source";

    private View card;

    public static Intent createIntent(Context context, SnapshotEntity entity, int source) {
        Intent intent = new Intent(context, SnapshotActivity.class);
        intent.putExtra(EXTRA_ENTITY, entity);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_snapshot;
    }

    @Override
    protected void initViews() {
        SnapshotEntity entity = getIntent().getParcelableExtra(EXTRA_ENTITY);
        // Without an entity, the views are filled from an empty SnapshotEntity instead of failing
        // on null.
        if (entity == null) {
            entity = new SnapshotEntity();
        }
        card = findViewById(R.id.snapshot_card);
        ((JiaSimpleDraweeView) findViewById(R.id.snapshot_image)).setImageUrl(entity.getImgUrl());
        JiaSimpleDraweeView portrait = (JiaSimpleDraweeView) findViewById(R.id.snapshot_portrait);
        // TextUtils.isEmpty treats both null and an empty string as empty, so the portrait is
        // hidden in either case.
        portrait.setVisibility(TextUtils.isEmpty(entity.getPortraitUrl()) ? View.GONE : View.VISIBLE);
        portrait.setImageUrl(entity.getPortraitUrl());
        ((TextView) findViewById(R.id.snapshot_title)).setText(entity.getTitle());
        ((TextView) findViewById(R.id.snapshot_description)).setText(entity.getDescription());
        ((TextView) findViewById(R.id.snapshot_link)).setText(entity.getCode());
        findViewById(R.id.snapshot_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare();
            }
        });
        findViewById(R.id.snapshot_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void saveAndShare() {
        // A card not yet laid out would give a zero-sized bitmap, which Bitmap.createBitmap
        // rejects. Measuring at the screen width with unbounded height, then laying it out at the
        // measured size, gives it real dimensions.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            card.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ARGB_8888 bitmaps start transparent, so the white fill keeps any area the card does not
        // paint from staying transparent in the saved picture.
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        try {
            File file = FileUtils.saveBitmap(FileUtils.getDirectory("snapshot"), bitmap, 90);
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            ToastUtils.show("快照保存失败");
        }
    }

    @Override
    public String getPageName() {
        return "page_snapshot";
    }

    @Override
    protected String getObjectId() {
        // A missing source extra is reported as "0".
        return String.valueOf(getIntent().getIntExtra(EXTRA_SOURCE, 0));
    }
}
