/*
 * Keeps a 5-second polling loop going. Each time the alarm fires, it first re-arms the same
 * PendingIntent 5 seconds ahead on the elapsed-realtime clock, waking the device. It then asks
 * QRCode for either the latest gate crossing or a new QR code, depending on the intent's action.
 */
package com.pelvovo.qrcodesdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

class AlarmReceiver5s extends BroadcastReceiver {

    final AlarmManager alarmManager;
    final PendingIntent pendingIntent;
    final QRCode qrCode;

    AlarmReceiver5s(QRCode qrCode, AlarmManager alarmManager,
                           PendingIntent pendingIntent) {
        this.qrCode = qrCode;
        this.alarmManager = alarmManager;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 重新设置闹钟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 5 * 1000, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock
                    .elapsedRealtime() + 5 * 1000, pendingIntent);
        }
        // Any action other than the crossing action falls through to a QR code fetch.
        if (TextUtils.equals(intent.getAction(), "android.com.ucitymetro.action.alarm.across")) {
            qrCode.fetchLatestAcross();
        } else {
            qrCode.fetchQRCode();
        }
    }

}
