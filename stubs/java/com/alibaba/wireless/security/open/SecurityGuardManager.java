// Stands in for the security guard's SecurityGuardManager (com.alibaba.wireless.security.open, not
// served here). Its data encrypt component only Base64-encodes the UTF-8 text, so a stored value
// reads back as written; it is no protection.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.util.Base64;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;

import java.nio.charset.StandardCharsets;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    private final IDynamicDataEncryptComponent mEncryptComponent = new IDynamicDataEncryptComponent() {
        @Override
        public String dynamicEncryptDDp(String value) {
            return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        @Override
        public String dynamicDecryptDDp(String value) {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
    };

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return mEncryptComponent;
    }
}
