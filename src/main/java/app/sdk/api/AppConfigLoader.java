/*
 * Reads key-value settings from an asset named appConfig. A missing or unreadable asset is logged
 * and yields an empty Properties, never null.
 */
package app.sdk.api;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AppConfigLoader {
    public static Properties loadAppConfig(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("appConfig")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
