/*
 * Shows a bottom sheet for choosing a province, city and county in three steps, and reports the
 * result as one space-separated string. The three levels share one RecyclerView and a tab bar;
 * index 0 of adapters holds provinces, 1 cities and 2 counties, matching tab positions. A row tap
 * stores the chosen name and index and asks AddressPresenter for the next level, whose callbacks
 * showProvinces, showCities and showCounties fill the adapters and rebuild the tabs. Picking a
 * county sends the joined names to the host activity, which must implement AddressSelectListener,
 * and closes the dialog.
 */
package com.selsavex.zixun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selsavex.zixun.model.post.TabEntity;
import com.selsavex.zixun.ui.city.address.AddressContract;
import com.selsavex.zixun.ui.city.address.AddressPresenter;
import com.selsavex.zixun.widget.jia.JiaBottomSheetDialog;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从BottomSheet底部弹出用户选择地址
 */
@NBSInstrumented
public class AddressSelectDialog extends AppCompatDialogFragment implements View.OnClickListener, AddressContract.AddressView {

    /**
     * Receives the final address as province, city and county joined by single spaces.
     */
    public interface AddressSelectListener {
        void onAddressSelected(String address);
    }

    private CommonTabLayout tabLayout;
    private OnTabSelectListener tabSelectListener;

    /**
     * Set whenever a non-empty address argument was passed, whatever its part count; later steps
     * test it to decide whether to prefill.
     */
    private String[] addressParts;

    private String province = "";
    private String city = "";
    private String county = "";

    /**
     * Row positions used to scroll each level's list when its tab is selected and to refresh the
     * previously selected row; the presenter can also set them through setProvinceId, setCityId
     * and setCountyId.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    /**
     * The tab on screen; the two- and three-level tab builders select relative to it.
     */
    private int tabIndex = 0;

    private List<BaseQuickAdapter> adapters;
    private RecyclerView recyclerView;

    private AddressSelectListener listener;
    private AddressPresenter presenter;

