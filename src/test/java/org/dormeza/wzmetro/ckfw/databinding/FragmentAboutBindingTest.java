/*
 * Inflates the About layout's binding under Robolectric and checks that its current-version and
 * phone texts are format patterns, which turn into the expected lines once a version name or the
 * tel string resource is filled in.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import org.dormeza.wzmetro.ckfw.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentAboutBindingTest {
    @Test
    public void aboutLayoutBindsAndItsTextsTakeTheVersionAndPhone() {
        Context context = RuntimeEnvironment.getApplication();
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(LayoutInflater.from(context));

        // About formats these layout texts with the version name and the phone number.
        String version = binding.currentVersion.getText().toString().trim();
        // The trimmed layout text is the pattern here, so it must hold a specifier that takes the
        // argument. A text with no specifier would come back unchanged and fail the equality.
        assertEquals("当前版本：2.1.0", String.format(version, "2.1.0"));
        String tel = binding.tel.getText().toString().trim();
        assertEquals("客服电话：" + context.getString(R.string.tel), String.format(tel, context.getString(R.string.tel)));
    }
}
