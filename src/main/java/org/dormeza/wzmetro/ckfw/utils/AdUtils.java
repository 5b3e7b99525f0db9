package org.dormeza.wzmetro.ckfw.utils;

import android.text.TextUtils;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;

/**
 * Opens what an ad or banner points to and reports the click of an ad that has an id.
 */
public class AdUtils {
    private static final AdUtils INSTANCE = new AdUtils();

    public static AdUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param adId    ad id; when given, the click is reported with the type
     * @param type    where the ad was shown ("1" home, "3" start-up ad)
     * @param openFlg "0" page of the app's web package (or a full http link), "1" third-party web
     *                page, "2" link handed to another app
     */
    public void checkAdOpenType(String adId, String type, String openFlg, String name, String routeUrl) {
        if (!TextUtils.isEmpty(adId)) {
            RxBus.get().post(new CommonEvent.AdClickEvent(adId, type));
        }
        if (TextUtils.isEmpty(routeUrl)) {
            return;
        }
        if ("0".equals(openFlg)) {
            RxBus.get().post(new CommonEvent.GoNewWebPageEvent(routeUrl, routeUrl.startsWith("http"), name));
        } else if ("1".equals(openFlg)) {
            RxBus.get().post(new CommonEvent.GoNewThirdPageEvent(name, routeUrl));
        } else if ("2".equals(openFlg)) {
            RxBus.get().post(new CommonEvent.GotoSchemaPage(routeUrl));
        }
    }
}
