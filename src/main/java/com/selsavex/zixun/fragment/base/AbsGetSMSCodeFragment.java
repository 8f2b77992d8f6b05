/*
 * Base for screens built on the fragment_get_sms_code layout. It inflates that layout and restyles
 * the shared header with a white background, black text and a back icon. The screen's own widgets
 * are left to subclasses through initViews. Subclasses also get a Handler, the hosting
 * UserActivity, an isRequesting flag and a phone check against UserSession's regex.
 */
package com.selsavex.zixun.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.util.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public abstract class AbsGetSMSCodeFragment extends BaseFragment implements View.OnClickListener {

    protected Handler handler;
    protected UserActivity activity;
    /**
     * Volatile so that a write on one thread is seen on another.
     */
    protected volatile boolean isRequesting = false;

    public AbsGetSMSCodeFragment() {
        // new Handler() binds to the constructing thread's Looper, so the fragment must be created
        // on a thread that has one.
        handler = new Handler();
    }

    protected abstract void initViews(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
        // The header is set up before initViews, so subclasses can already use the header fields
        // there.
        rootView = inflater.inflate(R.layout.fragment_get_sms_code, null);
        initHeaderViews(rootView);
        initViews(rootView);
        // The host must be a UserActivity or the cast throws. The field is assigned after
        // initViews, so it is still null inside initViews on the first creation.
        activity = (UserActivity) getActivity();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
        return view;
    }

    @Override
    protected void initHeaderViews(View rootView) {
        super.initHeaderViews(rootView);
        headerLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_black));
        leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_black));
        rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_black));
        leftImage.setImageResource(R.drawable.ic_back_nav);
    }

    /**
     * Overrides the base version, which calls onBackPressed, with an empty body, so goBack does
     * nothing here unless a subclass overrides it.
     */
    @Override
    public void goBack() {

    }

    /**
     * Null or empty input returns false before matching, and String.matches requires the whole
     * number to match the regex.
     */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches(UserSession.getPhoneRegex());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
                getClass().getName(), isVisible());
        super.onPause();
    }
}
