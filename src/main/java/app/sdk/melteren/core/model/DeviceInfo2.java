/*
 * Holds a fixed device type and device ID; toJson writes them under the keys deviceType and
 * deviceID.
 */
package app.sdk.melteren.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报给服务端的设备信息
 */
public class DeviceInfo2 {

    private final int deviceType;
    private final String deviceID;

    public DeviceInfo2(int deviceType, String deviceID) {
        this.deviceType = deviceType;
        this.deviceID = deviceID;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceType", deviceType);
            json.put("deviceID", deviceID);
        } catch (JSONException e) {
            // The exception is printed and swallowed, so toJson always returns an object, which
            // may lack a key.
            e.printStackTrace();
        }
        return json;
    }
}
