/*
 * Loads an in-app page through the base web fragment, supplying the URL, the layout wrapper and
 * the retry behaviour from the fragment arguments. Once loading finishes, it can show a bottom
 * button that posts an event built from argument data, and it navigates back when a CanPopWebEvent
 * arrives.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.bus.RxBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.dormeza.wzmetro.ckfw.base.BaseWzmtrWebNoAnimFragment;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentInternalWebBinding;
import org.dormeza.wzmetro.ckfw.presenter.web.InternalWebPresenter;

public class InternalWeb extends BaseWzmtrWebNoAnimFragment<InternalWebPresenter, FragmentInternalWebBinding> {

    @Override
    protected void loadUrlFinish() {
        Bundle bundle = getArguments();
        // The button and its event wiring exist only when "show_bottom_button" is true; otherwise
        // the button is hidden and its listener cleared.
        if(bundle.getBoolean("show_bottom_button", false)){
            binding.submit.setVisibility(View.VISIBLE);
            binding.submit.setText(bundle.getString("bottom_msg", ""));
            binding.submit.setOnClickListener(v->{
                // "result_event" must be a class with a public constructor that takes one String;
                // an instance is built from "event_data" and posted on RxBus. Any reflection
                // failure is printed and nothing is posted.
                Class serializable = (Class)bundle.getSerializable("result_event");
                String data = bundle.getString("event_data");
                try {
                    Constructor con = serializable.getConstructor(String.class);
                    Object object = con.newInstance(data);
                    RxBus.get().post(object);
                } catch (NoSuchMethodException | IllegalAccessException | java.lang.InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            });
            //收到注册的事件时提示消息
            Class eventParams = (Class) bundle.getSerializable("register_event");
            // Each event of the "register_event" class shows the "register_message" text as a
            // toast.
            mPresenter.createBusInstance(eventParams, basePayload ->
                    mPresenter.showToast(bundle.getString("register_message")));
        } else {
            binding.submit.setVisibility(View.GONE);
            binding.submit.setOnClickListener(null);
        }
        mPresenter.createBusInstance(CommonEvent.CanPopWebEvent.class, t -> leftClick());
    }

    @Override
    protected String getUrl() {
        Bundle bundle = getArguments();
        boolean isFullUrl = bundle.getBoolean("is_full_link", false);
        String url = bundle.getString("url", "");
        //相对路径补上开头的/
        if(url.startsWith("/")){
            return url;
        } else {
            if(isFullUrl) {
                //直接用这个url加载页面
                return url;
            } else {
                url = "/"+url;
                return url;
            }
        }
    }

    @Override
    public boolean onSupportBackPressed() {
        leftClick();
        return true;
    }

    @Override
    protected ViewGroup getWebWrapper() {
        if(binding == null) return null;
        return binding.commonWebWrapper;
    }

    @Override
    public boolean customRetry() {
        // Retry reloads the page and reports the retry as handled.
        load();
        return true;
    }

    @Override
    protected boolean autoInitWeb() {
        return false;
    }

    @Override
    protected boolean hasAnimation() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void afterInitView(View view) {
        mLeftImg.setVisibility(View.VISIBLE);
        // The page is loaded here explicitly, in line with autoInitWeb returning false.
        load();
    }
}
