// Stands in for the Getui push SDK's PushService (com.igexin.sdk, not served here): the app's push
// service base. Without the push servers it keeps no connection and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
