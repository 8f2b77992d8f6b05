/*
 * Collects a text post's title, body and list of pictures, then sends them through the presenter's
 * createNote, either as a post or as a draft. initData reads the intent extras and turns the place
 * id into a topic id (from 3) or a community id. initPresenter reads the draftId that initData
 * set, and a non-empty one fetches the draft and fills the fields. Each picked picture is copied
 * to a local file and uploaded on its own, and only the address the server returns is kept in the
 * images list, which the grid shows and buildParams sends. The publish button and the back-key
 * dialog both end in createNote and differ only in the is_draft flag.
 */
package com.selsavex.zixun.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.model.post.PostEntityResult;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.post.presenter.WritePostPresenter;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.utils.FileUtils;
import com.qjzx.o2o.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a post: a title, its text and up to nine pictures, in a community or a topic when it was
 * opened from one. Leaving with something written offers to keep it as a draft; a draft opens
 * here to be finished. A published post is announced with an {@link EventMessage} of the place it
 * was written from (1 home, 2 community, 3 topic, 5 my forum).
 */
public class NewWritePosterActivity extends BaseActivity<WritePostPresenter> {

    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_DRAFT_ID = "extra_draft_id";
    /**
     * Request code for the picture chooser; onActivityResult acts only on results carrying this
     * value.
     */
    private static final int REQUEST_PICK_IMAGE = 3001;
    /**
     * Cap on pictures: the upload callback stops adding at this count, and updateAddImageButton
     * hides the add button once it is reached.
     */
    private static final int MAX_IMAGES = 9;

    private EditText titleEdit;
    private EditText contentEdit;
    private TextView communityView;
    private BaseQuickAdapter<String, BaseViewHolder> imageAdapter;
    /**
     * Holds uploaded picture addresses, not local paths. The adapter is built on this same list
     * object, so a direct change here only shows after notifyDataSetChanged.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private String placeId;
    private String placeTitle;
    private int from;
    private String draftId;
    /**
     * The intent sets at most one of communityId and topicId, but a loaded draft overwrites both
     * with the draft's own values.
     */
    private String communityId;
    private String topicId;

    /**
     * Opens with no place: the id and title are empty, so initData sets neither id and the place
     * label is hidden.
     */
    public static Intent createIntent(Context context, int from) {
        return createIntent(context, "", "", from);
    }

    public static Intent createIntent(Context context, String id, int from) {
        return createIntent(context, id, "", from);
    }