    public static AddressSelectDialog newInstance(String address) {
        Bundle args = new Bundle();
        args.putString("extra_address", address);
        AddressSelectDialog fragment = new AddressSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is the only listener source, so attaching to an activity that
            // lacks the interface fails at once.
            listener = (AddressSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement OnAddressSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getArguments().getString("extra_address"))) {
            // Only an address of exactly three space-separated parts fills the names. Example: "A
            // B C" gives province A, city B and county C, while "A B" leaves all three empty but
            // still sets addressParts.
            addressParts = getArguments().getString("extra_address").split(" ");
            if (addressParts != null && addressParts.length == 3) {
                province = addressParts[0];
                city = addressParts[1];
                county = addressParts[2];
            }
        }
        presenter = new AddressPresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final JiaBottomSheetDialog dialog = new JiaBottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_address_select, null, false);
        view.findViewById(R.id.close_icon)
                .setOnClickListener(this);
        initTabs(view);
        initRecyclerViews(view);
        // Once shown, the peek height is set to the sheet's full measured height and the sheet is
        // expanded, so the whole selector opens at once.
        dialog.setOnShowListener(di -> {
            BottomSheetDialog d = ((BottomSheetDialog) di);
            View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(bottomSheet.getMeasuredHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        dialog.setContentView(view);
        // Provinces are requested first; with a prefilled address the presenter is then asked to
        // select the prefilled province.
        releasePresenter();
        if (null != addressParts)
            presenter.selectProvince(province);
        return dialog;
    }

    private void initTabs(View view) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        // Selecting a tab swaps the shared RecyclerView to that level's adapter and scrolls to the
        // stored index for the level. The listener is also kept in tabSelectListener so the tab
        // builders can call it directly.
        tabLayout.setOnTabSelectListener(tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                BaseQuickAdapter adapter = adapters.get(position);
                recyclerView.setAdapter(adapter);
                switch (position) {
                    case 0:
                        recyclerView.scrollToPosition(provinceIndex);
                        break;
                    case 1:
                        recyclerView.scrollToPosition(cityIndex);
                        break;
                    case 2:
                        recyclerView.scrollToPosition(countyIndex);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A prefilled address gets one tab per part and starts on the last one; otherwise a single
        // placeholder tab is shown.
        if (null != addressParts) {
            for (String address : addressParts) {
                tabEntities.add(new TabEntity(address, 0, 0));
            }
            tabLayout.setTabData(tabEntities);
            tabIndex = addressParts.length - 1;
        } else {
            tabEntities.add(new TabEntity("请选择", 0, 0));
            tabLayout.setTabData(tabEntities);
        }
    }

    private void initRecyclerViews(View view) {
        // Adapter order matters, because tab position is used directly as the index into this
        // list.
        adapters = new ArrayList<>(3);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.transparent, R.dimen.dp28, 1));
        // address list for level 1
        BaseQuickAdapter<Province, BaseViewHolder> provinceAdapter = new BaseQuickAdapter<Province, BaseViewHolder>(R.layout.list_row_district_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, Province province) {
                bindProvince(holder, province);
            }

            protected void bindProvince(BaseViewHolder holder, Province province) {
                TextView textView = (TextView) holder.getView(R.id.row_name);
                textView.setText(province.name);
                // A row counts as selected when its name equals the stored province name; the
                // selected state and the row icon's visibility both follow that match.
                textView.setSelected(AddressSelectDialog.this.province.equals(province.name));
                holder.setGone(R.id.row_icon, AddressSelectDialog.this.province.equals(province.name));
            }
        };
        provinceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (provinceAdapter.getItem(position) != null) {
                Province item = provinceAdapter.getItem(position);
                // When a province is already chosen, tapping the same one does nothing; a
                // different one resets the city and county names and indices and loads its cities.
                if (!TextUtils.isEmpty(province)) {
                    if (!province.equals(item.name)) {
                        province = item.name;
                        // The old row is refreshed before provinceIndex moves, so it redraws
                        // unselected.
                        provinceAdapter.notifyItemChanged(provinceIndex);
                        provinceIndex = position;
                        cityIndex = 0;
                        countyIndex = 0;
                        city = "";
                        county = "";
                        provinceAdapter.notifyItemChanged(position);
                        loadCities(item.id);
                    }
                } else {
                    provinceIndex = position;
                    province = item.name;
                    provinceAdapter.notifyItemChanged(position);
                    loadCities(item.id);
                }
            }
        });
        adapters.add(provinceAdapter);

        BaseQuickAdapter<City, BaseViewHolder> cityAdapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.list_row_district_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, City city) {
                bindCity(holder, city);
            }

            protected void bindCity(BaseViewHolder holder, City city) {
                TextView textView = (TextView) holder.getView(R.id.row_name);
                textView.setText(city.name);
                textView.setSelected(AddressSelectDialog.this.city.equals(city.name));
                // While binding, the list scrolls to the row holding the current city so it stays
                // in view.
                if (AddressSelectDialog.this.city.equals(city.name)) {
                    recyclerView.scrollToPosition(holder.getAdapterPosition());
                }
                holder.setGone(R.id.row_icon, AddressSelectDialog.this.city.equals(city.name));
            }
        };
        cityAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (cityAdapter.getItem(position) != null) {
                City item = cityAdapter.getItem(position);
                // There is no same-name check here, so tapping any city, the current one included,
                // clears the county and reloads counties.
                if (!TextUtils.isEmpty(city)) {
                    city = item.name;
                    cityAdapter.notifyItemChanged(cityIndex);
                    cityIndex = position;
                    cityAdapter.notifyItemChanged(position);
                    countyIndex = 0;
                    county = "";
                    loadCounties(item.id);
                } else {
                    cityIndex = position;
                    city = item.name;
                    cityAdapter.notifyItemChanged(position);
                    loadCounties(item.id);
                }
            }
        });
        adapters.add(cityAdapter);

        BaseQuickAdapter<County, BaseViewHolder> countyAdapter = new BaseQuickAdapter<County, BaseViewHolder>(R.layout.list_row_district_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, County county) {
                bindCounty(holder, county);
            }

            protected void bindCounty(BaseViewHolder holder, County county) {
                TextView textView = (TextView) holder.getView(R.id.row_name);
                textView.setText(county.name);
                textView.setSelected(AddressSelectDialog.this.county.equals(county.name));
                if (AddressSelectDialog.this.county.equals(county.name)) {
                    recyclerView.scrollToPosition(holder.getAdapterPosition());
                }
                holder.setGone(R.id.row_icon, AddressSelectDialog.this.county.equals(county.name));
            }
        };
        countyAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (countyAdapter.getItem(position) != null) {
                County item = countyAdapter.getItem(position);
                if (!TextUtils.isEmpty(county)) {
                    county = item.name;
                    countyAdapter.notifyItemChanged(countyIndex);
                    countyIndex = position;
                    countyAdapter.notifyItemChanged(position);
                } else {
                    countyIndex = position;
                    county = item.name;
                    countyAdapter.notifyItemChanged(position);
                }
                // The joined string has the same single-space format that onCreate splits, so the
                // result can be passed back in through newInstance.
                listener.onAddressSelected(province + " " + city + " " + county);
                dismiss();
            }
        });
        adapters.add(countyAdapter);
    }

    /**
     * Runs when cities arrive for a fresh choice: it shows the province tab plus a placeholder and
     * moves one tab on. Example: from tabIndex 0, tab 1 is selected and the listener switches the
     * list to cities and sets tabIndex to 1.
     */
    private void showTwoLevelTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(province, 0, 0));
        tabEntities.add(new TabEntity("请选择", 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(tabIndex + 1);
        // The listener is called directly so that the adapter and scroll position change along
        // with the highlighted tab.
        tabSelectListener.onTabSelect(tabIndex + 1);
    }

    /**
     * With no county yet the next tab is selected; with a county already set, as after a prefill,
     * the current tab stays. Example: after a city tap on tab 1, tab 2 opens with the counties.
     */
    private void showThreeLevelTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(province, 0, 0));
        tabEntities.add(new TabEntity(city, 0, 0));
        tabEntities.add(new TabEntity(TextUtils.isEmpty(county) ? "请选择" : county, 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(TextUtils.isEmpty(county) ? tabIndex + 1 : tabIndex);
        tabSelectListener.onTabSelect(TextUtils.isEmpty(county) ? tabIndex + 1 : tabIndex);
    }

    private void releasePresenter() {
        presenter.loadProvinces();
    }

    private void loadCities(int provinceId) {
        presenter.loadCities(provinceId);
    }

    private void loadCounties(int cityId) {
        presenter.loadCounties(cityId);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.close_icon:
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showProvinces(List<Province> provinces) {
        // Province data that arrives before initRecyclerViews has built the adapters is ignored;
        // otherwise the province list is shown.
        if (null != adapters) {
            adapters.get(0).setNewData(provinces);
            recyclerView.setAdapter(adapters.get(0));
        }
    }

    @Override
    public void showCities(List<City> cities) {
        if (null != adapters.get(1)) {
            adapters.get(1).setNewData(cities);
            // Tabs are rebuilt only while no city is chosen, so a prefilled city keeps the current
            // tabs.
            if (TextUtils.isEmpty(city)) {
                showTwoLevelTabs();
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showCounties(List<County> counties) {
        if (null != adapters.get(2)) {
            adapters.get(2).setNewData(counties);
            // Counties always rebuild all three tabs from the current names.
            showThreeLevelTabs();
        }
    }

    @Override
    public String getProvinceName() {
        // Hands the presenter the stored city name.
        return city;
    }

    @Override
    public String getCityName() {
        // Hands the presenter the stored county name.
        return county;
    }

    @Override
    public void setProvinceId(Integer id) {
        // The presenter's value becomes the scroll position for the province tab and the row
        // refreshed on the next province change.
        provinceIndex = id;
    }

    @Override
    public void setCityId(Integer id) {
        cityIndex = id;
    }

    @Override
    public void setCountyId(Integer id) {
        countyIndex = id;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
