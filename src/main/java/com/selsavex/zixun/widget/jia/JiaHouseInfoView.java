/*
 * Header view showing a house-info summary, a coupon hint and a prompt line, all filled from
 * UserSession. The constructors inflate the layout and call syncData once. An EventBus
 * subscription refreshes the prompt on LoginEvent and all the data on UiRefreshEvent, handled on
 * the main thread. setPreferenceInfo and setHasReceivedCoupon let callers push values directly.
 * The prompt depends on mEntity, which setPreferenceInfo replaces only when given a non-null
 * entity.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.user.UserLabelEntity;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class JiaHouseInfoView extends ConstraintLayout {
    private TextView mHouseInfoTv, mCouponTv, mPromptTv;

    private UserLabelEntity mEntity;

    public JiaHouseInfoView(Context context) {
        super(context);
        initView();
    }

    public JiaHouseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JiaHouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // observeOn moves event handling onto the main thread, so the text views are updated
        // there.
        EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        if (o instanceof LoginEvent) {
                            syncPrompt();
                        } else if(o instanceof UiRefreshEvent){
                            syncData();
                        }
                    }
                });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_jia_house_info_view, this);
        mHouseInfoTv = view.findViewById(R.id.text_view1);
        mCouponTv = view.findViewById(R.id.text_view2);
        mPromptTv = view.findViewById(R.id.text_view3);
        syncData();
    }

    private void syncData() {
        syncInfo();
        syncPrompt();
    }

    private synchronized void syncInfo() {
        // mEntity is assigned here even when null; setPreferenceInfo then shows the placeholder.
        mEntity = UserSession.getUserLabel();
        setPreferenceInfo(mEntity);
        mCouponTv.setVisibility(UserSession.hasReceivedCoupon() ? GONE : VISIBLE);
    }

    private void syncPrompt() {
        if (UserSession.isLoggedIn()) {
            // With no label data, both branches show the same short prompt. With data, logged-in
            // users get the progress-update prompt and logged-out users get the complete-your-info
            // prompt.
            mPromptTv.setText(isNullCheck() ? "享个性装修服务" : "装修进展如何？更新进度看实用经验");
        } else {
            mPromptTv.setText(isNullCheck() ? "享个性装修服务" : "完善信息 享个性装修服务");
        }
    }

    public void setPreferenceInfo(UserLabelEntity preferenceEntity) {
        if (preferenceEntity != null) {
            mEntity = preferenceEntity;
            List<CharSequence> infoList = new ArrayList<>();
            // Styles are joined with spaces and the parts with " | ". Example: styles [A, B],
            // house type T and an empty stage give "A B | T".
            if (mEntity.getDecorationStyleList() != null && !mEntity.getDecorationStyleList().isEmpty()) {
                infoList.add(TextUtils.join(" ", mEntity.getDecorationStyleList()));
            }
            if (!TextUtils.isEmpty(mEntity.getHouseType())) {
                infoList.add(mEntity.getHouseType());
            }
            if (!TextUtils.isEmpty(mEntity.getDecorationStage())) {
                infoList.add(mEntity.getDecorationStage());
            }
            if (!infoList.isEmpty()) {
                mHouseInfoTv.setText(TextUtils.join(" | ", infoList));
            } else {
                // The same placeholder is shown whether the entity is null or all three displayed
                // fields are empty.
                mHouseInfoTv.setText("完善房屋信息");
            }
        } else {
            mHouseInfoTv.setText("完善房屋信息");
        }
    }

    public void setHasReceivedCoupon(boolean received) {
        mCouponTv.setVisibility(received ? GONE : VISIBLE);
    }

    private boolean isNullCheck() {
        // && binds tighter than ||, so this is true when mEntity is null or every listed field is
        // empty. It checks more fields than setPreferenceInfo displays, so an entity with only an
        // area set shows the info placeholder but the longer prompt.
        return mEntity == null || TextUtils.isEmpty(mEntity.getDecorationStage())
                && (mEntity.getDecorationStyleList() == null || mEntity.getDecorationStyleList().isEmpty())
                && TextUtils.isEmpty(mEntity.getHouseType())
                && TextUtils.isEmpty(mEntity.getArea())
                && TextUtils.isEmpty(mEntity.getDistrict())
                && TextUtils.isEmpty(mEntity.getBuildingName())
                && TextUtils.isEmpty(mEntity.getDecorateType());
    }

    /**
     * Empty marker event; posting it makes each subscribed instance re-read session data.
     */
    public static class UiRefreshEvent {}
}
