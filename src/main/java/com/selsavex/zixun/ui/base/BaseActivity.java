/*
 * Base activity that gives each screen the shared header bar and its setters, analytics page
 * tracking from resume to pause, a login redirect on bus events, a blocking progress dialog and
 * single-instance dialogs. onCreate places the screen's layout inside the base layout and
 * subscribes to the event bus. onDestroy undoes that work: it hides the progress dialog, disposes
 * the bus subscription, detaches the presenters and unbinds views.
 */
package com.selsavex.zixun.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.joker.api.Permissions4M;
import com.segment.analytics.ObjectInfo;
import com.selsavex.core.EventBus;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.network.event.LoginRequiredEvent;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Base of the app's screens. onCreate runs, in this order: {@link #setupStatusBar()}, the layout
 * of {@link #getLayoutId()} under the shared header bar, the ButterKnife binding,
 * {@link #initToolbar()}, {@link #initViews()}, {@link #initData()}, {@link #initPresenter()},
 * {@link #initListeners()} and {@link #loadData()}. Events posted on the app's bus reach
 * {@link #onEvent(Object)} on the main thread; a login request opens the login page from the
 * screen in front.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * A subclass may set either presenter field; onDestroy detaches both, and only once when they
     * hold the same object.
     */
    protected P presenter;
    protected P mPresenter;
    /**
     * Both tracker fields get the app's one tracker in onCreate.
     */
    protected AnalyticsTracker tracker;
    protected AnalyticsTracker mTracker;
    /**
     * The JSON of the "open_params_key" extra this screen was opened with, if any.
     */
    protected String openParams;
    /**
     * The header bar's back button.
     */
    protected View mBackView;

    /**
     * The header bar views are looked up in the base layout during onCreate, so the setters below
     * work only after it.
     */
    private View toolbar;
    private TextView toolbarTitle;
    private TextView rightText;
    private ImageView rightIcon;
    private Unbinder unbinder;
    private Disposable eventSubscription;
    private Dialog progressDialog;
    /**
     * True between onResume and onPause; it decides whether this screen answers a login request.
     */
    private boolean resumed;
    /**
     * Pairs each trackPageStart with one trackPageEnd across resume and pause.
     */
    private boolean pageTracked;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is set first so every hook called later in onCreate can use it.
        tracker = mTracker = MyApp.getInstance().getAnalyticsTracker();
        // Null when the screen was opened without this extra.
        openParams = getIntent().getStringExtra("open_params_key");
        setupStatusBar();
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        // The screen's layout is attached inside base_content, so it sits below the header bar in
        // one content view.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) root.findViewById(R.id.base_content), true);
        setContentView(root);
        toolbar = root.findViewById(R.id.base_toolbar);
        toolbarTitle = (TextView) root.findViewById(R.id.base_toolbar_title);
        rightText = (TextView) root.findViewById(R.id.base_toolbar_right_text);
        rightIcon = (ImageView) root.findViewById(R.id.base_toolbar_right_icon);
        // By default the back button calls onBackPressed; setNavigationOnClickListener replaces
        // this.
        mBackView = root.findViewById(R.id.base_toolbar_nav);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Binding runs after setContentView so the screen's views can be found, and before the
        // init hooks so those hooks see the bound fields.
        unbinder = ButterKnife.bind(this);
        // The subscription is kept so onDestroy can dispose it. Observing on the main thread lets
        // onEvent touch views.
        eventSubscription = EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        // Only a resumed screen opens the login page, so screens behind it do not
                        // open it too; onEvent still receives the event either way.
                        if (event instanceof LoginRequiredEvent && resumed) {
                            toLogin();
                        }
                        onEvent(event);
                    }
                });
        // initData runs before initPresenter, so creating the presenter can use data read there;
        // loadData runs last, after the listeners are set.
        initToolbar();
        initViews();
        initData();
        initPresenter();
        initListeners();
        loadData();
    }

    protected void setupStatusBar() {
    }

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initPresenter() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    /**
     * Receives every bus event on the main thread, including login requests.
     */
    protected void onEvent(Object event) {
    }

    /**
     * Called each time the screen comes back to the front, to bring what it shows up to date.
     */
    public void onStateRefresh() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before onStateRefresh, so a refresh that triggers a login request is
        // handled.
        resumed = true;
        onStateRefresh();
        // For example, resume then pause sends exactly one start and one end; a second resume
        // starts a new visit.
        if (!pageTracked) {
            tracker.trackPageStart(getPageName(), null, getPageInfo());
            pageTracked = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (pageTracked) {
            tracker.trackPageEnd(getPageName(), getPageInfo());
            pageTracked = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the destroyed screen.
        hideProgress();
        if (eventSubscription != null) {
            // After disposing, bus events no longer reach this destroyed screen.
            eventSubscription.dispose();
        }
        if (presenter != null) {
            presenter.detach();
        }
        if (mPresenter != null && mPresenter != presenter) {
            mPresenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Answers to permission requests made through Permissions4M go back to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions4M receives the grant results so it can call the callbacks of requests it
        // made.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private ObjectInfo getPageInfo() {
        ObjectInfo info = new ObjectInfo();
        // An empty getObjectId, the default, sends page info with no object id.
        if (!TextUtils.isEmpty(getObjectId())) {
            info.putObjectId(getObjectId());
        }
        return info;
    }

    public String getPageName() {
        // The simple class name is used both for page tracking and for page_name in
        // getTrackParams.
        return getClass().getSimpleName();
    }

    protected String getObjectId() {
        return "";
    }

    /**
     * The parameters sent with this screen's tracked events.
     */
    public HashMap getTrackParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_name", getPageName());
        return params;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public void toLogin() {
        startActivity(LoginByPhoneActivity.createIntent(this));
    }

    @Override
    public void showProgress() {
        // The null check makes repeated calls show one dialog, so a single hideProgress closes it;
        // nothing is shown while finishing.
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows the dialog once: an earlier one of the same class is removed first.
     */
    public void showDialog(BaseCommonDialogFragment dialog) {
        // The tag is the dialog's simple class name, so a second dialog of the same class replaces
        // the first in the same transaction.
        String tag = dialog.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment previous = getSupportFragmentManager().findFragmentByTag(tag);
        if (previous != null) {
            transaction.remove(previous);
        }
        // DialogFragment.show commits the given transaction, which also applies the remove.
        dialog.show(transaction, tag);
    }

    // The shared header bar: hidden until a screen sets it up.

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void setToolbarTitle(String title) {
        // Setters that give the header content show it first; the colour and size setters do not.
        showToolbar();
        toolbarTitle.setText(title);
    }

    public void setToolbarTitleColor(int colorRes) {
        // colorRes is a colour resource id, resolved through ContextCompat.
        toolbarTitle.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setToolbarBackgroundColor(int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setNavigationIcon(Drawable icon) {
        // The base layout's back view must be an ImageView for this cast to work.
        showToolbar();
        ((ImageView) mBackView).setImageDrawable(icon);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setNavigationVisibility(int visibility) {
        mBackView.setVisibility(visibility);
    }

    public void setBackEnabled(boolean enabled) {
        // Disabled uses GONE, so the back button takes no space.
        mBackView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        showToolbar();
        // The right text stays hidden until it is set here.
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setRightTextSize(float sp) {
        // TextView.setTextSize(float) reads the value as sp.
        rightText.setTextSize(sp);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightIcon(Drawable icon) {
        showToolbar();
        rightIcon.setImageDrawable(icon);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    /**
     * Clicks on the right text and the right icon.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        // The right text and the right icon share one listener.
        rightIcon.setOnClickListener(listener);
    }
}
