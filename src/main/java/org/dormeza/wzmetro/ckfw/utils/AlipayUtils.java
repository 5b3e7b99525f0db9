package org.dormeza.wzmetro.ckfw.utils;

import com.android.common.bus.RxBus;
import com.android.common.utils.ToastUtil;

import java.util.regex.Pattern;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;

/**
 * Hands payments and account authorisation to the Alipay app by its links; the result comes back
 * to the app from outside. Nothing is paid or signed in here.
 */
public class AlipayUtils {
    private static final AlipayUtils INSTANCE = new AlipayUtils();
    private static final Pattern LINK = Pattern.compile("\\S+://\\S+");

    public static AlipayUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param payload the payment link the page received for the order
     */
    public void pay(String payload) {
        handOver(payload, "无法发起支付");
    }

    /**
     * @param scheme the authorisation link the backend signed
     */
    public void openAuthScheme(String scheme) {
        handOver(scheme, "无法发起授权");
    }

    private void handOver(String link, String error) {
        if (link == null || !LINK.matcher(link).matches()) {
            ToastUtil.showToast(error);
            return;
        }
        RxBus.get().post(new CommonEvent.GotoSchemaPage(link));
    }
}
