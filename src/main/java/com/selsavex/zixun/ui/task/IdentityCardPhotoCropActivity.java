/*
 * Lets the user crop a photo given by a file path and hands back the cropped JPEG's path. initData
 * loads the path into the clip view. Once the image is set, it derives a scale from the aspect
 * ratio and applies it through a posted runnable. The confirm text calls cropAndSave, which clips
 * on the calling thread, then compresses and writes the file on a new thread. When the worker is
 * done it messages a handler, which hides progress and finishes with RESULT_OK and "clip_path"
 * when a path was recorded. clipPath is written by the worker and read by the handler after that
 * message.
 */
package com.selsavex.zixun.ui.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.utils.FileUtils;
import com.selsavex.zixun.widget.jia.JiaClipDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class IdentityCardPhotoCropActivity extends BaseActivity {

    /**
     * Set by the generated binding. It both displays the photo and produces the cropped bitmap
     * through clip().
     */
    @BindView(R.id.cover_image)
    JiaClipDraweeView mCoverImage;

    /**
     * Read from "extra_image_path". If it is empty or missing, nothing is loaded.
     */
    private String imagePath;
    /**
     * Set by the worker only when the created file exists. Otherwise it stays null, and the
     * handler keeps the screen open.
     */
    private String clipPath;
    /**
     * Stays 1 unless the loaded image reports a positive width and height.
     */
    private float scale = 1;

    /**
     * The extra key must match the one initData reads.
     */
    public static Intent createIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, IdentityCardPhotoCropActivity.class);
        intent.putExtra("extra_image_path", imagePath);

        return intent;
    }

    @Override
    protected void initViews() {
        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setRightText(getString(R.string.confirm));
        setRightTextColor(R.color.color_text_black);
        // The confirm text is the only control here that starts cropping.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cropAndSave();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        imagePath = getIntent().getStringExtra("extra_image_path");
        if (!TextUtils.isEmpty(imagePath)) {
            mCoverImage.setImageUrl("file://" + imagePath, null, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // If the width is at least the height, scale is width/height, for example 1000/500 = 2.0.
                    // Otherwise it is height/width*360/334, for example 1000/500*360/334 ≈ 2.156.
                    if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                        if (imageInfo.getWidth() >= imageInfo.getHeight()) {
                            scale = (float) imageInfo.getWidth() / imageInfo.getHeight();
                        } else {
                            scale = (float) imageInfo.getHeight() / imageInfo.getWidth() * 360 / 334;
                        }
                    }
                    // If the width or height is not positive, this still applies the current
                    // scale, which starts at 1.
                    mCoverImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mCoverImage.setScale(scale);
                        }
                    });
                }
            });
        }
    }

    private void cropAndSave() {
        // Progress stays visible until the handler runs, and the worker sends the handler a
        // message on every path.
        showProgress();
        // clip() runs on the calling thread before the worker starts. The worker only compresses
        // and writes the bitmap it is handed.
        final Bitmap clipped = mCoverImage.clip();
        new Thread(new Runnable() {
            @Override
            public void run() {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality starts at 100 and drops by 10 on each loop pass.
                int options = 100;
                clipped.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Lower the JPEG quality while the output is larger than about 10 MB
                while (baos.toByteArray().length / 1048576 > 10) {
                    baos.reset();
                    options -= 10;
                    clipped.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // The name comes from the current time in milliseconds. If the returned file does
                // not exist, nothing is written and clipPath stays unset.
                File clippedFile = FileUtils.createFile(System.currentTimeMillis() + ".jpg");
                if (clippedFile.exists()) {
                    // clipPath is recorded before the write is attempted.
                    clipPath = clippedFile.getAbsolutePath();
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(clippedFile);
                        // Writes the whole final compressed buffer in a single call.
                        fileOutputStream.write(baos.toByteArray());
                        fileOutputStream.flush();
                    } catch (FileNotFoundException e) {
                        // Write errors are only printed to the stack trace. The handler is still
                        // notified afterwards.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Recycling happens in the finally block, after the write. The isRecycled
                        // check prevents recycling the bitmap twice.
                        if (!clipped.isRecycled()) {
                            clipped.recycle();
                        }
                    }
                }
                // The message code 1 is not inspected by the handler. Any message triggers its
                // completion step.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_card_crop;

    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates it. Here that is
     * the thread constructing the activity, so handleMessage can hide progress and finish the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            // With no recorded path, progress is hidden but the screen stays open, so the user can
            // confirm again.
            if (!TextUtils.isEmpty(clipPath)) {
                Intent intent = new Intent();
                // "clip_path" is the extra key under which the caller receives the saved file's
                // path.
                intent.putExtra("clip_path", clipPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
