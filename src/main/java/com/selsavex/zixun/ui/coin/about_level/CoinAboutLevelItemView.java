/*
 * Builds one row of the coin level table. The constructor inflates the row layout into this
 * LinearLayout and binds its three text views, after which bindValues fills them with a number, a
 * name and a coin amount.
 */
package com.selsavex.zixun.ui.coin.about_level;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qjzx.o2o.R;

public class CoinAboutLevelItemView extends LinearLayout {
    @BindView(R.id.tv_column_level_number)
    TextView mTvNumber;
    @BindView(R.id.tv_column_level_name)
    TextView mTvName;
    @BindView(R.id.tv_column_level_coin)
    TextView mTvCoin;

    public CoinAboutLevelItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.coin_about_level_item_view, this);
        // Binding must follow inflation, because the three text views only exist once the layout
        // has been inflated into this view.
        ButterKnife.bind(this);
    }

    public void bindValues(String number, String name, String coin) {
        mTvNumber.setText(number);
        mTvName.setText(name);
        mTvCoin.setText(coin);
    }
}
