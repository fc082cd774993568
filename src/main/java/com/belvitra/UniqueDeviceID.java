package com.belvitra;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UniqueDeviceID {
    
    /**
     * Prefers the device id, then ANDROID_ID, then the SIM serial read first. Where the device id
     * can't be read (it needs rights the app may not have), ANDROID_ID alone is used.
     */
    public static String getUniqueId(Context context) {

        String ret = "";
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            ret = tm.getSimSerialNumber();

            WifiManager wcm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wcm.getConnectionInfo().getMacAddress();

            if (device_id != null) {
                ret = device_id;
            } else if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
                // skip the ANDROID_ID value shared by many devices
                ret = androidId;
            }


        } catch (Exception exception) {
            ret = !"9774d56d682e549c".equals(androidId) && androidId != null ? androidId : "";
        }

        return ret;


    }



}
