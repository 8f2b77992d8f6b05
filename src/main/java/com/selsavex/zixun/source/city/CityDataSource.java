/*
 * Serves two kinds of place data: the served-city list, passed straight through from the server,
 * and a three-level province/city/county tree read from a raw JSON resource. regions() parses the
 * tree on the first local lookup and keeps it in the singleton for later calls. Each local lookup
 * walks that tree at subscription time. List queries turn nodes into the address selector's
 * Province, City or County objects, and an unknown id gives an empty list rather than an error. A
 * failure to read the resource reaches subscribers as an error.
 */
package com.selsavex.zixun.source.city;

import com.alibaba.fastjson.JSON;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.model.city.CityListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.qjzx.o2o.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import io.reactivex.Flowable;

/**
 * The cities the app serves, from the server, and the country's provinces, cities and counties
 * for addresses, from the app's own region list (res/raw/address_regions.json). A lookup that
 * finds nothing completes without an item.
 */
public class CityDataSource extends RemoteDataSource {

    /**
     * Lazily created singleton, so every caller shares the one cached region tree.
     */
    private static CityDataSource instance;

    /**
     * Null until the first local lookup. The top-level entries are provinces, their children are
     * cities, and the cities' children are counties.
     */
    private List<Region> regions;

    /**
     * A province, a city or a county of the region list, with the regions it holds.
     */
    public static class Region {
        public int id;
        public String name;
        /**
         * Null for a leaf or when the JSON omits it; children() turns null into an empty list.
         */
        public List<Region> children;
    }

    public static synchronized CityDataSource getInstance() {
        if (instance == null) {
            instance = new CityDataSource();
        }
        return instance;
    }

    public Flowable<CityListEntity> getAllCityAreas() {
        return getApi().getAllCityAreas();
    }

    /**
     * fromCallable defers reading the resource to subscription, so the parse runs on whichever
     * scheduler the caller subscribes on. It emits exactly one list, possibly empty, or an error.
     */
    public Flowable<List<Province>> getProvinces() {
        return Flowable.fromCallable(new Callable<List<Province>>() {
            @Override
            public List<Province> call() throws Exception {
                List<Province> provinces = new ArrayList<>();
                for (Region region : regions()) {
                    Province province = new Province();
                    province.id = region.id;
                    province.name = region.name;
                    provinces.add(province);
                }
                return provinces;
            }
        });
    }

    public Flowable<List<City>> getCities(final int provinceId) {
        return Flowable.fromCallable(new Callable<List<City>>() {
            @Override
            public List<City> call() throws Exception {
                List<City> cities = new ArrayList<>();
                // An unknown provinceId makes findById return null, which children() maps to an
                // empty list. The result is then an empty list rather than an error.
                for (Region region : children(findById(regions(), provinceId))) {
                    City city = new City();
                    city.id = region.id;
                    city.name = region.name;
                    cities.add(city);
                }
                return cities;
            }
        });
    }

    public Flowable<List<County>> getCounties(final int cityId) {
        return Flowable.fromCallable(new Callable<List<County>>() {
            @Override
            public List<County> call() throws Exception {
                List<County> counties = new ArrayList<>();
                // findCity scans every province for the city id, so the caller needs only the city
                // id and not its province.
                for (Region region : children(findCity(cityId))) {
                    County county = new County();
                    county.id = region.id;
                    county.name = region.name;
                    counties.add(county);
                }
                return counties;
            }
        });
    }

    public Flowable<Province> getProvinceByName(final String name) {
        // defer decides at subscription whether to emit one item or none. The first province whose
        // name equals the argument exactly wins.
        return Flowable.defer(new Callable<Flowable<Province>>() {
            @Override
            public Flowable<Province> call() throws Exception {
                for (Region region : regions()) {
                    if (region.name.equals(name)) {
                        Province province = new Province();
                        province.id = region.id;
                        province.name = region.name;
                        return Flowable.just(province);
                    }
                }
                return Flowable.empty();
            }
        });
    }

