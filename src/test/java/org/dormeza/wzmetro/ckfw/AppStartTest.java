package org.dormeza.wzmetro.ckfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appOpensTheKeyValueStoresByIndex() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        SharedPreferencesUtils.put(0, "phone", "13800000000");
        assertEquals("13800000000", App.getInstance().getSharedPreferences("user", 0)
                .getString("phone", null));
        assertEquals("", SharedPreferencesUtils.get(1, "phone"));
    }
}
