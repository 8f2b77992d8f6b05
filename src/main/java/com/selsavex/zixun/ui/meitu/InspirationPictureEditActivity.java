/*
 * Collects an album title and description, checks the title, and sends both through the
 * presenter's saveInspiration. The save callback then links a picture to the saved album, returns
 * a result, or opens the new album. initViews reads the three intent extras and fills the fields
 * in edit mode, and initData creates the presenter, so saving depends on both having run. A failed
 * save with status 500 shows a limit dialog that closes the screen when confirmed.
 */
package com.selsavex.zixun.ui.meitu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.model.meitu.SaveAtlasResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.mvp.InspirationActivityContract;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Creates or edits an album title and description. A bean extra means edit mode. A picture id
 * means the picture is added to the album after saving. The create flag returns the saved album to
 * the caller; an edited album goes back to its screen with RESULT_OK.
 */
@NBSInstrumented
public class InspirationPictureEditActivity extends BaseActivity<InspirationDetailPresenter> implements View.OnClickListener, InspirationActivityContract.DetailActionListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.right_btn)
    TextView mSaveBtn;

    @BindView(R.id.edit_text1)
    EditText mTitleEdit;

    @BindView(R.id.edit_text2)
    EditText mDesEdit;

    /**
     * Created on the first save and reused afterwards. The id entry is written only when
     * pictureBean is set, and pictureBean does not change after initViews.
     */
    HashMap<String, Object> saveParams;
    private InspirationPictureBean pictureBean;

    /**
     * True only when the activity was started through newCreateIntent with true; the saved album
     * then goes back to the caller instead of opening its detail screen.
     */
    private boolean isEditCreate;
    /**
     * When non-empty, a successful save is followed by addToInspiration for this picture instead
     * of the usual result handling.
     */
    private String picId;

    public static Intent newIntent(Context context) {
        return new Intent(context, InspirationPictureEditActivity.class);
    }

    public static Intent newCreateIntent(Context context, boolean isEdit) {
        Intent intent = new Intent(context, InspirationPictureEditActivity.class);
        intent.putExtra("extra_is_edit_create", isEdit);
        return intent;
    }

    public static Intent newIntentWithPicId(Context context, String picId) {
        Intent intent = InspirationPictureEditActivity.newIntent(context);
        intent.putExtra("extra_pic_id", picId);
        return intent;
    }

    public static Intent newIntentWithBean(Context context, InspirationPictureBean bean) {
        Intent intent = InspirationPictureEditActivity.newIntent(context);
        intent.putExtra("extra_bean", bean);
        return intent;
    }

    /**
     * Tapping click_container closes the screen without saving.
     */
    @OnClick(R.id.click_container)
    void close() {
        finish();
    }

    @Override
    protected void initViews() {
        this.pictureBean = getIntent().getParcelableExtra("extra_bean");
        this.picId = getIntent().getStringExtra("extra_pic_id");
        this.isEditCreate = getIntent().getBooleanExtra("extra_is_edit_create", false);
        // Edit mode fills both fields from the bean, puts the cursor at the end of the title and
        // enables save, because the title is already present.
        if (pictureBean != null) {
            mTitleTv.setText(R.string.edit_inspiration_album);
            mTitleEdit.setText(pictureBean.getTitle());
            mTitleEdit.setSelection(pictureBean.getTitle().length());
            mDesEdit.setText(pictureBean.getDescription());
            mSaveBtn.setEnabled(true);
        } else {
            mTitleTv.setText(R.string.create_inspiration_album);
        }
        mSaveBtn.setOnClickListener(this);
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks at the untrimmed text, so spaces alone enable the button; isInputValid
                // then rejects them.
                mSaveBtn.setEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String getPageName() {
        return pictureBean == null ? "page_linggan_create" : "page_linggan_edit";
    }

    private boolean isInputValid() {
        // The trimmed title must be 1 to 10 characters long. For example, "  abc " becomes "abc"
        // (3 characters) and passes, while an 11-character title fails and saveAtlas does nothing.
        String strTitle = mTitleEdit.getText().toString().trim();
        String strDes = mDesEdit.getText().toString().trim();
        if (strTitle.length() > 0 && strTitle.length() <= 10)
            return true;
        else
            return false;
    }

    private HashMap getSaveParams() {
        if (saveParams == null) {
            saveParams = new HashMap();
        }
        // Both values are trimmed, the same way isInputValid trims them.
        saveParams.put("title", mTitleEdit.getText().toString().trim());
        saveParams.put("description", mDesEdit.getText().toString().trim());
        if (pictureBean != null) {
            saveParams.put("id", pictureBean.getId());
        }
        return saveParams;
    }

    @Override
    protected void initData() {
        // Created here rather than in initViews; saveAtlas needs it.
        presenter = new InspirationDetailPresenter(this);
    }

    private void saveAtlas() {
        // Invalid input returns at once, with no message and no progress shown.
        if (isInputValid()) {
            showProgress();
            presenter.saveInspiration(getSaveParams(), new RemoteDataSource.RemoteResultCallback<SaveAtlasResult, Error>() {
                @Override
                public void onRemoteResultSuccess(SaveAtlasResult result) {
                    handleSaveResult(result);
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    handleError(error);
                }

                private void handleError(Error error) {
                    Toast.makeText(InspirationPictureEditActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                private void handleSaveResult(SaveAtlasResult result) {
                    if (result.isSuccess()) {
                        // With a picture id, the returned album id and the picture id are passed
                        // to addToInspiration, which ends the screen; if the returned id is empty,
                        // nothing more happens.
                        if (!TextUtils.isEmpty(picId)) {
                            if (!TextUtils.isEmpty(result.getResult().getId())) {
                                HashMap params = new HashMap();
                                params.put("inspiration_id", result.getResult().getId());
                                params.put("entity_id", picId);
                                params.put("entity_type", 2);
                                addToInspiration(params);
                            }
                        } else {

                            // Listeners such as InspirationEditActivity reload their lists on this
                            // event.
                            EventBus.getInstance().post(new AlbumChangedEvent());

                            // The create flag is checked first, then edit mode; a newly created
                            // album without the flag opens InspirationDetailActivity when it has
                            // an id.
                            if (isEditCreate) {
                                Intent intent = new Intent();
                                intent.putExtra("atlas", result.getResult());
                                setResult(RESULT_OK, intent);
                            } else if (pictureBean != null) {
                                setResult(RESULT_OK);
                            } else {
                                if (!TextUtils.isEmpty(result.getResult().getId())) {
                                    Intent intent = InspirationDetailActivity.createIntent(getContext(), result.getResult().getId());
                                    startActivity(intent);
                                }
                            }

                            // Runs after setResult, so the chosen result reaches the caller.
                            finish();
                        }
                    } else {
                        // Only status 500 shows a message; any other unsuccessful result leaves
                        // the screen as it is.
                        if (result.getStatusCode() == 500) {
                            ConfirmDialog.showIconDialog(InspirationPictureEditActivity.this.getContext(), "灵感集已达上限", "灵感集太多了，先去整理下已有灵感集的美图吧", "确定", R.drawable.icon_bucket, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    ConfirmDialog.getInstance().dismiss();
                                    finish();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, false);

                            // The dialog is changed after showIconDialog returns, through
                            // getInstance, so the views it adjusts already exist.
                            ConfirmDialog.getInstance().getExtraView().setVisibility(View.GONE);
                            ConfirmDialog.getInstance().getMessageView().setGravity(Gravity.LEFT);
                            ConfirmDialog.getInstance().getConfirmButton().setTextColor(ContextCompat.getColor(InspirationPictureEditActivity.this.getContext(), R.color.color_fe2b2b));
                        }
                    }
                }
            });
        }
    }

    private void addToInspiration(HashMap params) {
        // Any reply, successful or not, sets RESULT_OK and finishes the screen; only a network
        // failure keeps it open and shows a toast.
        presenter.addToInspiration(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                Toast.makeText(InspirationPictureEditActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            private void handleResult(BaseEntity result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the save button is routed here; the close area is bound through @OnClick.
        switch (v.getId()) {
            case R.id.right_btn:
                saveAtlas();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_picture_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below only wrap the superclass call with begin and end hooks of
        // the performance-monitoring agent.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
