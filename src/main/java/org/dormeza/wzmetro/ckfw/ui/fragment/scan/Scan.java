/*
 * Hosts a QR scanner view and reacts to each decoded result. If the arguments carry an event class
 * under "result_event", a decode builds it by reflection from the scanned text and the
 * "result_content" string, then posts it on the bus. The "flag" argument then either leaves the
 * screen or resets the scanner for another scan, and without arguments the scanner always resets.
 * Both back paths restore the immersion bar before leaving, and the scanner is released when the
 * view is destroyed.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.scan;

import android.os.Bundle;
import android.view.View;

import com.android.common.bus.RxBus;
import com.obvenix.ezxing.DecodeType;
import com.obvenix.ezxing.listener.ParsingCompleteListener;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.dormeza.wzmetro.ckfw.base.BaseImmersionFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentScanBinding;
import org.dormeza.wzmetro.ckfw.presenter.scan.ScanPresenter;

/**
 * 描述：扫描二维码
 */
public class Scan extends BaseImmersionFragment<ScanPresenter, FragmentScanBinding> implements ParsingCompleteListener {

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    protected void initView(View view) {
        binding.scan.setOnParsingCompleteListener(this);
        binding.back.setOnClickListener(view1 -> onClick());
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != binding) {
            binding.scan.release();
        }
    }

    @Override
    public boolean onSupportBackPressed() {
        // Turns full-screen off and tears down the immersion bar for this fragment before the
        // default back handling.
        ImmersionBar.with(this).fullScreen(false).init();
        ImmersionBar.destroy(this);
        return super.onSupportBackPressed();
    }

    public void onClick() {
        // The result of the back handler is ignored, and pop is called explicitly afterward.
        onSupportBackPressed();
        pop();
    }

    @Override
    public void onComplete(String result, String handingTime, DecodeType type) {

        Bundle bundle = getArguments();
        if (null != bundle) {
            boolean aflag = bundle.getBoolean("flag", false);// 是否退回到当前页面，保留当前页面为错误重新刷新待扫描
            try {
                Serializable serializable = bundle.getSerializable("result_event");
                String resultContent = bundle.getString("result_content");
                if (null != serializable) {
                    // The stored value must be a Class with a public (String, String) constructor.
                    // If it lacks one, the exception is printed and nothing is posted, but the
                    // flag handling below still runs.
                    Constructor constructor = ((Class) serializable).getConstructor(String.class, String.class);
                    RxBus.get().post(constructor.newInstance(result, resultContent));
                }
            } catch (NoSuchMethodException | IllegalAccessException | java.lang.InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }

            if (aflag) {
                onSupportBackPressed();
                pop();
            } else {
                // With flag false or missing, the screen stays open and the scanner is made ready
                // for the next code.
                binding.scan.reset();
            }
        } else {
            binding.scan.reset();
        }
    }
}
