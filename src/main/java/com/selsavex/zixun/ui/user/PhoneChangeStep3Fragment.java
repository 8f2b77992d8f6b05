/*
 * Last step: shows the message passed in from the change request and offers a single done button
 * that closes the flow.
 */
package com.selsavex.zixun.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.qjzx.o2o.R;

/**
 * Step 3 of the phone change: the server's word on the change, and the way out.
 */
public class PhoneChangeStep3Fragment extends BaseFragment {

    public static PhoneChangeStep3Fragment newInstance(String message) {
        PhoneChangeStep3Fragment fragment = new PhoneChangeStep3Fragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so that initData can still show it after the fragment is
        // recreated.
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_change_done;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.step_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish so that listeners learn of the new phone, as
                // CouponClaimEvent describes, while the screen closes.
                EventBus.getInstance().post(new CouponClaimEvent());
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.step_message)).setText(getArguments().getString("message"));
    }
}
