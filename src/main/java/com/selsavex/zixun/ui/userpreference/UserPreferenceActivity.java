/*
 * Runs the first-launch preference flow as a stack of fragments, then moves on to the home or ad
 * screen. Each step fragment posts a PreferenceEvent; onEvent records the choice in labelEntity
 * and adds the next fragment through replaceFragment. getUserLabel exposes the collected labels
 * through the view contract. Both the final style choice and the skip button call
 * loadUserPreference and then jumpToHome. Opening the screen also asks for the fine-location
 * permission and, in most outcomes, registers a city listener that saves a newly located city.
 */
package com.selsavex.zixun.ui.userpreference;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.zixun.CityManager;
import com.selsavex.zixun.event.PreferenceEvent;
import com.selsavex.zixun.model.AdEntity;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.selsavex.zixun.ui.AdPageActivity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.userpreference.presenter.UserPreferenceContract;
import com.selsavex.zixun.ui.userpreference.presenter.UserPreferencePresenter;
import com.selsavex.zixun.util.CityStorage;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.util.permission.PermissionHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

@NBSInstrumented
public class UserPreferenceActivity extends BaseActivity<UserPreferencePresenter> implements UserPreferenceContract.UserPreferenceView {

    /**
     * Collects the stage, house type and style list across the steps; created in initData.
     */
    private UserLabelEntity labelEntity;
    /**
     * Set by locateCity once the permission request has an outcome.
     */
    private CityManager.CityChangeListener cityListener;
    /**
     * The first step, set by addStageFragment.
     */
    private StageFragment stageFragment;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserPreferenceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_label;
    }

    @Override
    protected void initViews() {
        // Asked for first, before the toolbar and first fragment are set up; the outcome arrives
        // later through the callback.
        requestLocationPermission();
        // setStatusBarColor exists from Lollipop on; older versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_white));
        }
        showToolbar();
        setToolbarBackgroundColor(R.color.color_white);
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        // Back navigation starts hidden and disabled on the first step. onBackPressed sets the
        // same state again when popping back to the first step.
        setBackEnabled(false);
        setNavigationVisibility(View.INVISIBLE);
        setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The stage step is added before the skip button is configured and becomes the first
        // back-stack entry.
        addStageFragment();
        setRightText("跳过");
        getRightTextView().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp6));
        getRightTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        setRightTextColor(R.color.color_999999);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Skipping still submits whatever labelEntity holds, possibly nothing, before
                // leaving; this needs mPresenter to have been created in initData before the
                // click.
                mPresenter.loadUserPreference();
                jumpToHome();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        labelEntity = new UserLabelEntity();
        mPresenter = new UserPreferencePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Every step is added to the back stack, so the count equals the number of steps on
        // screen. For example, stage then house type gives 2, and popping returns to the stage
        // step, so back is hidden again. At 1, the activity finishes instead of popping to an
        // empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                setNavigationVisibility(View.INVISIBLE);
                setBackEnabled(false);
                if (stageFragment != null) {

                }
            }
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onEvent(Object event) {
        if (!(event instanceof PreferenceEvent)) {
            return;
        }
        PreferenceEvent preferenceEvent = (PreferenceEvent) event;
        // 0 comes from the stage step, 2 from the house-type step, and 1 carries the style list.
        switch (preferenceEvent.getType()) {
            case 0:
                if (!TextUtils.isEmpty(preferenceEvent.getStage())) {
                    // The decorating option branches to DecorationStageFragment without storing a
                    // stage; any other stage is stored and the flow goes on to the house-type
                    // step.
                    if (preferenceEvent.getStage().equals(getString(R.string.decorating))) {
                        showDecorationFragment();
                    } else {
                        labelEntity.setDecorationStage(preferenceEvent.getStage());
                        showStyleFragment();
                    }
                }
                break;
            case 1:
                // A null or empty list is ignored, so the flow stays on the style step.
                if (preferenceEvent.getStyleList() != null && !preferenceEvent.getStyleList().isEmpty()) {
                    labelEntity.setDecorationStyleList(preferenceEvent.getStyleList());
                    // The final step submits the collected labels and then leaves.
                    mPresenter.loadUserPreference();
                    jumpToHome();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(preferenceEvent.getHouseType())) {
                    labelEntity.setHouseType(preferenceEvent.getHouseType());
                    showLayoutFragment();
                }
                break;
            default:
                break;
        }
    }

    private void addStageFragment() {
        stageFragment = StageFragment.newInstance();
        replaceFragment(stageFragment);
    }

    private void showDecorationFragment() {
        replaceFragment(DecorationStageFragment.newInstance());
    }

    private void showLayoutFragment() {
        replaceFragment(StyleFragment.newInstance());
    }

    /**
     * Called after a stage is stored; it shows HouseTypeFragment.
     */
    private void showStyleFragment() {
        replaceFragment(HouseTypeFragment.newInstance());
    }

    /**
     * Fragments are added rather than replaced, so earlier steps stay in the container under the
     * new one. Each step goes on the back stack with slide animations for entering and for
     * popping. commitAllowingStateLoss lets the commit go through even after the activity state
     * has been saved; the transaction is then lost if that state is restored.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public UserLabelEntity getUserLabel() {
        if (labelEntity != null) {
            return labelEntity;
        }
        return null;
    }

    @Override
    public HashMap getPreferenceMap() {
        return null;
    }

    /**
     * This activity finishes after starting the next screen, so back from that screen does not
     * return to the preference flow.
     */
    public void jumpToHome() {
        startActivity(createHomeIntent(getContext()));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * The screen that follows the start: the home screen, or the ad page when the server's ad is
     * to be shown (SplashActivity goes on by this rule too).
     */
    public static Intent createHomeIntent(Context context) {
        // 检查是否有广告页
        Intent toIntent;
        AdEntity.AdItem ad = UserSession.getAdItem(context);
        // For example, an ad with an image and round type 1 always opens the ad page. With any
        // other round type, the ad page opens only when shouldSkipAd is false for the ad's id. No
        // ad, or an ad without an image, goes straight home.
        if (ad == null || TextUtils.isEmpty(ad.getImageUrl())) {
            toIntent = HomeActivity.createIntent(context);
        } else {
            if (ad.getRoundType() != 1 && UserSession.shouldSkipAd(ad.getId())) {
                toIntent = HomeActivity.createIntent(context);
            } else {
                toIntent = AdPageActivity.createIntent(context, ad.getAddress(), ad.getId());
            }
        }
        return toIntent;
    }

    private void requestLocationPermission() {
        // Granted, denied and cancelled all lead to locateCity, so the city lookup is registered
        // with or without the permission. Never-ask-again instead shows a dialog whose confirm
        // button opens the intent from the helper, and that path does not call locateCity.
        PermissionHelper.requestPermission(
                this
                , Manifest.permission.ACCESS_FINE_LOCATION
                , 1
                , new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        locateCity();
                    }

                    @Override
                    public void onDenied() {
                        locateCity();
                    }

                    @Override
                    public void onCancelled() {
                        locateCity();
                    }

                    @Override
                    public void onNeverAskAgain(final Intent intent) {
                        new AlertDialogBuilder(UserPreferenceActivity.this).builder()
                                .setMessage("您好，我们需要使用您的位置权限\n点击前往设置页面开启")
                                .setPositiveButton(R.string.confirm, view -> UserPreferenceActivity.this.startActivity(intent))
                                .setNegativeButton(R.string.cancel, null)
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    private void locateCity() {
        cityListener = new CityManager.CityChangeListener() {
            @Override
            public void onCityChanged(CityInfo city) {
                if (city != null) {
                    // A null city is skipped. Otherwise the city is saved only when its pinyin
                    // differs, ignoring case, from the session's city code.
                    if (!city.getPinyin().equalsIgnoreCase(UserSession.getCityCode())) {
                        CityStorage.save(city);
                    }
                }
            }
        };
        // The listener is registered with the shared CityManager, which calls it with each city
        // change.
        CityManager.getInstance().register(cityListener);
    }

    @Override
    public String getPageName() {
        return "page_preference";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the traced span includes the superclass's
        // creation work.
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
        // Start and stop are reported to the state monitor before the superclass handles them.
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
