/*
 * Two photo fields decide the submit path: photoPath holds a freshly cropped local file still to
 * upload, photoUrl the address the server already has. Picking goes gallery, then the crop
 * activity, then the preview. Submit checks the name, the ID number and the photo, then either
 * sends at once or uploads the file first and sends from the upload's callback. getAuthenticParams
 * builds the body from the two text fields and photoUrl, so every path to sendForm sets photoUrl
 * first. On success the host activity, which must implement AuthenticationView, swaps in the
 * result page.
 */
package com.selsavex.zixun.ui.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.model.task_center.AuthenticResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.task.IdentityCardPhotoCropActivity;
import com.selsavex.zixun.ui.task.contract.AuthenticContract;
import com.selsavex.zixun.ui.task.contract.AuthenticationView;
import com.selsavex.zixun.ui.task.presenter.AuthenticPresenter;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The identity check's form: real name, ID number and a photo of the ID card, picked from the
 * gallery and cropped. The photo is uploaded first, then the form is sent with its address; a sent
 * form shows the pending page. A rejected check opens it filled with what was sent.
 */
public class AuthenticationEditFragment extends BaseFragment<AuthenticPresenter> implements AuthenticContract.AuthenticView, View.OnClickListener {

    /**
     * Request codes keep the two results apart in onActivityResult: a pick leads to a crop, and
     * only a crop sets the photo.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    /**
     * Accepts 15 digits, or 17 digits followed by a digit or an X in either case; 16 digits, or an
     * X anywhere but last, fails both branches.
     */
    private static final String ID_CARD_REGEX = "^\\d{15}$|^\\d{17}[\\dXx]$";

    private EditText mNameEt;
    private EditText mIdCardEt;
    private JiaSimpleDraweeView mPhotoIv;

    /**
     * The cropped photo still to upload, or null.
     */
    private String photoPath;
    /**
     * The uploaded photo's address: the one sent before, or the new one once uploaded.
     */
    private String photoUrl;

    /**
     * The result may be null, which leaves the form empty; initData reads it back under the same
     * key.
     */
    public static BaseFragment newInstance(AuthenticResult result) {
        AuthenticationEditFragment fragment = new AuthenticationEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentication_edit;
    }

    @Override
    protected void initViews() {
        mNameEt = (EditText) findViewById(R.id.et_real_name);
        mIdCardEt = (EditText) findViewById(R.id.et_id_card);
        mPhotoIv = (JiaSimpleDraweeView) findViewById(R.id.iv_photo);
        mPhotoIv.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.click_container).setOnClickListener(this);
        presenter = new AuthenticPresenter(this);
    }

    @Override
    protected void initData() {
        // Refilling photoUrl lets a resubmission skip the upload when no new photo is picked.
        AuthenticResult result = getArguments().getParcelable("extra_result");
        if (result != null) {
            mNameEt.setText(result.getRealName());
            mIdCardEt.setText(result.getIdCard());
            photoUrl = result.getPhotoUrl();
            if (!TextUtils.isEmpty(photoUrl)) {
                mPhotoIv.setImageUrl(photoUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.click_container:
                // Tapping the surrounding container closes the whole activity, not just this form.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or cropper returns without data and changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            String path = getPath(data.getData());
            if (!TextUtils.isEmpty(path)) {
                // A URI that resolves to no path does not open the crop screen.
                startActivityForResult(IdentityCardPhotoCropActivity.createIntent(getContext(), path), REQUEST_CROP);
            }
        } else if (requestCode == REQUEST_CROP) {
            // From here both fields may be set, and submit takes the upload path because photoPath
            // is checked first.
            photoPath = data.getStringExtra("clip_path");
            // The preview needs the file scheme, since photoPath is a bare filesystem path.
            mPhotoIv.setImageUrl("file://" + photoPath);
        }
    }

    /**
     * Resolves a picked image to a filesystem path: file URIs carry it directly, content URIs are
     * queried for the MediaStore DATA column, and a null cursor or an empty result gives null. The
     * cursor is closed in finally on every return.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        if (!mIdCardEt.getText().toString().trim().matches(ID_CARD_REGEX)) {
            ToastUtils.show("请输入正确的身份证号");
            return;
        }
        // Either a new local file or an earlier address satisfies the photo check.
        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(photoUrl)) {
            ToastUtils.show("请上传身份证照片");
            return;
        }
        showProgress();
        // Without a new file, photoUrl already holds the earlier address, so the form goes out
        // without an upload.
        if (TextUtils.isEmpty(photoPath)) {
            sendForm();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoPath);
        presenter.uploadImages(paths, new RemoteDataSource.RemoteResultCallback<ImageModelEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ImageModelEntity entity) {
                // Only the first file's address is used, as just one path is sent; an empty result
                // counts as a failed upload.
                if (entity.result != null && !entity.result.isEmpty()) {
                    photoUrl = entity.result.get(0).fileUrl;
                    // Clearing photoPath makes a later resubmit reuse this address instead of
                    // uploading again.
                    photoPath = null;
                    showProgress();
                    sendForm();
                } else {
                    ToastUtils.show("照片上传失败");
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("照片上传失败");
            }
        }, null);
    }

    private void sendForm() {
        presenter.submitAuthentic(new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                // The cast requires the host activity to implement AuthenticationView; a rejected
                // answer toasts the server's message instead.
                if (entity.isSuccess()) {
                    ((AuthenticationView) getActivity()).showResultFragment();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * The trimmed name and ID number plus photoUrl, under the keys the request body uses.
     */
    @Override
    public HashMap getAuthenticParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("real_name", mNameEt.getText().toString().trim());
        params.put("id_card", mIdCardEt.getText().toString().trim());
        params.put("photo_url", photoUrl);
        return params;
    }

    @Override
    protected String getPageName() {
        return "page_renzheng_bianji";
    }
}
