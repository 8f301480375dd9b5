/*
 * Picks the backend base URL from the stored DNS code and spreads it to the API services. setDNS
 * saves the new code first and then re-reads it through getDNS for each of the five shared service
 * instances, so their next requests use the updated scheme.
 */
package com.welnerex.data.utils;

import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.rest.VodApiService;

public class DnsUtils {
    public static String getDNS() {
        // Only a stored code equal to DeviceDataEntity.Dns.HTTPS's string form selects https; any
        // other stored value falls back to plain http.
        if(SharedPrefUtils.getDnsCode().equals(DeviceDataEntity.Dns.HTTPS.toString())) {
            return "https://vod-backend.example";
        } else {
            return "http://vod-backend.example";
        }
    }

    public static void setDNS(String dns) {
        SharedPrefUtils.setDns(dns);
        ChannelApiService.getInstance().setDnsUrl(getDNS());
        DeviceApiService.getInstance().setDnsUrl(getDNS());
        EpgApiService.getInstance().setDnsUrl(getDNS());
        UserApiService.getInstance().setDnsUrl(getDNS());
        VodApiService.getInstance().setDnsUrl(getDNS());
    }
}
