/*
 * Wraps LocationManager as one app-wide instance: start registers a single listener with each
 * enabled provider among GPS and network. Each fix goes to the registered listeners and then to a
 * background Geocoder lookup that updates the cached city. mStarted ties start and stop together,
 * so updates are requested once and removed once, and getCity reads whatever the lookup thread
 * last wrote.
 */
package org.dormeza.wzmetro.ckfw.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dormeza.wzmetro.ckfw.app.App;

/**
 * Device location through the system LocationManager (GPS and network): while started, every fix
 * goes to the registered listeners and the fix's city is looked up with the Geocoder.
 */
public class LocationUtils {
    /**
     * Passed with MIN_DISTANCE_M as the minimum time and distance between updates: 5 s and 10 m.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationUtils sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    /**
     * Copy-on-write lets a listener register or unregister while onLocation is iterating.
     */
    private final List<OnLocationChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final LocationListener mLocationListener = this::onLocation;
    /**
     * volatile because the Geocoder thread writes it while callers read it from other threads.
     */
    private volatile String mCity = "";
    /**
     * True only once a provider was actually requested; it stays false when none is enabled, so a
     * later start can try again.
     */
    private boolean mStarted;

    public interface OnLocationChangeListener {
        void onChange(double latitude, double longitude);
    }

    private LocationUtils(Context context) {
        // Application context, so the singleton holds on to no activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils(App.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the updates when a location permission is granted; the last known fix, if any, is
     * delivered at once.
     */
    public void start() {
        // When already started, when there is no location service, or when permission is missing,
        // it does nothing, so start can be called again after the user grants permission.
        if (mStarted || mLocationManager == null || !hasPermission()) {
            return;
        }
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!mLocationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Updates are delivered on the main looper, so listeners run on the main thread for
            // live fixes.
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, mLocationListener, Looper.getMainLooper());
            mStarted = true;
            Location known = mLocationManager.getLastKnownLocation(provider);
            // Keeps the newest of the providers' last known fixes; for example, a GPS fix older
            // than the network one loses.
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            // This first delivery runs on the thread that called start.
            onLocation(last);
        }
    }

    public void stop() {
        if (mStarted) {
            // One call removes the listener from both providers, since the same object was
            // registered with each.
            mLocationManager.removeUpdates(mLocationListener);
            mStarted = false;
        }
    }

    public void registerListener(OnLocationChangeListener listener) {
        // Duplicates are ignored, so a listener is called once per fix.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(OnLocationChangeListener listener) {
        // Until this is called, the listener and whatever it refers to stay reachable from the
        // singleton.
        mListeners.remove(listener);
    }

    /**
     * @return the city of the last fix, or "" while none is known
     */
    public String getCity() {
        return mCity;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onLocation(Location location) {
        for (OnLocationChangeListener listener : mListeners) {
            listener.onChange(location.getLatitude(), location.getLongitude());
        }
        if (Geocoder.isPresent()) {
            // getFromLocation blocks, so it runs off the calling thread, and each fix starts its
            // own thread.
            new Thread(() -> {
                try {
                    // Locale.CHINA asks for place names in Chinese.
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A lookup that fails or returns no locality leaves the previous city in
                    // place.
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                        mCity = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
