/*
 * Shows the user's coin level and coin count, the line about the next level, and the earning
 * rules. loadData asks CoinIntroPresenter once, and showIntro writes the result into text views
 * found in initViews. A failed or unsuccessful reply only shows a toast. The level-rule link opens
 * CoinAboutLevelActivity.
 */
package com.selsavex.zixun.ui.coin.intro;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.coin.CoinIntroSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.coin.about_level.CoinAboutLevelActivity;
import com.qjzx.o2o.R;

/**
 * The user's coin level, the coins still missing to the next level, and how coins are earned;
 * "等级说明" opens the table of all levels.
 */
public class CoinIntroActivity extends BaseActivity<CoinIntroPresenter> implements CoinIntroContract.CoinIntroView {

    /**
     * These views are looked up once in initViews and filled in by showIntro.
     */
    private TextView mLevelTv;
    private TextView mNextLevelTv;
    private TextView mCoinTv;
    private TextView mRuleTv;

    public static Intent createIntent(Context context) {
        return new Intent(context, CoinIntroActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_intro;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("示例币等级");
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        // text_view1 holds the line about the next level.
        mNextLevelTv = (TextView) findViewById(R.id.text_view1);
        mCoinTv = (TextView) findViewById(R.id.coin_tv);
        mRuleTv = (TextView) findViewById(R.id.tv_rule);
        findViewById(R.id.tv_level_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the table of all levels; no data is passed to it.
                startActivity(CoinAboutLevelActivity.newIntent(CoinIntroActivity.this));
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CoinIntroPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.loadCoinIntro(new RemoteDataSource.RemoteResultCallback<CoinIntroSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinIntroSvrEntity entity) {
                // The reply needs both the success flag and a result; otherwise the server message
                // is shown.
                if (entity.isSuccess() && entity.getResult() != null) {
                    showIntro(entity.getResult());
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void showIntro(CoinIntroSvrEntity.ResultBean intro) {
        // The level text is shown as the server sends it.
        mLevelTv.setText(intro.getLevel());
        // At the top level there is no next one.
        if (TextUtils.isEmpty(intro.getNextLevel())) {
            mNextLevelTv.setText("已达到最高等级");
        } else {
            // For example, next level "V3" with 120 coins gives "距离V3等级还差120".
            mNextLevelTv.setText(String.format("距离%s等级还差%d", intro.getNextLevel(), intro.getNextLevelCoins()));
        }
        // The coin count comes from getQeekaCoins and is shown as plain digits.
        mCoinTv.setText(String.valueOf(intro.getQeekaCoins()));
        // Without rules the text view keeps its layout text; otherwise each rule goes on its own
        // line, so ["a", "b"] shows "a\nb".
        if (intro.getRules() != null) {
            mRuleTv.setText(TextUtils.join("\n", intro.getRules()));
        }
    }

    @Override
    public String getPageName() {
        return "page_shilibi_dengji";
    }
}
