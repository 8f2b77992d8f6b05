/*
 * Fetches banners, filter tags and company lists for the view's city. Each loader builds an
 * address, adds a string request to one shared queue, parses the reply with Gson and reports
 * through a RemoteResultCallback. Parse exceptions and network errors both reach
 * onRemoteResultFail as an Error carrying the message. Banner, company and search results get
 * status code 200 on any parsed reply, while filters get it only when the reply's own status is
 * "200". The two company loaders use the same endpoint; search sends empty filters plus an encoded
 * keyword.
 */
package com.selsavex.zixun.ui.home.zx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsavex.common.mricovolley.RequestQueue;
import com.selsavex.common.mricovolley.RequestQueueFactory;
import com.selsavex.common.mricovolley.Response;
import com.selsavex.common.mricovolley.StringRequest;
import com.selsavex.zixun.model.home.zx.BannerItem;
import com.selsavex.zixun.model.home.zx.BannerList;
import com.selsavex.zixun.model.home.zx.FilterEntity;
import com.selsavex.zixun.model.home.zx.FilterItem;
import com.selsavex.zixun.model.home.zx.ZxCompanyListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qijia.o2o.common.util.KeywordEncoder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Generic over its data source and view; only the view is used here, for the city code.
 */
@NBSInstrumented
public class ZxSearchPresenter extends BasePresenter<RemoteDataSource, ZxContract.View2> {
    /**
     * One queue per presenter instance, shared by all four loaders.
     */
    RequestQueue requestQueue = RequestQueueFactory.create(true);

    public ZxSearchPresenter(ZxContract.View2 view) {
        super(view);
    }

    /**
     * Empty: nothing added to the queue is cancelled here.
     */
    @Override
    public void release() {

    }