    /**
     * @param id    the community (from 2) or the topic (from 3) the post goes to
     * @param title its name, shown above the post
     */
    public static Intent createIntent(Context context, String id, String title, int from) {
        Intent intent = new Intent(context, NewWritePosterActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /**
     * A draft intent carries no place extras, and from is fixed at 5, so publishing a draft
     * announces it as my forum.
     */
    public static Intent createDraftIntent(Context context, String draftId) {
        Intent intent = new Intent(context, NewWritePosterActivity.class);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        intent.putExtra(EXTRA_FROM, 5);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_write_poster;
    }

    @Override
    public String getPageName() {
        return "page_new_note";
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.post_write_title));
        setRightText(getString(R.string.post_publish));
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        communityView = (TextView) findViewById(R.id.tv_community);
        RecyclerView imageList = (RecyclerView) findViewById(R.id.image_list);
        // Three columns, so nine pictures fill three rows.
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_write_post_image, images) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                ((JiaSimpleDraweeView) holder.getView(R.id.image)).setImageUrl(url);
                // Registers the delete button as a child click, so onItemChildClick below receives
                // that row's position.
                holder.addOnClickListener(R.id.delete);
            }
        };
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the images list passed in above, so removing the row
                // removes the address too. A count that drops below nine brings the add button
                // back.
                imageAdapter.remove(position);
                updateAddImageButton();
            }
        });
        imageList.setAdapter(imageAdapter);
        findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    @Override
    protected void initData() {
        placeId = getIntent().getStringExtra(EXTRA_ID);
        placeTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // Without the extra, from defaults to 1 (home).
        from = getIntent().getIntExtra(EXTRA_FROM, 1);
        draftId = getIntent().getStringExtra(EXTRA_DRAFT_ID);
        // An empty id leaves both ids null. With an id, from 3 makes it a topic and any other
        // value a community.
        if (!TextUtils.isEmpty(placeId)) {
            if (from == 3) {
                topicId = placeId;
            } else {
                communityId = placeId;
            }
        }
        // Hides the label when the title is empty, which is the case for draft and no-place
        // intents until a draft loads.
        showPlace(placeTitle);
    }

    @Override
    protected void initPresenter() {
        presenter = new WritePostPresenter(this);
        // Only a draft intent has a draftId, so only that intent triggers the fetch.
        if (!TextUtils.isEmpty(draftId)) {
            loadDraft();
        }
    }

    private void showPlace(String title) {
        if (TextUtils.isEmpty(title)) {
            communityView.setVisibility(View.GONE);
        } else {
            communityView.setVisibility(View.VISIBLE);
            communityView.setText("#" + title);
        }
    }

    private void loadDraft() {
        showProgress();
        // Fills the form from a saved draft; the callback replaces whatever the fields hold.
        presenter.loadDraft(draftId, new RemoteDataSource.RemoteResultCallback<PostEntityResult, Error>() {
            @Override
            public void onRemoteResultSuccess(PostEntityResult entity) {
                PostItemBean draft = entity.getResult();
                // A failed response or a missing draft shows the server's message and leaves the
                // form empty.
                if (!entity.isSuccess() || draft == null) {
                    ToastUtils.show(entity.getMessage());
                    return;
                }
                titleEdit.setText(draft.getTitle());
                contentEdit.setText(draft.getContent());
                // The draft's ids replace the ones taken from the intent, because a draft intent
                // carries no place.
                communityId = draft.getCommunityId();
                topicId = draft.getTopicId();
                showPlace(draft.getCommunityTitle());
                // Clearing first means a second load replaces the pictures instead of appending to
                // them.
                images.clear();
                if (draft.getImageList() != null) {
                    images.addAll(draft.getImageList());
                }
                // The list was changed directly rather than through the adapter, so the grid has
                // to be told.
                imageAdapter.notifyDataSetChanged();
                updateAddImageButton();
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // When no app can pick images, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass, so a cancelled pick or a result with no URI is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String path = copyToFile(data.getData());
            if (path != null) {
                uploadImage(path);
            }
        }
    }

    /**
     * The picked picture as a file of its own, which the upload reads.
     */
    private String copyToFile(Uri uri) {
        // A file URI already names a readable path, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content URIs are copied into the "pick" directory under a timestamped name. The name
        // always ends in .jpg, whatever the picture's format.
        File file = new File(FileUtils.getDirectory("pick"), "pick_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadImage(String path) {
        showProgress();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        presenter.uploadImages(paths, new RemoteDataSource.RemoteResultCallback<ImageModelEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ImageModelEntity entity) {
                // Success requires the response code "000" and a non-null result; anything else
                // shows the upload-failure message.
                if ("000".equals(entity.response_code) && entity.result != null) {
                    for (ImageModelEntity.ImageModel image : entity.result) {
                        // The cap is checked per returned image. For example, with 8 pictures held
                        // and two returned, only the first is added.
                        if (images.size() < MAX_IMAGES) {
                            images.add(image.fileUrl);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    updateAddImageButton();
                } else {
                    ToastUtils.show(R.string.post_image_upload_fail);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(R.string.post_image_upload_fail);
            }
        }, null);
    }

    /**
     * Shown while fewer than nine pictures are held, hidden at nine.
     */
    private void updateAddImageButton() {
        findViewById(R.id.add_image).setVisibility(images.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
    }

    /**
     * Both publish and saveDraft call this; they differ only in the draft flag. The title and body
     * are trimmed, and draft_id is sent whenever the screen opened from a draft.
     */
    private HashMap<String, Object> buildParams(boolean draft) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString().trim());
        params.put("content", contentEdit.getText().toString().trim());
        // Sends a copy, so later edits to images do not change the map already handed to the
        // presenter.
        params.put("image_list", new ArrayList<>(images));
        params.put("is_draft", draft ? 1 : 0);
        if (!TextUtils.isEmpty(communityId)) {
            params.put("community_id", communityId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(draftId)) {
            params.put("draft_id", draftId);
        }
        return params;
    }

    /**
     * The checks run in this order: a title is required, then a body or at least one picture, then
     * a login. Input problems are therefore reported before the user is sent to log in.
     */
    private void publish() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.show(R.string.post_title_empty);
            return;
        }
        // Either one is enough. For example, an empty body with one picture passes.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && images.isEmpty()) {
            ToastUtils.show(R.string.post_content_empty);
            return;
        }
        if (!UserSession.isLoggedIn()) {
            toLogin();
            return;
        }
        showProgress();
        presenter.createNote(buildParams(false), new RemoteDataSource.RemoteResultCallback<PostListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(PostListEntity entity) {
                if (entity.isSuccess()) {
                    ToastUtils.show(R.string.post_publish_success);
                    // Only a publish posts the event, carrying the from value (1, 2, 3 or 5);
                    // saving a draft posts none.
                    EventBus.getInstance().post(new EventMessage(from));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * Saves through the same call with is_draft set to 1. On failure the screen stays open, so the
     * user can retry or leave.
     */
    private void saveDraft() {
        showProgress();
        presenter.createNote(buildParams(true), new RemoteDataSource.RemoteResultCallback<PostListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(PostListEntity entity) {
                if (entity.isSuccess()) {
                    ToastUtils.show(R.string.post_draft_saved);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * Something written by a logged-in user may be kept as a draft before leaving.
     */
    @Override
    public void onBackPressed() {
        // Counts as written when any of the title, the body or the picture list is non-empty.
        boolean written = !TextUtils.isEmpty(titleEdit.getText().toString().trim())
                || !TextUtils.isEmpty(contentEdit.getText().toString().trim()) || !images.isEmpty();
        // With nothing written, or with no logged-in user, the screen closes at once with no
        // dialog.
        if (!written || !UserSession.isLoggedIn()) {
            super.onBackPressed();
            return;
        }
        new AlertDialogBuilder(this).builder()
                .setMessage(getString(R.string.post_save_draft_ask))
                .setPositiveButton(R.string.post_save_draft, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDraft();
                    }
                })
                .setNegativeButton(R.string.post_not_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without saving; whatever was written is discarded.
                        finish();
                    }
                })
                .show();
    }
}
