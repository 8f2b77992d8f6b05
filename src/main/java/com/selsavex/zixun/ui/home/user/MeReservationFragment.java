/*
 * Displays one reservation record passed in through the fragment arguments. newInstance stores it
 * as a Parcelable under "info", and initViews reads it back and attaches a list adapter for its
 * companies. initData then fills the title, time and subtitle, sets the visibility of the
 * subtitle, customer-service text and company list from the record, and may style the address and
 * remark lines. initData reads the reservation and the adapter that initViews creates, so it
 * relies on initViews having run first.
 */
package com.selsavex.zixun.ui.home.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.user.MeReservationEntity;
import com.selsavex.zixun.model.user.ReservationCompanyEntity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.qjzx.o2o.R;

public class MeReservationFragment extends BaseFragment {

    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_call_client_service)
    TextView tvCallClienSerview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    BaseQuickAdapter adapter;

    MeReservationEntity reservation;

    /**
     * The key "info" must match the one initViews reads. Because the entity goes into the argument
     * Bundle as a Parcelable, the fragment can be recreated from its saved arguments.
     */
    public static MeReservationFragment newInstance(MeReservationEntity reservation) {
        MeReservationFragment fragment = new MeReservationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", reservation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_reservation;
    }

    @Override
    protected void initViews() {
        reservation = getArguments().getParcelable("info");
        // Each row of item_fragment_zxjd shows one ReservationCompanyEntity. convert delegates to
        // convertCompany, which sets the name and then chooses the status and time text.
        adapter = new BaseQuickAdapter<ReservationCompanyEntity, BaseViewHolder>(R.layout.item_fragment_zxjd) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ReservationCompanyEntity reservationCompanyEntity) {
                convertCompany(baseViewHolder, reservationCompanyEntity);
            }

            protected void convertCompany(BaseViewHolder holder, ReservationCompanyEntity bean) {
                holder.setText(R.id.tv_title, bean.getName());
                String tv_subtitle;
                String tv_time;
                // Only an isMeasure of exactly 1 counts as measured and shows the measure time.
                // Any other value, such as 0, shows the waiting text with the agreed time instead.
                if (bean.getIsMeasure() == 1) {
                    tv_subtitle = "已上门量房";
                    tv_time = "量房时间: " + bean.getMeasureTime();
                } else {
                    tv_subtitle = "等待上门量房";
                    tv_time = "约定时间: " + bean.getAgreeTime();
                }
                holder.setText(R.id.tv_subtitle, tv_subtitle);
                holder.setText(R.id.tv_time, tv_time);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        tvTitle.setText("" + reservation.getStageName());
        tvTime.setText(reservation.getDate() + " " + reservation.getTime());
        tvSubtitle.setText(reservation.getDesc());
        // The customer-service text starts hidden on every call and is shown only in the
        // no-company branch below.
        tvCallClienSerview.setVisibility(View.GONE);

        if (reservation.getCompanyList() != null && reservation.getCompanyList().size() > 0) {
            // equals is called on the literals, so a null stage name or order result simply counts
            // as a mismatch and leaves the subtitle visible.
            if ("安排装修公司".equals(reservation.getStageName()) && !"已分单".equals(reservation.getOrderResult())) {
                tvSubtitle.setVisibility(View.GONE);
            } else {
                tvSubtitle.setVisibility(View.VISIBLE);
            }
        } else {
            // With no companies, the subtitle's visibility is left unchanged. Its text is replaced
            // by the visit result, and address and remark are styled, only when there is no
            // reservation number and the visit result is non-empty.
            if (TextUtils.isEmpty(reservation.getReservationNumber()) && !TextUtils.isEmpty(reservation.getVisitResult())) {
                tvSubtitle.setText("装修需求" + reservation.getVisitResult());
                tvCallClienSerview.setVisibility(View.VISIBLE);
                bindAddressAndRemark(reservation.isFinish(), reservation.getAddress(), reservation.getRemark());
            }
        }
        // Null and empty company lists are treated the same: the list is hidden and setNewData is
        // not called.
        if (reservation.getCompanyList() == null || reservation.getCompanyList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            adapter.setNewData(reservation.getCompanyList());
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes label-plus-value text into tv_address and tv_remark, which are looked up at call time
     * rather than bound. Either line is left untouched when its value is null or empty.
     */
    public void bindAddressAndRemark(boolean isFinished, String address, String remark) {
        if (!TextUtils.isEmpty(address)) {
            SpannableStringBuilder text = new SpannableStringBuilder("装修地址：" + address);
            int colorId = getResources().getColor(R.color.color_999999);
            // The address label "装修地址：" is five characters, so the label span is 0–5 and the value
            // span starts at 5; an address of "Block 7" (7 characters) gets the span 5–12. The
            // label stays color_999999, and isFinished picks black or color_999999 for the value.
            text.setSpan(new ForegroundColorSpan(colorId), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isFinished) {
                colorId = getResources().getColor(R.color.color_black);
                text.setSpan(new ForegroundColorSpan(colorId), 5, 5 + address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                colorId = getResources().getColor(R.color.color_999999);
                text.setSpan(new ForegroundColorSpan(colorId), 5, 5 + address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) findViewById(R.id.tv_address)).setText(text);
        }
        if (!TextUtils.isEmpty(remark)) {
            SpannableStringBuilder text = new SpannableStringBuilder("备注：" + remark);
            int colorId;
            if (isFinished) {
                colorId = getResources().getColor(R.color.color_black);
                // The remark label "备注：" is three characters, so the value span runs from 3 to 3 +
                // remark.length(). Only the value gets a color span here.
                text.setSpan(new ForegroundColorSpan(colorId), 3, 3 + remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                colorId = getResources().getColor(R.color.color_999999);
                text.setSpan(new ForegroundColorSpan(colorId), 3, 3 + remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) findViewById(R.id.tv_remark)).setText(text);
        }
    }
}
