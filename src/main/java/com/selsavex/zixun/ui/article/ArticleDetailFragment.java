package com.selsavex.zixun.ui.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.zixun.fragment.base.WebBaseFragment;
import com.selsavex.zixun.widget.ZXWebView;

/**
 * The article's own page, from its link.
 */
public class ArticleDetailFragment extends WebBaseFragment {

    private static final String EXTRA_LINK = "extra_link";

    /**
     * What the article page asks of its screen: open the composer, or show a new collect state.
     * Only the detail screen opens a composer from the page.
     */
    public interface CommentListener {
        default void onCommentClick(String id) {
        }

        void onCollectChanged(boolean hasCollect);
    }

    public static ArticleDetailFragment newInstance(String link) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZXWebView webView = new ZXWebView(getContext());
        setWebView(webView);
        String link = getArguments() == null ? null : getArguments().getString(EXTRA_LINK);
        if (link != null) {
            webView.loadUrl(link);
        }
        return webView;
    }
}
