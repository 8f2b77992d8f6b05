/*
 * Screen for writing a reply to a question with text plus images or one video. Chosen media live
 * in the adapter's list, and refreshVideo keeps any video at index 0. Results from the picker,
 * camera, image viewer and boot page arrive in onActivityResult and update that list. Submitting
 * runs a chain: if a video leads the list, a signature request and video publish come first, then
 * the local images are uploaded, then the reply is posted from the text, question id, uploaded
 * images and video. The send button is enabled when there is non-blank text or any media.
 */
package com.selsavex.zixun.ui.wenda;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.core.log.Logger;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.model.ImageModelEntity;
import com.selsavex.zixun.model.WriteReplyOpenParams;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.ImagePickActivity;
import com.selsavex.zixun.ui.ShowLargeImageActivity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.BootPageActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.VideoActivity;
import com.selsavex.zixun.ui.post.video.VideoPlayActivity;
import com.selsavex.zixun.ui.wenda.event.VideoResultHolder;
import com.selsavex.zixun.widget.recycler.VideoRecyclerAdapter;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCPublish;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class WriteReplyActivity extends BaseActivity<WriteReplyPresenter> implements View.OnClickListener, WriteReplyContract.WriteReplyView, VideoRecyclerAdapter.OnAddImageClickListener {

  /**
   * Extra key under which newIntent stores the serialized open parameters.
   */
  private static final String OPEN_PARAMS_KEY = "open_params_key";
  private EditText contentEdit;
  /**
   * Images for the reply payload: entries kept as-is from the adapter plus server-side entries
   * built after upload.
   */
  private final ArrayList<ImageEntity> selectedImages = new ArrayList<>(3);
  private RecyclerView recyclerView;
  private Button submitBtn;
  private VideoRecyclerAdapter adapter;
  private TextView wordCountView;
  private WriteReplyOpenParams params;
  private String questionId;
  private View imageLayout;
  private TextView titleView;
  /**
   * Slot limit for the media grid: 3 by default, raised to 4 by refreshVideo so a video takes a
   * slot of its own, and set back to 3 by setImageCountHit.
   */
  public int maxImageCount = 3;
  /**
   * True when this launch showed the boot page; it suppresses the delayed keyboard, and the
   * keyboard opens instead when that page returns under request 1003.
   */
  private boolean showBootPage;
  private TXUGCPublish publisher;
  /**
   * Video chosen for the reply; after a successful publish it also carries the file id, remote URL
   * and cover URL from the publish result.
   */
  private VideoFileEntity video;
  View leftHeadBtn;

  @Override
  protected void initViews() {
    // The first-launch flag is cleared right after the boot page starts, so only one launch shows
    // it.
    showBootPage = UserSession.isFirstLaunch();
    if (showBootPage) {
      startActivityForResult(new Intent(this, BootPageActivity.class), 1003);
      UserSession.setFirstLaunch(false);
    }
    imageLayout = findViewById(R.id.linear_imgs);
    imageLayout.setVisibility(View.GONE);
    leftHeadBtn = findViewById(R.id.left_head_btn);
    titleView = (TextView) findViewById(R.id.text_view);
    findViewById(R.id.image_view).setOnClickListener(this);
    findViewById(R.id.image_view1).setOnClickListener(this);

    contentEdit = (EditText) findViewById(R.id.edit_text);
    submitBtn = (Button) findViewById(R.id.btn_submit);
    wordCountView = (TextView) findViewById(R.id.text_view1);
    recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
    contentEdit.addTextChangedListener(contentWatcher);
    leftHeadBtn.setOnClickListener(this);
    submitBtn.setOnClickListener(this);
    recyclerView.setDrawingCacheEnabled(false);
    recyclerView.setItemAnimator(null);
    // A four-column grid, matching the highest slot limit reached with a video.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    adapter = new VideoRecyclerAdapter(this);
    adapter.setImageSizeDefault(maxImageCount);
    adapter.listener = this;
    recyclerView.setAdapter(adapter);
    updateSubmitState();
    // The presenter is created here, after the views are bound, because later loading and
    // submitting reach it through the presenter field.
    presenter = new WriteReplyPresenter(this);
    publisher = new TXUGCPublish(this);
    // A 500 ms delay lets the layout settle before the keyboard opens; it is skipped while the
    // boot page is covering the screen.
    imageLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!showBootPage) {
          KeyboardUtils.showKeyboard(WriteReplyActivity.this, contentEdit);
        }
      }
    }, 500);
  }

  @Override
  protected void onEvent(Object data) {

    if (data instanceof VideoResultHolder) {
      video = ((VideoResultHolder) data).getVideo();
      refreshVideo();
    }
  }

  @Override
  protected void loadData() {
    // An open-parameters JSON that cannot be parsed closes the screen at once, because the text
    // watcher and the publish listener write into params.
    params =
        JsonUtils.fromJson(openParams, WriteReplyOpenParams.class);
    if (params == null) {
      finish();
      return;
    }
    // The content is reset, so the prefill block below only runs if the parse result's setter
    // keeps text.
    params.setContent("");
    titleView.setText(params.getQuesTitle());
    if (!TextUtils.isEmpty(params.getQuestion_id())) {
      questionId = params.getQuestion_id();
    }
    // Preloaded images are appended to the adapter list. With a limit of 3, two images announce an
    // insertion at 0–1, while three images announce an insertion at 0–1 and a change at position
    // 2.
    if (params != null && params.getImages() != null && params.getImages().size() > 0) {
      int size = params.getImages().size();
      adapter.getUrls().addAll(params.getImages());
      if (size < maxImageCount) {
        adapter.notifyItemRangeInserted(0, size);
      } else if (size == maxImageCount) {
        adapter.notifyItemRangeInserted(0, maxImageCount - 1);
        adapter.notifyItemChanged(maxImageCount - 1);
      }
    }
    if (params != null && !TextUtils.isEmpty(params.getContent())) {
      contentEdit.setText(params.getContent());
      contentEdit.setSelection(params.getContent().length());
    }
    // The publish listener must be installed before any submit can call startPublish, which is why
    // it is set at the end of loading.
    setupPublishListener();
  }

  /**
   * Puts the current video at the head of the media list, replacing any earlier video there.
   * Submit, the image viewer and the viewer's result handler all depend on a video being at index
   * 0.
   */
  private void refreshVideo() {
    if (video == null) return;
    imageLayout.setVisibility(View.VISIBLE);
    // The limit becomes 4 so that a video does not take one of the three image slots.
    maxImageCount = 4;
    adapter.setImageSizeDefault(maxImageCount);
    ArrayList<ImageEntity> list = adapter.getUrls();
    ImageEntity videoItem = new ImageEntity();
    videoItem.setVideo(true);
    videoItem.setUrl(video.getVideoUrl());
    videoItem.setVideoUrl(video.getVideoUrl());
    // Only a video already at index 0 is removed, so a second recording replaces the first instead
    // of stacking.
    if (list.size() > 0 && list.get(0).isVideo()) {
      list.remove(0);
    }
    list.add(0, videoItem);
    adapter.notifyDataSetChanged();
    updateSubmitState();
  }

  /**
   * Continues the submit chain once the video publish finishes; retCode 0 means success.
   */
  private void setupPublishListener() {
    publisher.setListener(new TXRecordCommon.ITXVideoPublishListener() {
      @Override
      public void onPublishProgress(long uploadBytes, long totalBytes) {
      }

      @Override
      public void onPublishComplete(TXRecordCommon.TXPublishResult result) {
        if (result.retCode == 0) {
          if (video != null) {
            video.setFileId(result.videoId);
            video.setVideoUrl(result.videoURL);
            video.setVideoPreviewUrl(result.coverURL);
            params.setVideo(video);
            // One is subtracted for the video at index 0. For [video, image, image] this gives 2,
            // so images are uploaded next; for [video] alone it gives 0, and the reply is posted
            // at once.
            int imageSize = adapter.getUrls().size() - 1;
            if (imageSize > 0) {
              uploadImages();
            } else {
              submitReply();
            }
          }
        } else {
          // On a failed publish the progress indicator is dismissed and a toast shows the return
          // code; the reply is not posted.
          hideProgress();
          Toast.makeText(getContext(), "视频上传失败,错误码：" + result.retCode,
              Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Builds the launch intent, with the open parameters passed as a JSON string.
   */
  public static Intent newIntent(Context from, String openParams) {
    Intent intent = new Intent(from, WriteReplyActivity.class);
    intent.putExtra(OPEN_PARAMS_KEY, openParams);
    return intent;
  }

  /**
   * Blank text with no media disables the button: "   " trims to length 0. One picked image
   * enables it even when the text is empty.
   */
  private void updateSubmitState() {
    if (contentEdit.getText().toString().trim().length() > 0 || adapter.getUrls().size() > 0) {
      submitBtn.setEnabled(true);
      submitBtn.setBackgroundResource(R.drawable.shape_roundrect_d00);
    } else {
      submitBtn.setEnabled(false);
      submitBtn.setBackgroundResource(R.drawable.shape_roundrect_ccc);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.write_reply_layout;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    switch (view.getId()) {
      case R.id.left_head_btn:
        onBackPressed();
        break;
      case R.id.btn_submit:
        // A user with no stored user id is sent to phone login, and nothing is submitted on that
        // click.
        if (TextUtils.isEmpty(UserSession.getUserId())){
          startActivity(LoginByPhoneActivity.createIntent(getContext()));
        }else {
          submit();
        }
        break;
      case R.id.image_view:
        openGallery();
        break;
      case R.id.image_view1:
        openCamera();
        break;
      default:
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Asks for camera permission under request code 5, then opens video recording under request
   * 1001. When the permission is blocked, a dialog offers the settings intent through
   * SettingsIntentListener.
   */
  public void openCamera() {
    Permissions4M.get(this)
        .requestForce(true)
        .requestPermissions(Manifest.permission.CAMERA)
        .requestCodes(5)
        .requestListener(new ListenerWrapper.PermissionRequestListener() {
          @Override
          public void permissionGranted(int requestCode) {
            if (requestCode == 5) {
              tracker.trackEvent("create_new_video");
              Intent intent = VideoActivity.createIntent(WriteReplyActivity.this, 1);
              intent.putExtra("from", 1);
              startActivityForResult(intent, 1001);
            }
          }

          @Override
          public void permissionDenied(int requestCode) {

          }

          @Override
          public void permissionRationale(int requestCode) {
            Logger.log("请打开照相机权限");
          }
        })
        .requestPageType(0)
        .requestPage((requestCode, intent) -> {
          // The message is filled only for request code 5, the only code this method requests.
          String requestPermission = requestCode == 5 ?
                  "您好，我们需要使用您的相机权限\n点击前往设置页面开启" : "";
          new AlertDialogBuilder(this).builder().setMessage(requestPermission)
                  .setPositiveButton(R.string.confirm, new SettingsIntentListener(this, intent))
                  .setNegativeButton(R.string.cancel, null)
                  .setCancelable(false)
                  .show();
        })
        .request();
  }
  /**
   * Checks resolveActivity first, because startActivity throws when no activity can handle the
   * intent. The view argument is not read.
   */
  final void launchSettingsIntent(Intent intent, View view) {
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }
  /**
   * Asks for storage-read permission under request code 3, then opens the image picker under
   * request 1000.
   */
  public void openGallery() {
    Permissions4M.get(this)
        .requestForce(true)
        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        .requestCodes(3).requestListener(new ListenerWrapper.PermissionRequestListener() {
      @Override
      public void permissionGranted(int requestCode) {
        Logger.log("打开读写sd权限成功");
        // The picker's limit is the free slots: with limit 3 and one image already listed, 3 − 1 =
        // 2 more can be chosen.
        Intent intent = ImagePickActivity.createIntent(WriteReplyActivity.this,
                ImagePickActivity.withMaxCount(maxImageCount - adapter.getUrls().size()));
        startActivityForResult(intent, 1000);
      }

      @Override
      public void permissionDenied(int requestCode) {
        Logger.log("打开读写sd权限失败");
      }

      @Override
      public void permissionRationale(int requestCode) {
      }
    }).requestPageType(0)
            .requestPage((requestCode, intent) -> new AlertDialogBuilder(this).builder()
                    .setMessage("您好，我们需要使用您的SD卡权限\n请点击前往设置页面")
                    .setPositiveButton(R.string.confirm, new WriteReplyClickListener(this, intent))
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show())
            .request();
  }
  /**
   * Same resolve-then-start check as launchSettingsIntent.
   */
  final void launchIntentSafely(Intent intent, View view) {
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  /**
   * Shows progress and then picks the first step of the submit chain from what sits at index 0.
   */
  private void submit() {
    KeyboardUtils.hideKeyboard(this);
    showProgress();

    if (adapter.getUrls().size() > 0) {
      if (adapter.getUrls().get(0).isVideo()) {
        uploadVideo();
      } else {
        uploadImages();
      }
    } else {
      submitReply();
    }
  }

  /**
   * Uploads the local images and then posts the reply. Entries before adapter.localPostion go into
   * selectedImages unchanged, and those from that index on are uploaded.
   */
  private void uploadImages() {
    if (selectedImages.size() > 0) {
      selectedImages.clear();
    }
    selectedImages.addAll(adapter.getUrls().subList(0, adapter.localPostion));
    // When localPostion already reaches the end of the list there is nothing local to upload, so
    // the reply is posted directly.
    if (adapter.localPostion < adapter.getUrls().size()) {
      List<ImageEntity> selectedList
          = adapter.getUrls().subList(adapter.localPostion, adapter.getUrls().size());
      final ArrayList<String> images = new ArrayList<>();
      for (ImageEntity entity : selectedList) {
        if (!entity.isVideo()) {
          images.add(entity.getUrl().substring("file://".length()));
        }
      }
      // This list goes to the upload call and is read afterwards. On success its files are paired
      // by index with the server results, and on failure its size is compared with the number of
      // paths.
      final ArrayList<File> compressedImages = new ArrayList<>();
      ((WriteReplyPresenter) presenter).uploadImages(images, new RemoteDataSource.RemoteResultCallback<ImageModelEntity, Error>() {
        @Override
        public void onRemoteResultSuccess(ImageModelEntity result) {
          onUploadSuccess(result);
        }

        @Override
        public void onRemoteResultFail(Error error) {
          onUploadFail(error);
        }

        public void onUploadSuccess(ImageModelEntity imageModelEntity) {
          // Success needs response code "000" and a non-empty result list; otherwise a failure
          // toast is shown and the reply is not posted.
          if (imageModelEntity.response_code.equals("000") && imageModelEntity.result != null
              && imageModelEntity.result.size() > 0)
          {
            selectedImages.addAll(buildImageEntities(compressedImages, imageModelEntity.result));
            submitReply();
          } else {
            Toast.makeText(MyApp.getAppContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
          }
        }

        public void onUploadFail(Error error) {
          // Fewer files than paths means some images could not be compressed, so that case gets
          // its own message.
          if (!(compressedImages.size() == images.size())) {
            Toast.makeText(MyApp.getAppContext(), "选择图片中有无法压缩的图片，请重新选择", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(MyApp.getAppContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
          }
        }
      }, compressedImages);
    } else {
      submitReply();
    }
  }

  /**
   * Publishing runs asynchronously, and its outcome arrives in the listener set by
   * setupPublishListener.
   */
  private void startPublish(TXRecordCommon.TXPublishParam param) {
    showProgress();
    publisher.publishVideo(param);
  }

  /**
   * A server signature is required before the video can be published.
   */
  private void uploadVideo() {
    showProgress();
    ((WriteReplyPresenter) presenter).requestVideoSign(new RemoteDataSource.RemoteResultCallback<VideoSignEntity, Error>() {
      @Override
      public void onRemoteResultSuccess(VideoSignEntity result) {
        onSignSuccess(result);
      }

      @Override
      public void onRemoteResultFail(Error error) {
        onSignFail(error);
      }

      public void onSignSuccess(VideoSignEntity result) {
        TXRecordCommon.TXPublishParam param = new TXRecordCommon.TXPublishParam();
        param.signature = result.getSign();
        // At this point index 0 holds the video entry made by refreshVideo, whose videoUrl is the
        // local recording path.
        param.videoPath = adapter.getUrls().get(0).getVideoUrl();
        startPublish(param);
      }

      public void onSignFail(Error error) {
        Toast.makeText(WriteReplyActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Builds the success toast with the first four characters at 16sp and the text from the first 审
   * to the end at 14sp. The resource string must be at least four characters long and contain 审,
   * or setSpan rejects the range.
   */
  private void showSubmitSuccess() {
    String message = getString(R.string.write_reply_submit_ok);
    SpannableString ss = new SpannableString(message);
    ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(16.0F)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(14.0F)), message.indexOf("审"),
        message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ToastUtils.showWithIcon(ss, ContextCompat.getDrawable(getContext(), R.drawable.ic_send_sucess));
  }

  public void hideImageLayout() {
    imageLayout.setVisibility(View.GONE);
  }

  /**
   * Mirrors the text into params as it changes. After each edit it shows a count against 1000
   * characters, for example "12/1000", and re-checks the send button.
   */
  TextWatcher contentWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
      params.setContent(sequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (editable != null && editable.length() > 0) {
        wordCountView.setText(String.format("%d/%d",
            editable.length(), 1000));
      } else {
        wordCountView.setText(String.format("%d/%d",
            0, 1000));
      }
      updateSubmitState();
    }
  };

  /**
   * Last step of the submit chain. On success it shows the toast, returns RESULT_OK to the caller
   * and closes; on failure it shows the error text.
   */
  private void submitReply() {
    ((WriteReplyPresenter) presenter).postReply(buildReplyParams(), new RemoteDataSource
        .RemoteResultCallback<BaseEntity, Error>() {
      @Override
      public void onRemoteResultSuccess(BaseEntity result) {
        onSubmitSuccess(result);
      }

      @Override
      public void onRemoteResultFail(Error error) {
        onSubmitFail(error);
      }

      public void onSubmitSuccess(BaseEntity baseEntity) {
        showSubmitSuccess();
        setResult(Activity.RESULT_OK);
        finish();
      }

      public void onSubmitFail(Error error) {
        Toast.makeText(WriteReplyActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public void onStateRefresh() {
    super.onStateRefresh();
    // Re-checks the send button after the base state refresh, since that refresh may change what
    // is shown.
    updateSubmitState();
  }

  /**
   * Content is sent trimmed. question_id can be null when the open parameters carried none.
   * image_list and video are added only when present.
   */
  public HashMap buildReplyParams() {
    String content = contentEdit.getText().toString();
    final HashMap baseData = new HashMap();
    if (content != null)
      baseData.put("content", content.trim());
    baseData.put("question_id", questionId);
    if (selectedImages.size() > 0) {
      baseData.put("image_list", selectedImages);
    }
    if (video != null) {
      baseData.put("video", video);
    }
    return baseData;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are handled only for RESULT_OK; a cancelled picker, recorder or viewer changes
    // nothing.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1000:
          handleImageResult(data);
          break;
        case 1001:
          // The recorder returns its video as a parcelable under "video".
          video = data.getParcelableExtra("video");
          refreshVideo();
          break;
        // Coming back from the large-image viewer, the returned list replaces the media list, and
        // a video that was at index 0 is put back in front.
        case 1002:
          if (data != null) {
            ArrayList<ImageEntity> imgs = data.getParcelableArrayListExtra(
                "extra_img_list");
            if (imgs != null) {
              selectedImages.clear();
              selectedImages.addAll(imgs);
              // This reads index 0 before clearing, so the viewer can only have been reached with
              // at least one item in the list.
              ImageEntity entity = adapter.getUrls().get(0);
              adapter.getUrls().clear();
              adapter.getUrls().addAll(imgs);
              if (entity.isVideo()) {
                adapter.getUrls().add(0, entity);
              }
              adapter.notifyDataSetChanged();
            }
          }
          updateSubmitState();
          break;
        // The boot page has closed, so the keyboard that initViews held back is shown now.
        case 1003:
          if (contentEdit != null) {
            KeyboardUtils.showKeyboard(this, contentEdit);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void navigateToPickImage() {
    Intent intent = ImagePickActivity.createIntent(this,
        ImagePickActivity.withMaxCount(maxImageCount - adapter.getUrls().size()));
    startActivityForResult(intent, 1000);
  }

  private void handleImageResult(Intent data) {
    ArrayList<String> urls = data.getStringArrayListExtra("urlList");
    if (urls != null && urls.size() != 0) {
      imageLayout.setVisibility(View.VISIBLE);
      adapter.getUrls().size();
      int size = urls.size();
      for (int i = 0; i < size; ++i) {
        ImageEntity entity = new ImageEntity();
        entity.setUrl(String.format("file://%s", urls.get(i)));
        adapter.getUrls().add(entity);
      }
      adapter.notifyDataSetChanged();
    }
    updateSubmitState();
  }

  @Override
  public void setImageCountHit() {
    if (adapter.getImageUrls().size() > 0 && adapter.getImageUrls().get(0) != null
        && !adapter.getImageUrls().get(0).isVideo()) {
      maxImageCount = 3;
      adapter.setImageSizeDefault(maxImageCount);
      video = null;
    }
  }

  @Override
  public void showLargeImage(int position) {
    if (adapter.getUrls().get(position).isVideo()) {
      Intent intent = new Intent(this, VideoPlayActivity.class);
      intent.putExtra("video", video);
      intent.putExtra("from", 1);
      startActivity(intent);
    } else {
      if (adapter.getUrls().get(0).isVideo()) {
        --position;
      }
      Intent intent = ShowLargeImageActivity.createIntent(this, adapter.getImageUrls());
      intent.putExtra("extra_page_index", position);
      startActivityForResult(intent, 1002);
    }
  }

  @Override
  public void onBackPressed() {
    KeyboardUtils.hideKeyboard(this);
    super.onBackPressed();
  }

  /**
   * 根据指定的压缩图片集合，构建相应的数据集合
   *
   * @param compressedImageList 压缩图片集合
   * @param serverResult        服务器返回的图片上传结果集合
   * @return 最新构建的参数列表
   */
  private ArrayList<ImageEntity> buildImageEntities(ArrayList<File> compressedImageList,
                                                    ArrayList<ImageModelEntity.ImageModel> serverResult)
  {
    ArrayList<ImageEntity> list = new ArrayList<>(3);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the bounds are decoded, so outWidth and outHeight are filled without loading pixels.
    options.inJustDecodeBounds = true;
    for (int i = 0, size = compressedImageList.size(); i < size; ++i) {
      NBSBitmapFactoryInstrumentation.decodeFile(compressedImageList.get(i).getAbsolutePath(), options);
      ImageEntity entity = new ImageEntity();
      entity.setWidth(options.outWidth);
      entity.setHeight(options.outHeight);
      // Server result i is paired with compressed file i, so the server list must be at least as
      // long as the file list.
      entity.setUrl(serverResult.get(i).fileUrl);
      list.add(entity);
    }
    return list;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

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
