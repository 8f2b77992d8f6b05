/*
 * prepareCities fills in missing group letters on a computation thread, then calls back on the
 * main thread with the same list. It changes the CityInfo objects in place, so the caller's list
 * sees the new group names. groupOf maps a pinyin string to its first letter in upper case, or
 * "#".
 */
package com.selsavex.zixun.ui.city;

import android.content.Context;
import android.text.TextUtils;

import com.selsavex.zixun.model.city.CityInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Readies the city list for the index: each city without a group gets the first letter of its
 * pinyin ("#" when that is not a letter).
 */
public class CityPresenter {

    public interface Callback {
        void onCitiesReady(List<CityInfo> cities);
    }

    public CityPresenter(Context context) {
    }

    public void prepareCities(final List<CityInfo> cities, final Callback callback) {
        Flowable.fromCallable(new Callable<List<CityInfo>>() {
            @Override
            public List<CityInfo> call() throws Exception {
                // Cities that already have a group name are left as they are.
                for (CityInfo city : cities) {
                    if (TextUtils.isEmpty(city.getGroupName())) {
                        // cityPy is used first and pinyin only when cityPy is empty; if both are
                        // empty the group is "#".
                        city.setGroupName(groupOf(TextUtils.isEmpty(city.getCityPy()) ? city.getPinyin() : city.getCityPy()));
                    }
                }
                return cities;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityInfo>>() {
                    @Override
                    public void accept(List<CityInfo> ready) throws Exception {
                        // The list given here is the same object that was passed in, now with its
                        // group names set.
                        callback.onCitiesReady(ready);
                    }
                });
    }

    private static String groupOf(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Locale.US keeps upper-casing independent of the device language; for example "beijing"
        // gives "B".
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.US);
        // Only A to Z pass: "shanghai" gives "S", while "123" or "é" (upper "É") give "#".
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
