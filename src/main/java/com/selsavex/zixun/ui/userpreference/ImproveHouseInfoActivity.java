/*
 * Screen where the user fills in seven house-info rows: decoration stage, styles, house type,
 * district, building name, area and decoration type. Each row is a section view whose row_des or
 * row_edit child holds the value, and the views themselves are the only store of the form. On
 * start the presenter fetches saved info and copies non-empty values into the rows. Rows are then
 * changed through a chooser activity (results under 1001/1002), wheel pickers, an address dialog
 * behind a storage-permission check, or direct typing, and getPreferenceMap reads them back as
 * keyed values for the presenter contract. Submitting asks the presenter for a red-packet result;
 * on success a dialog is shown whose close posts refresh events and opens an app URI.
 */
package com.selsavex.zixun.ui.userpreference;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.event.HouseInfoUpdateEvent;
import com.selsavex.zixun.event.refresh.RefreshEvent;
import com.selsavex.zixun.model.user.BaseRedPacketEntity;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.model.user.UserPreferenceInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.dialog.AddressSelectDialog;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.userpreference.fragment.HouseInfoAsyncDialogFragment;
import com.selsavex.zixun.ui.userpreference.presenter.UserPreferenceContract;
import com.selsavex.zixun.ui.userpreference.presenter.UserPreferencePresenter;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.util.permission.PermissionHelper;
import com.selsavex.zixun.widget.ArrayWheelPicker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@NBSInstrumented
public class ImproveHouseInfoActivity extends BaseActivity<UserPreferencePresenter>
    implements View.OnFocusChangeListener ,
               AddressSelectDialog.AddressSelectListener,
               UserPreferenceContract.UserPreferenceView {

    /**
     * Row ids in the order shared by the title array, the fill code and getPreferenceMap. Index i
     * is the i-th title and the i-th map key, so index 4 is the building-name edit row (section5)
     * and index 5 is the area edit row (section6).
     */
    private static final int[] sectionIds = new int[]{
        R.id.section1, R.id.section2, R.id.section3,
        R.id.section4, R.id.section5, R.id.section6,
        R.id.section7
    };

    /**
     * Coupon hint, shown only while the session says the red packet has not been received. It is
     * hidden again once a successful submit reports the packet received.
     */
    @BindView(R.id.icon_4999)
    TextView mCouponTv;

    /**
     * The "more" label; its parent container is what collapseMoreItems slides away.
     */
    @BindView(R.id.tv_more)
    TextView mMoreTv;

    /**
     * Both pickers are created on first use and then kept, so a later opening reuses the same
     * popup and data.
     */
    private ArrayWheelPicker<String> houseTypePicker;
    private ArrayWheelPicker<String> decorationPicker;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ImproveHouseInfoActivity.class);
        return intent;
    }

    /**
     * One handler for the five tappable rows, the submit button, the "more" label and the outer
     * container. The two typing rows (section5 and section6) are not listed because they are
     * edited in place.
     */
    @OnClick({R.id.section1,
        R.id.section2,
        R.id.section3,
        R.id.section4,
        R.id.section7,
        R.id.right_btn, R.id.tv_more, R.id.click_container})
    void viewsClick(View view) {
        // Hiding the keyboard and moving focus to the tapped view takes focus off any edit row
        // before a picker, dialog or other screen opens.
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        view.requestFocus();
        switch (view.getId()) {
            case R.id.tv_more:
                collapseMoreItems();
                break;
            case R.id.right_btn:
                submitHouseInfo();
                break;
            case R.id.section1:
                TextView stageText = (TextView) findViewById(R.id.section1).findViewById(R.id.row_des);
                // The row's current text goes to the chooser as its preselection. Type 0 is used
                // here and type 1 for styles; the result comes back to onActivityResult under 1001
                // or 1002.
                startActivityForResult(PreferAndStageActivity.newIntent(getContext(), 0,
                    stageText.getText().toString()), 1001);
                break;
            case R.id.section2:
                TextView styleText = (TextView) findViewById(R.id.section2).findViewById(R.id.row_des);
                startActivityForResult(PreferAndStageActivity.newIntent(getContext(), 1,
                    styleText.getText().toString()), 1002);
                break;
            case R.id.section3:
                showHouseTypePicker();
                break;
            case R.id.section4:
                // Above API 21 the address dialog opens only after the permission callback grants
                // access; on 21 and below it opens directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    requestStoragePermissionForAddress();
                } else {
                    showAddressDialog();
                }
                break;
            case R.id.click_container:
                // Tapping the outer container closes the screen without submitting anything.
                finish();
                break;
            case R.id.section7:
                showDecorationPicker();
                break;
        }
    }

    @Override
    protected void initViews() {
        mCouponTv.setVisibility(UserSession.isRedPacketReceived() ? View.GONE : View.VISIBLE);
        // The title array must have no more than seven entries, because each index i is looked up
        // in sectionIds[i]; extra titles would run past the id table.
        String[] sectionTitles = getResources().getStringArray(R.array.improve_info_items);
        for (int i = 0; i < sectionTitles.length; i++) {
            View view = findViewById(sectionIds[i]);
            TextView title = (TextView) view.findViewById(R.id.row_name);
            title.setText(sectionTitles[i]);
            // Index 4 is the building-name row. It gets a hint, a Next action that moves on to the
            // area field, and the focus listener that puts the cursor after existing text.
            if (i == 4) {
                EditText buildingNameEditext = (EditText) view.findViewById(R.id.row_edit);
                buildingNameEditext.setHint("请输入所在小区名称");
                buildingNameEditext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                buildingNameEditext.setOnFocusChangeListener(this);
            } else if (i == 5) {
                TextView square = (TextView) view.findViewById(R.id.row_tag);
                square.setVisibility(View.VISIBLE);
                square.setText("㎡");
                EditText buildingNameEditext = (EditText) view.findViewById(R.id.row_edit);
                buildingNameEditext.setHint("请输入房屋面积");
                buildingNameEditext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                buildingNameEditext.setImeOptions(EditorInfo.IME_ACTION_DONE);
                buildingNameEditext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before loadHouseInfo, which uses it straight away.
        mPresenter = new UserPreferencePresenter(this);
        loadHouseInfo();
    }

    private void loadHouseInfo() {
        // Loaded values only fill rows. A failed load closes the screen, so the form is never left
        // open empty after an error.
        mPresenter.fetchPreferenceInfo(new RemoteDataSource.RemoteResultCallback<UserPreferenceInfoEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(UserPreferenceInfoEntity preferenceInfoEntity) {
                fillHouseInfo(preferenceInfoEntity);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onLoadFailed(error);
            }

            private void fillHouseInfo(UserPreferenceInfoEntity preferenceInfoEntity) {
                // Without house info, every row keeps its layout default.
                if (preferenceInfoEntity.getHouseInfo() == null) {
                    return;
                }
                UserLabelEntity houseInfo = preferenceInfoEntity.getHouseInfo();
                // Each value is applied only when it is non-empty, so a missing field leaves the
                // row's default text instead of blanking it.
                if (!TextUtils.isEmpty(houseInfo.getDecorationStage())) {
                    ((TextView) findViewById(R.id.section1).findViewById(R.id.row_des))
                        .setText(houseInfo.getDecorationStage());
                }
                // Styles are shown joined by single spaces, so [A, B] becomes "A B".
                // getPreferenceMap splits on the same space to rebuild the list, so the round trip
                // holds only for styles without spaces.
                if (houseInfo.getDecorationStyleList() != null) {
                    ((TextView) findViewById(R.id.section2).findViewById(R.id.row_des))
                        .setText(TextUtils.join(" ", houseInfo.getDecorationStyleList()));
                }
                if (!TextUtils.isEmpty(houseInfo.getHouseType())) {
                    ((TextView) findViewById(R.id.section3).findViewById(R.id.row_des))
                        .setText(houseInfo.getHouseType());
                }
                if (!TextUtils.isEmpty(houseInfo.getDistrict())) {
                    ((TextView) findViewById(R.id.section4).findViewById(R.id.row_des))
                        .setText(houseInfo.getDistrict());
                }
                if(!TextUtils.isEmpty(houseInfo.getBuildingName())) {
                    ((EditText) findViewById(R.id.section5).findViewById(R.id.row_edit))
                        .setText(houseInfo.getBuildingName());
                }
                if(!TextUtils.isEmpty(houseInfo.getArea())) {
                    ((EditText) findViewById(R.id.section6).findViewById(R.id.row_edit))
                        .setText(houseInfo.getArea());
                }
                if (!TextUtils.isEmpty(houseInfo.getDecorateType())) {
                    ((TextView) findViewById(R.id.section7).findViewById(R.id.row_des))
                        .setText(houseInfo.getDecorateType());
                }

            }

            // Any load error ends the page: a toast is shown and the activity finishes.
            private void onLoadFailed(Error error) {
                Toast.makeText(getContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void collapseMoreItems() {
        // The container is the parent of the "more" label, so collapsing it hides the label and
        // its sibling rows together.
        final ViewGroup moreContainer = (ViewGroup) mMoreTv.getParent();
        // Slides the container down by four 48dp rows (192dp before density scaling) over 500 ms,
        // decelerating. The label becomes GONE at the start, so it takes no further taps. The
        // container becomes GONE at the end, so it stops taking layout space.
        moreContainer.animate()
            .translationY(ScreenUtils.dp(48.0F) * 4)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mMoreTv != null) {
                        mMoreTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (moreContainer != null) {
                        moreContainer.setVisibility(View.GONE);
                    }
                }
            })
            .setDuration(500)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    private void showHouseTypePicker() {
        // Built once: the data comes from the house_types array, and the listener writes the
        // chosen entry into section3's text.
        if (houseTypePicker == null) {
            houseTypePicker = new ArrayWheelPicker<String>(this);
            String[] houseTypeArray = getResources().getStringArray(R.array.house_types);
            houseTypePicker.setDataArrays(houseTypeArray);
            houseTypePicker.setItemSelectedListener((s, index) -> {
                ((TextView) findViewById(R.id.section3).findViewById(R.id.row_des))
                    .setText(houseTypePicker.getDataArray()[index]);
            });
        }
        // The wheel is moved to the entry that exactly matches the row's current text, so it opens
        // on the last choice. With empty text or no match, the wheel keeps whatever position it
        // had before.
        String houseTypeString = ((TextView) findViewById(R.id.section3).findViewById(R.id.row_des))
            .getText().toString();
        if (!TextUtils.isEmpty(houseTypeString)) {
            String[] dataArray = houseTypePicker.getDataArray();
            for (int i = 0; i < dataArray.length; i++) {
                if (dataArray[i].equals(houseTypeString)) {
                    houseTypePicker.setCurrentItem(i);
                    break;
                }
            }
        }
        // Shown as a popup anchored to the window's decor view at the bottom edge.
        houseTypePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same pattern as showHouseTypePicker, using the decoration_types array and the section7 row.
     */
    private void showDecorationPicker() {
        if (decorationPicker == null) {
            decorationPicker = new ArrayWheelPicker<>(this);
            String[] decorationTypes = getResources().getStringArray(R.array.decoration_types);
            decorationPicker.setDataArrays(decorationTypes);
            decorationPicker.setItemSelectedListener((s, index) -> {
                ((TextView) findViewById(R.id.section7).findViewById(R.id.row_des))
                    .setText(decorationPicker.getDataArray()[index]);
            });
        }
        String houseTypeString = ((TextView) findViewById(R.id.section7).findViewById(R.id.row_des))
            .getText().toString();
        if (!TextUtils.isEmpty(houseTypeString)) {
            String[] dataArray = decorationPicker.getDataArray();
            for (int i = 0; i < dataArray.length; i++) {
                if (dataArray[i].equals(houseTypeString)) {
                    decorationPicker.setCurrentItem(i);
                    break;
                }
            }
        }
        decorationPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showAddressDialog() {
        // The current district text is passed in so the dialog can start from it. The chosen
        // address comes back through onAddressSelected.
        String addressSelect = ((TextView) findViewById(R.id.section4).findViewById(R.id.row_des))
            .getText().toString();
        AddressSelectDialog.newInstance(TextUtils.isEmpty(addressSelect) ? "": addressSelect)
            .show(getSupportFragmentManager(), "address_select");
    }

    private void requestStoragePermissionForAddress() {
        // Request code 8 is handed to the helper. Only onGranted leads to the address dialog;
        // denial or cancel leave the screen unchanged.
        PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
            8, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    showAddressDialog();
                }

                @Override
                public void onNeverAskAgain(final Intent permissionSettings) {
                    new AlertDialogBuilder(getContext()).builder()
                        .setMessage("您好，我们需要使用您的内存读取访问权限\n点击前往设置页面开启")
                        .setPositiveButton(R.string.confirm, v -> openAppSettings(permissionSettings, v))
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .show();
                }

                @Override
                public void onCancelled() {

                }

                @Override
                public void onDenied() {

                }

                final void openAppSettings(Intent permissionSettings, View v) {
                    startActivity(permissionSettings);
                }
            });
    }

    private void submitHouseInfo() {
        // The progress indicator is shown before the presenter request starts.
        showProgress();
        mPresenter.fetchRedPacket(new RemoteDataSource.RemoteResultCallback<BaseRedPacketEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseRedPacketEntity entity) {
                onRedPacketResult(entity);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onSubmitFailed(error);
            }

            private void onRedPacketResult(BaseRedPacketEntity checkPacketEntity) {
                // The steps below run only when the response reports success; otherwise the
                // callback returns with no change.
                if (checkPacketEntity.isSuccess()) {
                    // The received flag is stored in the session first, so initViews hides the
                    // coupon hint on a later visit. The live hint is hidden now only if it still
                    // exists and the packet was received.
                    UserSession.setRedPacketReceived(checkPacketEntity.hasReceived());
                    if (mCouponTv != null && checkPacketEntity.hasReceived()) {
                        mCouponTv.setVisibility(View.GONE);
                    }
                    // showNow commits the dialog at once. Closing it posts a house-info update and
                    // a refresh event on the EventBus, then opens an app URI through WebNavigator.
                    HouseInfoAsyncDialogFragment.newInstance()
                        .setCloseListener(() -> {
                            EventBus.getInstance().post(new HouseInfoUpdateEvent());
                            EventBus.getInstance().post(new RefreshEvent(true));
                            WebNavigator.open(getContext(), "zxtt://open/native?params={\"url\":\"home\"}");
                        })
                        .showNow(getSupportFragmentManager(), "update_dialog");
                    // The session is marked as having updated house info right after the dialog is
                    // shown, not when it closes.
                    UserSession.setHouseInfoUpdated(true);
                }
            }

            private void onSubmitFailed(Error error) {}
        });
    }


    @Override
    public HashMap getPreferenceMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < sectionIds.length; i++) {
            View view = findViewById(sectionIds[i]);
            switch (i) {
                case 0:
                    map.put("decoration_stage", ((TextView) view.findViewById(R.id.row_des)).getText().toString());
                    break;
                case 1:
                    String styles = ((TextView) view.findViewById(R.id.row_des)).getText().toString();
                    // Empty style text maps to an empty list. "".split(" ") would instead give a
                    // one-element list holding the empty string; "A B" gives [A, B].
                    map.put("decoration_style_list",
                        TextUtils.isEmpty(styles) ? new ArrayList<String>() : Arrays.asList(styles.split(" ")));
                    break;
                case 2:
                    map.put("house_type", ((TextView) view.findViewById(R.id.row_des)).getText().toString());
                    break;
                case 3:
                    map.put("district", ((TextView) view.findViewById(R.id.row_des)).getText().toString());
                    break;
                case 4:
                    // Rows 4 and 5 are read from their edit fields, not row_des.
                    map.put("building_name", ((TextView) view.findViewById(R.id.row_edit)).getText().toString());
                    break;
                case 5:
                    map.put("area", ((TextView) view.findViewById(R.id.row_edit)).getText().toString());
                    break;
                case 6:
                    map.put("decorate_type", ((TextView) view.findViewById(R.id.row_des)).getText().toString());
                    break;
                default:
                    break;
            }
        }
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    ((TextView) findViewById(R.id.section1).findViewById(R.id.row_des))
                        .setText(data.getStringExtra("label"));
                    break;
                case 1002:
                    ((TextView) findViewById(R.id.section2).findViewById(R.id.row_des))
                        .setText(data.getStringExtra("label"));
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            EditText editText = (EditText) v;
            if (editText.getText().length() > 0) {
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    @Override
    public void onAddressSelected(String address) {
        ((TextView) findViewById(R.id.section4).findViewById(R.id.row_des))
            .setText(address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_improve_house_info;
    }

    @Override
    public String getPageName() {
        return "page_improve_house_info";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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

    @Override
    public UserLabelEntity getUserLabel() {
        return null;
    }
}
