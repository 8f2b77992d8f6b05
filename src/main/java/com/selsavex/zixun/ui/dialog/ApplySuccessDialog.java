/*
 * Shows a fixed confirmation dialog whose close button dismisses it through dismissSafely and
 * whose message is built from HTML.
 */
package com.selsavex.zixun.ui.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ApplySuccessDialog extends BaseCommonDialogFragment {

  @Override
  protected void initViews(View view) {
    view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ApplySuccessDialog.this.dismissSafely();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
    // Html.fromHtml turns the strong tags into bold spans and the br tags into line breaks inside
    // the TextView.
    txt_msg.setText(Html.fromHtml("你可通过<strong>商家后台-活动中心</strong>、<br/><strong>最美设计师后台</strong>或直接通过<strong>论坛发帖</strong><br/>上传参赛作品，如有疑问欢迎评论留言，<br/>也可拨打<strong>400-555-0100</strong>垂询"));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.layout_apply_success_dialog;
  }
}
