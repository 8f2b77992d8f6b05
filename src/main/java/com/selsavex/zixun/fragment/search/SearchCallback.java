package com.selsavex.zixun.fragment.search;

import java.util.List;

/**
 * The search screen and its pages: the search history and the keyword the user picked.
 */
public interface SearchCallback {

    List<String> getHistory();

    void setHistory(List<String> history);

    void onKeywordSelected(String keyword);
}