    /**
     * The {city} placeholder in the address is replaced with the view's city before the request is
     * queued.
     */
    public void loadBanners(final RemoteResultCallback<BannerList, Error> callback) {
        requestQueue.add(
                new StringRequest(("http://m.decor.example/AppHome/cmsad?areaflag={city}&ids=1612,1613,1614,1615,1616").replace(
                        "{city}", view.getCity()),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Gson gson = new Gson();
                                    // The reply is a JSON object whose values are banner items;
                                    // the keys are dropped and only the values are kept.
                                    TypeToken<Map<String, BannerItem>> token = new TypeToken<Map<String, BannerItem>>() {
                                    };
                                    Type type = token.getType();
                                    Map<String, BannerItem> bannerItemMap;
                                    if (!(gson instanceof Gson)) {
                                        bannerItemMap = gson.fromJson(response, type);
                                    } else {
                                        bannerItemMap = (Map<String, BannerItem>) NBSGsonInstrumentation.fromJson((Gson) gson, response, type);
                                    }
                                    BannerList bannerList = new BannerList();
                                    // Any reply that parses counts as success with code 200,
                                    // whatever it contains.
                                    bannerList.setStatusCode(200);
                                    bannerList.banner = new ArrayList<>(bannerItemMap.size());

                                    for (BannerItem item : bannerItemMap.values()) {
                                        // Banners without an image are skipped, so the list can be
                                        // shorter than the map.
                                        if (!TextUtils.isEmpty(item.img)) {
                                            bannerList.banner.add(item);
                                        }
                                    }
                                    callback.onRemoteResultSuccess(bannerList);
                                } catch (Exception e) {
                                    // Malformed JSON, or any other exception while building the
                                    // list, is reported as a failure with its message.
                                    callback.onRemoteResultFail(new Error(e.getMessage()));
                                }
                            }
                        }, error -> callback.onRemoteResultFail(new Error(error.getMessage()))));
    }

    public void loadFilters(final RemoteResultCallback<FilterEntity, Error> callback) {
        String url = "http://m.decor.example/new_zhuangxiu/get_shop_ajax_tag/?areaflag={city}".replace("{city}", view.getCity());
        requestQueue.add(
                new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            FilterEntity entity;
                            if (!(gson instanceof Gson)) {
                                entity = gson.fromJson(response, FilterEntity.class);
                            } else {
                                entity = (FilterEntity) NBSGsonInstrumentation.fromJson((Gson) gson, response, FilterEntity.class);
                            }
                            // Only a reply whose own status is the string "200" gets status code
                            // 200; any other parsed reply still goes to onRemoteResultSuccess,
                            // with the code not set by this method.
                            if ("200".equals(entity.getStatus())) {
                                entity.setStatusCode(200);
                            }
                            callback.onRemoteResultSuccess(entity);
                        } catch (Exception e) {
                            callback.onRemoteResultFail(new Error(e.getMessage()));
                        }
                    }
                }, error -> callback.onRemoteResultFail(new Error(error.getMessage()))));
    }

    /**
     * Builds the list address from the filters: style goes to type, the regions joined by "_" to
     * tag, pos to good_at and section to area, and any null filter becomes an empty value.
     */
    public void loadCompanies(int pageNo, double gpsX, double gpsY, FilterItem section, FilterItem style, FilterItem pos, List<FilterItem> regions,
                              final RemoteResultCallback<ZxCompanyListEntity, Error> callback) {
        // Locale.US keeps a dot as the decimal mark; pages below 1 are sent as 1 and coordinates
        // get eight decimals, so page 0 and gpsX 31.2 give page=1 and lat1=31.20000000.
        final String url = String.format(Locale.US, "http://m.decor.example/new_zhuangxiu/ajax_shop_list_2016/?areaflag=%s&page=%d&lat1=%.8f&lng1=%.8f&type=%s&tag=%s&good_at=%s&area=%s&action=page&extra_data=1&returns=ajax",
                view.getCity(), pageNo < 1 ? 1 : pageNo, gpsX, gpsY, style == null ? "" : style.tagId,
                regions == null ? "" : TextUtils.join("_", regions), pos == null ? "" : pos.tagId,
                section == null ? "" : section.tagId);
        System.out.println("<<<<<<" + url);
        requestQueue.add(
                new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("<<<<<<" + response);
                        try {
                            Gson gson = new Gson();
                            ZxCompanyListEntity entity;
                            if (!(gson instanceof Gson)) {
                                entity = gson.fromJson(response, ZxCompanyListEntity.class);
                            } else {
                                entity = (ZxCompanyListEntity) NBSGsonInstrumentation.fromJson((Gson) gson, response, ZxCompanyListEntity.class);
                            }
                            // Status 200 is set on every reply that parses, whatever its content.
                            entity.setStatusCode(200);
                            callback.onRemoteResultSuccess(entity);
                        } catch (Exception e) {
                            callback.onRemoteResultFail(new Error(e.getMessage()));
                        }
                    }
                }, error -> callback.onRemoteResultFail(new Error(error.getMessage()))));
    }

    /**
     * Same endpoint as loadCompanies, with every filter empty and both coordinates zero, sent as
     * 0.00000000, plus the keyword encoded by KeywordEncoder at the end; pages below 1 become 1.
     */
    public void searchCompanies(int pageNo, String keywords, final RemoteResultCallback<ZxCompanyListEntity, Error> callback) {
        final String url = String.format(Locale.US, "http://m.decor.example/new_zhuangxiu/ajax_shop_list_2016/?areaflag=%s&page=%d&lat1=%.8f&lng1=%.8f&type=%s&tag=%s&good_at=%s&area=%s&action=page&extra_data=1&returns=ajax&keyword=%s",
                view.getCity(), pageNo < 1 ? 1 : pageNo, 0.0f, 0.0f, "", "", "",
                "", KeywordEncoder.encode(keywords));
        System.out.println("<<<<<<" + url);
        requestQueue.add(
                new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("<<<<<<" + response);
                        try {
                            Gson gson = new Gson();
                            ZxCompanyListEntity entity;
                            if (!(gson instanceof Gson)) {
                                entity = gson.fromJson(response, ZxCompanyListEntity.class);
                            } else {
                                entity = (ZxCompanyListEntity) NBSGsonInstrumentation.fromJson((Gson) gson, response, ZxCompanyListEntity.class);
                            }
                            // As in loadCompanies, any parsed reply is passed on as success with
                            // code 200; the activity then checks isSuccess and the result list.
                            entity.setStatusCode(200);
                            callback.onRemoteResultSuccess(entity);
                        } catch (Exception e) {
                            // Parse failures reach the activity's onCompaniesError, which drops
                            // them if the query has changed since.
                            callback.onRemoteResultFail(new Error(e.getMessage()));
                        }
                    }
                }, error -> callback.onRemoteResultFail(new Error(error.getMessage()))));
    }

}
