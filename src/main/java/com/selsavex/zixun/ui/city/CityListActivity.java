/*
 * Runs the city picker screen. It fills one list from either the cached database rows or a
 * presenter fetch, sorts the cities by group name, and puts a "热门" header row first. It records
 * where each group starts so the side bar can jump to it, and it filters that same adapter data
 * for search. A click stores or broadcasts the chosen city, depending on the launch extra, then
 * closes the screen. initData uses the adapters and the database helper that initToolbar creates,
 * so initToolbar has to run first. mLetterPositions is filled in saveAndShowCities and read in
 * onLetterChanged.
 */
package com.selsavex.zixun.ui.city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.db.DatabaseManager;
import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.event.CitySelectedEvent;
import com.selsavex.zixun.util.CityStorage;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.util.permission.PermissionHelper;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.model.city.CityListEntity;
import com.selsavex.zixun.source.city.CityDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.city.adapter.CityAdapter;
import com.selsavex.zixun.widget.QuickSideBarView;
import com.selsavex.zixun.widget.recycler.DefaultItemDecoration;
import com.selsavex.zixun.widget.sortlistview.ClearEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import info.breezes.orm.OrmSQLiteHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class CityListActivity extends BaseActivity<CityListPresenter> implements CityAdapter.OnCityClickListener,
        CityListContract.View, QuickSideBarView.OnSideBarListener {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.side_bar)
    QuickSideBarView mQuickSideBarView;

    @BindView(R.id.side_tips)
    TextView mTipsView;

    @BindView(R.id.city_list_layout)
    View mCityListLayout;

    @BindView(R.id.search_layout)
    View mSearchLayout;

    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    @BindView(R.id.search_empty)
    View mSearchEmpty;

    @BindView(R.id.search_result)
    RecyclerView mSearchResultView;

    @BindView(R.id.search_keyword)
    ClearEditText mSearchKeyword;

    @BindView(R.id.search_view)
    TextView mSearch;

    private CityAdapter mHotCityAdapter;
    private CityAdapter mSearchResultAdapter;

    /**
     * Read from the "keyType" extra in initData. 0 saves the city and posts CityChangeEvent; any
     * other value only posts CitySelectedEvent.
     */
    private int mKeyType = 0;

    public static boolean sCityPageActive;

    public CityPresenter mCityPresenter;

    private CityComparator mCityComparator;

    /**
     * True while the search layout is shown. onBackPressed uses it to return to the list instead
     * of closing.
     */
    private boolean mSearching = false;

    /**
     * Maps each group name to the adapter position of the first city in that group. Positions
     * start at 1 because position 0 holds the "热门" header.
     */
    private HashMap<String, Integer> mLetterPositions = new HashMap<>();
    private Handler mHandler = new Handler();

    /**
     * Hides the side-bar letter tip. It is posted 1000 ms after the finger lifts and cancelled
     * when a new touch starts.
     */
    private Runnable mHideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTipsView != null) {
                mTipsView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Static, so it outlives this activity instance. It becomes true only once saveAndShowCities
     * has finished in this process, and until then loadCityList always fetches.
     */
    private static boolean sCityCacheReady;
    private OrmSQLiteHelper mOrmHelper;

    /**
     * One list is reused for every search: it is cleared before each filter pass and then handed
     * to the result adapter.
     */
    private List<CityInfo> mSearchResults = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, CityListActivity.class);
    }

    /**
     * Maps true to 1 and false to 0, which initData reads back into mKeyType.
     */
    public static Intent createIntentWithType(Context context, boolean keyType) {
        Intent intent = CityListActivity.createIntent(context);
        intent.putExtra("keyType", keyType ? 1 : 0);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    /**
     * Tapping the empty or error layout reruns the whole load, including the permission request.
     */
    @OnClick(R.id.empty_layout)
    void reset() {
        initData();
    }

    /**
     * Opens the search layout with an empty keyword and empty results, so earlier matches are not
     * shown again.
     */
    @OnClick(R.id.search_view)
    void searchClick() {
        mCityListLayout.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchKeyword.requestFocus();
        mSearchKeyword.setText("");
        com.selsavex.zixun.util.KeyboardUtils.showKeyboard(this, mSearchKeyword);
        mSearching = true;
        mSearchResults.clear();
        mSearchResultAdapter.clear();
    }

    /**
     * Besides the toolbar, this creates the presenter, the comparator and the database helper, and
     * both lists. Later steps use all of these.
     */
    @Override
    protected void initToolbar() {
        sCityPageActive = true;
        showToolbar();
        setToolbarTitle(getString(R.string.city_select));
        mSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_city_click, 0, 0, 0);
        mSearchKeyword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_search_city, 0, 0, 0);
        setToolbarBackgroundColor(R.color.color_white);
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setToolbarTitleColor(R.color.color_333333);
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCityPresenter = new CityPresenter(this);
        mCityComparator = new CityComparator();
        mOrmHelper = DatabaseManager.getHelper();
        initRecyclerView();
        initSearchView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.color_white),
                ContextCompat.getColor(getContext(), R.color.color_divider), getResources().getDimensionPixelSize(R.dimen.divider)));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This field is initialised when the listener is created, which is after
            // setLayoutManager has run, so it holds the manager set on the line above.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int mLastItemCount = 0;
            int mFirstVisiblePosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    mLastItemCount = mLayoutManager.getItemCount();
                    // The first fully visible row is turned into a section index, and the side bar
                    // highlights that letter while the list scrolls.
                    mFirstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    CityAdapter adapter = (CityAdapter) recyclerView.getAdapter();
                    mQuickSideBarView.setCurrPost(adapter.getSectionIndex(mFirstVisiblePosition));
                }
            }
        });

        mHotCityAdapter = new CityAdapter(this);
        mHotCityAdapter.setOnCityClickListener(this);
        mRecyclerView.setAdapter(mHotCityAdapter);
        // The sticky header decoration reads its headers from the same adapter that holds the list
        // rows.
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration mDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(mHotCityAdapter);
        mRecyclerView.addItemDecoration(mDecoration);

        mQuickSideBarView = (QuickSideBarView) findViewById(R.id.side_bar);
        mQuickSideBarView.setOnQuickSideBarListener(this);
        mTipsView = (TextView) findViewById(R.id.side_tips);
    }

    private void initSearchView() {
        mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.color_white),
                ContextCompat.getColor(getContext(), R.color.color_divider), getResources().getDimensionPixelSize(R.dimen.divider)));
        mSearchResultAdapter = new CityAdapter(this);
        mSearchResultAdapter.setOnCityClickListener(this);
        mSearchResultView.setAdapter(mSearchResultAdapter);

        // Filtering runs on every text change, so no submit step is needed.
        mSearchKeyword.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                filterCities(text);
            }
        });

        mSearchKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only closes the keyboard, because results are already live. The key event
                // is consumed whatever its action.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    mSearchKeyword.clearFocus();
                    com.selsavex.zixun.util.KeyboardUtils.hideKeyboard(CityListActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The extra defaults to 0, so a plain createIntent launch saves the chosen city.
        mKeyType = getIntent().getIntExtra("keyType", 0);
        mPresenter = new CityListPresenter(CityDataSource.getInstance(), this);
        loadCityList();
        // Of the permission callbacks, only the never-ask-again case does anything. It shows a
        // dialog whose confirm button starts the intent supplied by the helper.
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        PermissionHelper.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onNeverAskAgain(final Intent intent) {
                new AlertDialogBuilder(CityListActivity.this).builder()
                        .setMessage("您好，我们需要使用您的位置权限\n点击前往设置页面开启")
                        .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(intent);
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .setCancelable(false).show();
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Saved hot cities are shown first, and may be null. Cached database rows are reused only
     * after saveAndShowCities has completed once in this process (sCityCacheReady) and the stored
     * expiry (a day after it was saved) is still ahead. Otherwise the list comes from the presenter.
     */
    private void loadCityList() {
        mEmptyLayout.setVisibility(View.GONE);
        mHotCityAdapter.setHotCities(getSavedHotCities());
        Calendar calendar = Calendar.getInstance();
        // A missing stamp becomes 0. The current time is never below 0, so the cache branch is
        // skipped and the presenter fetches.
        String cityImesTamp = UserSession.getString("cityImesTamp");
        if (cityImesTamp.equals("")) {
            cityImesTamp = "00000000000";
        }
        long Imestamp = Long.parseLong(cityImesTamp);
        // Both conditions are required. A future stamp from an earlier process is ignored until
        // this process has completed a save.
        if (calendar.getTimeInMillis() < Imestamp && sCityCacheReady) {
            List<CityInfo> list = mOrmHelper.query(CityInfo.class).toList();
            if (list != null && !list.isEmpty()) {
                saveAndShowCities(list);
            } else {
                mPresenter.fetchCityList();
            }
        } else {
            mPresenter.fetchCityList();
        }
    }

    /**
     * 城市存储(本地/内存)以及显示
     */
    private void saveAndShowCities(List<CityInfo> cities) {
        // The table is cleared and rewritten even when the rows were just read from it, so the
        // table always holds exactly the last list shown.
        mOrmHelper.clear(CityInfo.class);
        mOrmHelper.insertAll(cities.toArray(new CityInfo[cities.size()]));
        // The cities are shown in the callback. The sort, letter map, new expiry and cache flag
        // only happen once prepareCities reports back.
        mCityPresenter.prepareCities(cities, new CityPresenter.Callback() {
            @Override
            public void onCitiesReady(List<CityInfo> cities) {
                // The comparator looks only at the group name. Cities in the same group compare
                // equal, and since Collections.sort is stable they keep their incoming order.
                Collections.sort(cities, mCityComparator);
                List<CityInfo> cityList = new LinkedList<>();
                cityList.add(new CityInfo(true, "热门"));
                cityList.addAll(cities);
                // addData is given the header plus the cities, so position n in the adapter is
                // sorted city n-1.
                mHotCityAdapter.addData(cityList);
                // The first time a group name appears it is mapped to its adapter position. For
                // example, groups A, A, B give A→1 and B→3, and the letters become 热门, A, B.
                int index = 1;
                List<String> letters = new ArrayList<>();
                letters.add("热门");
                for (CityInfo city : cities) {
                    if (!mLetterPositions.containsKey(city.getGroupName())) {
                        mLetterPositions.put(city.getGroupName(), index);
                        letters.add(city.getGroupName());
                    }
                    index++;
                }

                if (mQuickSideBarView != null) {
                    mQuickSideBarView.setLetters(letters);
                }

                HashMap<String, String> cityMap = new HashMap<>();
                // The new expiry is one day from now. loadCityList reuses the database rows until
                // then.
                Calendar ca = Calendar.getInstance();
                ca.add(Calendar.DATE, 1);
                cityMap.put("cityImesTamp", "" + ca.getTimeInMillis());
                UserSession.save(cityMap);
                sCityCacheReady = true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mSearching) {
            KeyboardUtils.hideKeyboard(CityListActivity.this);
            mSearching = false;
            mCityListLayout.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending hide-tip callbacks are removed so the runnable does not fire after the activity
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Returns the hot-city list saved by onCityListLoaded, or null if nothing is stored.
     */
    public List<CityInfo> getSavedHotCities() {
        String hotCities = UserSession.getString("SAVED_HOT_CITY");
        if (!TextUtils.isEmpty(hotCities)) {
            return JSON.parseArray(hotCities, CityInfo.class);
        }
        return null;
    }

    @Override
    public void onCityClick(CityInfo city) {
        KeyboardUtils.hideKeyboard(this);
        // A null city only closes the keyboard; the screen stays open.
        if (city == null) {
            return;
        }
        if (mKeyType == 0) {
            CityStorage.save(city);
            EventBus.getInstance().post(new CityChangeEvent(city));
        } else {
            EventBus.getInstance().post(new CitySelectedEvent(city));
        }
        finish();
    }

    /**
     * "热门" always scrolls to the top row. A letter that is not in mLetterPositions only updates
     * the tip text.
     */
    @Override
    public void onLetterChanged(String letter, int position) {
        mTipsView.setText(letter);
        if ("热门".equals(letter)) {
            mRecyclerView.scrollToPosition(0);
            return;
        }
        if (mLetterPositions.containsKey(letter)) {
            mRecyclerView.scrollToPosition(mLetterPositions.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // Pressing cancels any pending hide so the tip stays visible. Releasing schedules the hide
        // 1000 ms later.
        if (touching) {
            //按下
            mHandler.removeCallbacks(mHideTipsRunnable);
            mTipsView.setVisibility(View.VISIBLE);
        } else {
            //松开
            mHandler.postDelayed(mHideTipsRunnable, 1000);
        }
    }

    @Override
    public void onCityListLoaded(CityListEntity entity) {
        // Any status other than "success" shows the empty layout, and nothing is saved or shown.
        if ("success".equals(entity.getStatus())) {
            mEmptyLayout.setVisibility(View.GONE);
            if (entity.getCities() != null && !entity.getCities().isEmpty()) {
                //存储城市数据并刷新列表
                saveAndShowCities(entity.getCities());
            }
            List<CityInfo> hotCities = entity.getHotCities();
            if (hotCities != null && !hotCities.isEmpty()) {
                // Five or fewer hot cities are replaced by the saved list, which may be null. Six
                // or more are shown and stored as JSON. For example, 4 cities from the server fall
                // back to the saved ones. An empty or null list leaves the hot cities set in
                // loadCityList in place.
                if (hotCities.size() < 6) {
                    hotCities = getSavedHotCities();
                } else {
                    String json = JSON.toJSONString(hotCities);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("SAVED_HOT_CITY", json);
                    UserSession.save(map);
                }
                mHotCityAdapter.setHotCities(hotCities);
            }
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadError() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void filterCities(String keyword) {
        // An empty keyword shows the result view but leaves the last results in the adapter.
        if (TextUtils.isEmpty(keyword)) {
            mSearchEmpty.setVisibility(View.GONE);
            mSearchResultView.setVisibility(View.VISIBLE);
            return;
        }
        // The search reads the main list's data, so it finds nothing until a list has loaded.
        List<CityInfo> cities = mHotCityAdapter.getData();
        if (cities == null || cities.isEmpty()) {
            mSearchEmpty.setVisibility(View.VISIBLE);
            mSearchResultView.setVisibility(View.GONE);
            return;
        }
        mSearchResults.clear();
        for (CityInfo city : cities) {
            // A city with no name or no pinyin is skipped. The name must contain the keyword
            // exactly, while pinyin matching ignores case. For example, "jing" matches pinyin
            // "Beijing" because "BEIJING" contains "JING".
            if (city != null && !TextUtils.isEmpty(city.getCityName()) && !TextUtils.isEmpty(city.getCityPy())
                    && (city.getCityName().contains(keyword) || city.getCityPy().toUpperCase()
                    .contains(keyword.toUpperCase()))) {
                mSearchResults.add(city);
            }
        }
        if (mSearchResults.isEmpty()) {
            mSearchEmpty.setVisibility(View.VISIBLE);
            mSearchResultView.setVisibility(View.GONE);
        } else {
            mSearchEmpty.setVisibility(View.GONE);
            mSearchResultView.setVisibility(View.VISIBLE);
            mSearchResultAdapter.setData(mSearchResults);
        }
    }

    /**
     * 城市排序比较器
     */
    public class CityComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCityInfo((CityInfo) lhs, (CityInfo) rhs);
        }

        /**
         * Orders groups with "@" first, "#" last, and others by String.compareTo. For example, "@"
         * vs "A" gives -1, "#" vs "Z" gives 1, and "A" vs "A" gives 0.
         */
        public int compareCityInfo(CityInfo c1, CityInfo c2) {
            if (c1.getGroupName().equals(c2.getGroupName())) {
                return 0;
            } else if (c1.getGroupName().equals("@") || c2.getGroupName().equals("#")) {
                return -1;
            } else if (c1.getGroupName().equals("#") || c2.getGroupName().equals("@")) {
                return 1;
            } else {
                return c1.getGroupName().compareTo(c2.getGroupName());
            }
        }
    }

    @Override
    public String getPageName() {
        return "page_city_list";
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass calls with tracing calls,
     * before and after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent){
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i,keyEvent);
    }

    @Override
    protected void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
