/*
 * Placeholder shown when a collection list is empty: an image, a message and a button that opens
 * the matching content list. setType picks the image, text and button label for one of six content
 * kinds and records the kind. onClick later uses that kind to choose which screen to start.
 * setContent and its three setters can also fill the view directly. setIntentClazz adds an extra
 * target that onClick starts after any type-based one.
 */
package com.selsavex.zixun.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.zixun.ui.cases.CaseListActivity;
import com.selsavex.zixun.ui.meitu.MeituListActivity;
import com.selsavex.zixun.ui.qa.QAHomePageActivity;
import com.selsavex.zixun.ui.raiders.RaidersStageActivity;
import com.selsavex.zixun.ui.video.VideoListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

@NBSInstrumented
public class EmptyCollectView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so that onClick can build intents and start activities.
     */
    Context context;
    ImageView imageView;
    TextView textView;
    Button button;
    /**
     * Stays 0 until setType is called. onClick starts no type-based screen for 0 or for values
     * outside 1 to 5.
     */
    private int type;
    private Class intentClazz;

    public EmptyCollectView(Context context) {
        this(context, null);
    }

    public EmptyCollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent and then added as the only child. It therefore fills this
        // FrameLayout with default layout params rather than the ones declared on the layout's
        // root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_empty_collect, null);
        imageView = (ImageView) rootView.findViewById(R.id.image_view);
        textView = (TextView) rootView.findViewById(R.id.text_view);
        button = (Button) rootView.findViewById(R.id.bottom_btn);
        button.setOnClickListener(this);
        addView(rootView);
    }

    public void setContent(int imageRes, String title, String button) {
        setImageResource(imageRes);
        setTitle(title);
        setButtonText(button);
    }

    public void setImageResource(int resId) {
        // The image is set as the background, so it is stretched to the view's bounds rather than
        // placed by an image scale type.
        imageView.setBackgroundResource(resId);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setIntentClazz(Class clazz) {
        intentClazz = clazz;
    }

    public void setType(int type) {
        this.type = type;
        // A type outside 0 to 5 keeps these defaults: resource 0, which clears the background,
        // plus an empty title and empty button text.
        int img = 0;
        String title = "";
        String buttonText = "";
        switch (type) {
            case 0:// 灵感图集
                img = R.drawable.img_empty_lingan;
                title = "暂无收藏的灵感图集～";
                // Only type 0 hides the button. Other types leave its visibility as it is.
                button.setVisibility(GONE);
                break;
            case 1:// 收藏案例
                img = R.drawable.empty_icon_withdraw_record;
                title = "暂无收藏的案例～";
                buttonText = "去看看更多精美案例";
                break;
            case 2:// 收藏3d装修效果图
                img = R.drawable.img_empty_3d;
                title = "暂无收藏的3D装修效果图～";
                buttonText = "去看3D装修效果图";
                break;
            case 3:// 视频
                img = R.drawable.img_empty_video;
                title = "暂无收藏的视频～";
                buttonText = "去看看装修小视频";
                break;
            case 4:// 文章
                img = R.drawable.img_info_empty;
                title = "暂无收藏的文章～";
                buttonText = "看装修资讯学装修知识";
                break;
            case 5:// 问答
                img = R.drawable.img_empty_wenda;
                title = "暂无收藏的问答～";
                buttonText = "装修有疑问看这里";
                break;
        }

        setContent(img, title, buttonText);

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (2 == type) { //收藏3d装修效果图
            // The 3D case reuses the gallery list screen and passes index 2 as an extra.
            Intent intent = MeituListActivity.createIntent(context);
            intent.putExtra("index",2);
            context.startActivity(intent);
        } else if (1 == type) { //收藏案例
            context.startActivity(CaseListActivity.newIntent(context));
        } else if (4 == type) { //收藏文章
            context.startActivity(RaidersStageActivity.newIntent(context));
        } else if (3 == type) { //收藏视频
            context.startActivity(VideoListActivity.newIntent(context));
        } else if (5 == type) { //收藏问答
            context.startActivity(QAHomePageActivity.newIntent(context));
        }
        // This check runs independently of the type branches. With both a known type and a class
        // set, two activities are started, in that order.
        if (intentClazz != null) {
            context.startActivity(new Intent(context, intentClazz));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
