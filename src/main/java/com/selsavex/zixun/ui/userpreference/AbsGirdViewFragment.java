/*
 * Abstract fragment base that gives subclasses a grid view, two text labels and a bottom button.
 * The matching ViewBinding fills these fields by id from the layout.
 */
package com.selsavex.zixun.ui.userpreference;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.widget.SevenStarGridView;
import com.qjzx.o2o.R;

public abstract class AbsGirdViewFragment extends BaseFragment {

    @BindView(R.id.grid_view)
    protected SevenStarGridView mGridView;
    @BindView(R.id.text_view1)
    protected TextView mRemindText;
    @BindView(R.id.text_view2)
    protected TextView mStyleText;
    @BindView(R.id.bottom_btn)
    protected Button mButton;


}
