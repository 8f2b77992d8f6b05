/*
 * Loads province, city and county lists from the shared city data source on the IO scheduler and
 * delivers them to the view on the main thread. Each subscription is registered through
 * addDisposable. selectProvince starts a chain: it resolves a name to a province, loads that
 * province's cities and sets the province position. loadCities then does a lookup by the view's
 * province name and, when the view also holds a city name, loads counties and sets the city
 * position. loadCounties in turn sets the county position. Positions come from the data source on
 * the computation scheduler.
 */
package com.selsavex.zixun.ui.city.address;

import android.text.TextUtils;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.source.city.CityDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressPresenter extends BasePresenter<CityDataSource, AddressContract.AddressView> {


    /**
     * The presenter always uses the CityDataSource singleton as its source.
     */
    public AddressPresenter(AddressContract.AddressView addressView) {
        super(CityDataSource.getInstance(), addressView);
    }

    public void loadProvinces() {
        addDisposable(source.getProvinces().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(provinces -> {
                    // Skips delivery when the view reference is null or no list came back.
                    if (view != null && provinces != null) {
                        view.showProvinces(provinces);
                    }
                }));
    }

    public void loadCities(int provinceId) {
        addDisposable(source.getCities(provinceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> {
                    if (view != null && cities != null) {
                        view.showCities(cities);
                        // The chain only continues when the view already holds a province name;
                        // TextUtils.isEmpty treats null and "" alike, so either stops it after the
                        // cities are shown.
                        if (!TextUtils.isEmpty(view.getProvinceName())) {
                            addDisposable(source.getCityByName(view.getProvinceName()).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(city -> {
                                        if (city != null) {
                                            if (!TextUtils.isEmpty(view.getCityName())) {
                                                // Counties load and the city position is requested
                                                // as two separate subscriptions, so their results
                                                // can reach the view in either order.
                                                loadCounties(city.id);
                                                selectCity(provinceId, city.id);
                                            }
                                        }
                                    }));
                        }
                    }
                }));
    }

    public void loadCounties(int cityId) {
        addDisposable(source.getCounties(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(counties -> {
                    if (view != null && counties != null) {
                        // The county position is requested with the view's city name before the
                        // list is shown; that position arrives later on its own subscription.
                        if (!TextUtils.isEmpty(view.getCityName())) {
                            selectCounty(cityId, view.getCityName());
                        }
                        view.showCounties(counties);
                    }
                }));
    }

    /**
     * Restores a selection from a province name; if the lookup gives a null province, nothing
     * after it runs.
     */
    public void selectProvince(String provinceName) {
        addDisposable(source.getProvinceByName(provinceName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(province -> {
                    if (view != null && province != null) {
                        loadCities(province.id);
                        resolveProvince(province.id);
                    }
                }));
    }

    /**
     * Turns a province id into a list position through the data source and hands that position to
     * setProvinceId.
     */
    private void resolveProvince(int provinceId) {
        addDisposable(source.getProvincePosition(provinceId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setProvinceId(integer)));
    }

    /**
     * Looks up the city's position within the given province and passes it to setCityId.
     */
    private void selectCity(int provinceId, int cityId) {
        addDisposable(source.getCityPosition(provinceId, cityId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setCityId(integer)));
    }

    /**
     * Looks up a position by city id and name, then passes it to setCountyId.
     */
    private void selectCounty(int cityId, String countyName) {
        addDisposable(source.getCountyPosition(cityId, countyName).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> view.setCountyId(integer)));
    }
}
