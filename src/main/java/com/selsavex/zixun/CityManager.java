package com.selsavex.zixun;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.city.GeoCityEntity;
import com.selsavex.zixun.model.city.CityInfo;
import com.selsavex.zixun.util.PreferenceUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device's position and the city it lies in. The position comes from the location client; the
 * last one is kept between runs. A request is answered once, with the fix or with the failed
 * result.
 */
public class CityManager {

    /**
     * Told the city the device is in once a position has been found.
     */
    public interface CityChangeListener {
        void onCityChanged(CityInfo cityInfo);
    }

    /**
     * Told the result of one location request, a fix or a failure.
     */
    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }

    private static final String KEY_LATITUDE = "location_latitude";
    private static final String KEY_LONGITUDE = "location_longitude";

    private static CityManager instance;

    private final LocationClient client;
    private double latitude;
    private double longitude;

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    private CityManager() {
        client = new LocationClient(MyApp.getAppContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        latitude = readDouble(KEY_LATITUDE);
        longitude = readDouble(KEY_LONGITUDE);
    }

    private static double readDouble(String key) {
        String value = PreferenceUtils.get(key);
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Keeps the position for the next run.
     */
    public void save() {
        PreferenceUtils.put(KEY_LATITUDE, String.valueOf(latitude));
        PreferenceUtils.put(KEY_LONGITUDE, String.valueOf(longitude));
    }

    public void requestLocation(final LocationListener listener) {
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                listener.onReceiveLocation(location);
            }
        });
        client.start();
    }

    /**
     * Locates the device and asks the server which city the position lies in; the listener hears
     * of it only when both succeed.
     */
    public void register(final CityChangeListener listener) {
        requestLocation(new LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                    return;
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                save();
                HashMap<String, Object> params = new HashMap<>();
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                ApiService.getApi().getGeoCity(params).enqueue(new Callback<GeoCityEntity>() {
                    @Override
                    public void onResponse(Call<GeoCityEntity> call, Response<GeoCityEntity> response) {
                        GeoCityEntity entity = response.body();
                        if (entity != null && entity.isSuccess() && entity.getCity() != null) {
                            listener.onCityChanged(entity.getCity());
                        }
                    }

                    @Override
                    public void onFailure(Call<GeoCityEntity> call, Throwable t) {
                    }
                });
            }
        });
    }
}
