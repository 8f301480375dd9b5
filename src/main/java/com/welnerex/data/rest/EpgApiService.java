/*
 * Fetches EPG data with HTTP GET requests to /api/epg under the base URL inherited as dnsUrl.
 * There are three kinds of request: a short guide for a category, a short guide for favourite
 * streams, and a guide for one channel that is either short or reaches back seven days. Every JSON
 * reply goes through convertToMap into a map of keys to EpgDataEntity lists. Results and failures
 * go back through the caller's ServiceResponse, and failures carry a Request constant. One shared
 * instance is reached through getInstance, and its cancel methods forward to AndroidNetworking.
 */
package com.welnerex.data.rest;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.interfaces.ServiceResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EpgApiService extends BaseApiService {

    /**
     * Sends the category id and token with the short-EPG action and hands the whole decoded map to
     * onSingleCallback. The map keys are whatever the server's JSON uses.
     */
    public void getEpgShortByCategory(ServiceResponse<Map<String, List<EpgDataEntity>>> serviceResponse, String categoryId,
                                      String token) {
        AndroidNetworking.get(dnsUrl + "/api/epg")
                .addQueryParameter("action", Option.SHORT_EPG.toString())
                .addQueryParameter("category_id", categoryId)
                .addQueryParameter("token", token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        serviceResponse.onSingleCallback(convertToMap(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.EPG_SHORT_CATEGORY);
                    }
                });
    }

    /**
     * streamsIds is sent as one stream_id value exactly as given, so any joining of several ids
     * has to happen before this call.
     */
    public void getEpgShortByFavourites(ServiceResponse<Map<String, List<EpgDataEntity>>> serviceResponse, String streamsIds,
                                        String token) {
        AndroidNetworking.get(dnsUrl + "/api/epg")
                .addQueryParameter("action", Option.SHORT_EPG.toString())
                .addQueryParameter("stream_id", streamsIds)
                .addQueryParameter("token", token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        serviceResponse.onSingleCallback(convertToMap(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.EPG_SHORT_FAVOURITES);
                    }
                });
    }

    /**
     * shortEpg chooses between sending the action parameter and sending a start date, and the two
     * are never sent together. epgName then picks one list out of the decoded map, so if it is not
     * a key of the reply the callback receives null.
     */
    public void getEpgByChannel(ServiceResponse<List<EpgDataEntity>> serviceResponse,
                                boolean shortEpg, String streamId, String epgName, String token) {
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(dnsUrl + "/api/epg");

        if (shortEpg) {
            requestBuilder.addQueryParameter("action", Option.SHORT_EPG.toString());
        } else {
            // The start is seven days before now in the device's default time zone. Calendar.add
            // carries across the year boundary, so day-of-year 3 becomes a late-December day of
            // the previous year rather than an invalid day.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -7);

            // The yyyy-MM-dd pattern drops the time of day, so every call made during the same day
            // sends the same start value.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateBackTime = calendar.getTime();

            String dateBackTimeString = dateFormat.format(dateBackTime);

            requestBuilder.addQueryParameter("start", dateBackTimeString);
        }
        requestBuilder
                .addQueryParameter("stream_id", streamId)
                .addQueryParameter("token", token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        serviceResponse.onSingleCallback(convertToMap(response).get(epgName));
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.EPG_SHORT_FAVOURITES);
                    }
                });
    }

    /**
     * Turns the org.json object back into text and lets Gson read it. The TypeToken keeps the full
     * generic Map<String, List<EpgDataEntity>> type, which a plain class literal would lose to
     * erasure. A new Gson is created on each call.
     */
    private Map<String, List<EpgDataEntity>> convertToMap(org.json.JSONObject response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, List<EpgDataEntity>>>() {
        }.getType();
        return gson.fromJson(response.toString(), type);
    }

    /**
     * The cancel methods forward to static AndroidNetworking calls. cancelAll and forceCancelAll
     * therefore reach every request in the library's queue, not only the ones started by this
     * class.
     */
    @Override
    public void cancel(String tag) {
        AndroidNetworking.cancel(tag);
    }

    @Override
    public void forceCancel(String tag) {
        AndroidNetworking.forceCancel(tag);
    }

    @Override
    public void cancelAll() {
        AndroidNetworking.cancelAll();
    }

    @Override
    public void forceCancelAll() {
        AndroidNetworking.forceCancelAll();
    }

    /**
     * The holder class is initialised only on the first getInstance call. JVM class initialisation
     * guarantees the instance is created once, even with concurrent callers.
     */
    public static EpgApiService getInstance() {
        return SInstanceHolder.sInstance;
    }

    private static final class SInstanceHolder {
        static final EpgApiService sInstance = new EpgApiService();
    }
}
