/*
 * Shared base for the app's dialog fragments. onCreate applies a frameless style and passes the
 * arguments bundle to readArguments. onCreateView inflates the subclass layout, binds its
 * annotated views with ButterKnife and then calls initViews. onStart sizes the window to full
 * width and content height, and pins it to the bottom when isBottomGravity returns true. The
 * unbinder from onCreateView is released in onDestroy, and each lifecycle step is wrapped in NBS
 * tracing calls keyed by the runtime class name.
 */
package com.selsavex.zixun.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public abstract class BaseCommonDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateView and used only in onDestroy. It stays null if the view was never
     * created, which is why onDestroy checks it.
     */
    private Unbinder unbinder;
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name, e.g.
     * "CaptchaDialog", not the base class name.
     */
    protected String className = getClass().getSimpleName();

    /**
     * Returns false rather than throwing when getDialog() is null.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Any exception thrown by dismiss() is printed instead of reaching the caller, so close
     * buttons can call this without guarding.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate before
        // any view or window work.
        setDialogStyle();
        // getArguments() returns null when setArguments was never called, as with
        // WithdrawFailedDialog.newInstance, so overrides receive null in that case.
        readArguments(getArguments());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    protected void setDialogStyle() {
        // style 2: no frame
        setStyle(STYLE_NO_FRAME, R.style.dialog);
    }

    /**
     * Hook that runs once in onCreate, before initViews. The default ignores the bundle.
     */
    protected void readArguments(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // window size set in applyWindowParams decides the dialog's size instead.
        View view = inflater.inflate(getLayoutResId(), null);
        // Binding comes before initViews, so every @BindView field is already set when subclasses
        // touch them there.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
        // Window params are applied only when both getDialog() and its window exist. Otherwise this step
        // is skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This runs before super.onStart, which shows the dialog, so the size and gravity are
            // in place when it appears.
            applyWindowParams(getDialog().getWindow());
        }
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
    }

    /**
     * Reads the current window attributes, edits gravity (only for bottom dialogs), width and
     * height, and writes them back. The edits take effect only through setAttributes. When
     * isBottomGravity is false, gravity keeps whatever the style set.
     */
    protected void applyWindowParams(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (isBottomGravity()) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Consulted by applyWindowParams on every onStart. Returning false leaves the window's gravity
     * untouched.
     */
    protected boolean isBottomGravity() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A ViewBinding's unbind throws if called twice, so it is called only here and only when
        // binding happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutResId();
}
