/*
 * Hosts a home-tab web page that follows the user's chosen city. newInstance puts the start URL
 * and tab title into the fragment arguments. On a CityChangeEvent, onEvent writes the city's
 * pinyin into an area cookie for the site's domain and reloads the web view at that city's path.
 * Any other event is passed to the parent fragment.
 */
package com.selsavex.zixun.ui.home;

import android.os.Bundle;
import android.webkit.CookieManager;

import com.selsavex.zixun.event.CityChangeEvent;
import com.selsavex.zixun.fragment.HomeWebFragment;
import com.selsavex.zixun.model.city.CityInfo;

public class CityWebFragment extends HomeWebFragment {


    /**
     * The URL and title are passed only as fragment arguments, so they survive the system
     * recreating the fragment.
     */
    public static CityWebFragment newInstance(String httpUrl, String title){
        CityWebFragment fragment=new CityWebFragment();
        Bundle bundle=new Bundle();
        bundle.putString("HttpUrl",httpUrl);
        bundle.putString("TagName", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onEvent(Object event) {
        if (event instanceof CityChangeEvent) {
            CityChangeEvent cityEvent = (CityChangeEvent) event;
            if (cityEvent != null && cityEvent.getCityInfo() != null) {
                // Switch the page to the newly selected city
                CityInfo cityInfo = cityEvent.getCityInfo();
                CookieManager cookieManager = CookieManager.getInstance();
                // The cookie is set before loadUrl so that the request for the city page already
                // carries the area flag.
                cookieManager.setCookie(".homedeco.example", "LOGIN_AREAFLAG=" + cityInfo.getPinyin());
                // For a city whose pinyin is "shanghai", the cookie becomes
                // LOGIN_AREAFLAG=shanghai and the loaded path ends in /zixun/city/shanghai.
                url = "http://h5.m.homedeco.example/zixun/city/" + cityInfo.getPinyin();
                webView.loadUrl(url);
            }
        } else {
            // Events that are not city changes keep the parent's handling.
            super.onEvent(event);
        }
    }

    @Override
    protected String getPageName() {
        return "index_city";
    }
}