    public Flowable<City> getCityByName(final String name) {
        return Flowable.defer(new Callable<Flowable<City>>() {
            @Override
            public Flowable<City> call() throws Exception {
                // Searches the cities of every province in order and returns the first name match.
                // A city name that appears in two provinces resolves to the earlier province.
                for (Region province : regions()) {
                    for (Region region : children(province)) {
                        if (region.name.equals(name)) {
                            City city = new City();
                            city.id = region.id;
                            city.name = region.name;
                            return Flowable.just(city);
                        }
                    }
                }
                return Flowable.empty();
            }
        });
    }

    /**
     * The province's place in the province list.
     */
    public Flowable<Integer> getProvincePosition(final int provinceId) {
        return Flowable.defer(new Callable<Flowable<Integer>>() {
            @Override
            public Flowable<Integer> call() throws Exception {
                // For example, with provinces [{id 11}, {id 12}, {id 13}] and provinceId 12 this
                // emits 1. An id not in the list completes empty.
                return position(regions(), provinceId);
            }
        });
    }

    /**
     * The city's place in its province's city list.
     */
    public Flowable<Integer> getCityPosition(final int provinceId, final int cityId) {
        return Flowable.defer(new Callable<Flowable<Integer>>() {
            @Override
            public Flowable<Integer> call() throws Exception {
                // The index is counted within the province's own children. For example, cities
                // [{id 1101}, {id 1102}] and cityId 1102 give 1. An unknown province yields an
                // empty list, so the result completes empty.
                return position(children(findById(regions(), provinceId)), cityId);
            }
        });
    }

    /**
     * The named county's place in its city's county list.
     */
    public Flowable<Integer> getCountyPosition(final int cityId, final String countyName) {
        return Flowable.defer(new Callable<Flowable<Integer>>() {
            @Override
            public Flowable<Integer> call() throws Exception {
                List<Region> counties = children(findCity(cityId));
                // Matched by exact name rather than by id; the first equal name gives the index.
                for (int i = 0; i < counties.size(); i++) {
                    if (counties.get(i).name.equals(countyName)) {
                        return Flowable.just(i);
                    }
                }
                return Flowable.empty();
            }
        });
    }

    /**
     * Linear scan that emits the index of the first entry with the id, or completes empty. Both
     * the province and city position lookups use it.
     */
    private static Flowable<Integer> position(List<Region> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return Flowable.just(i);
            }
        }
        return Flowable.empty();
    }

    /**
     * Returns null when nothing matches, and callers pass the result through children(), which
     * treats null as having no children.
     */
    private static Region findById(List<Region> list, int id) {
        for (Region region : list) {
            if (region.id == id) {
                return region;
            }
        }
        return null;
    }

    private Region findCity(int cityId) throws IOException {
        for (Region province : regions()) {
            Region city = findById(children(province), cityId);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    /**
     * Gives a fresh empty list for a null region or missing children, so loops over it never see
     * null. A real children list is returned as is.
     */
    private static List<Region> children(Region region) {
        return region == null || region.children == null ? new ArrayList<Region>() : region.children;
    }

    /**
     * Synchronized so that concurrent subscribers do not parse the resource at the same time, and
     * all of them read the cached tree once it is set.
     */
    private synchronized List<Region> regions() throws IOException {
        if (regions == null) {
            InputStream in = MyApp.getAppContext().getResources().openRawResource(R.raw.address_regions);
            try {
                // Reads the whole resource into memory in 4 KB chunks before decoding. The UTF-8
                // decode therefore never splits a multi-byte character across buffer boundaries.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                regions = JSON.parseArray(out.toString("UTF-8"), Region.class);
            } finally {
                // The finally block closes the stream even when reading or parsing throws, and
                // that exception then reaches the subscriber as an error.
                in.close();
            }
        }
        return regions;
    }
}
