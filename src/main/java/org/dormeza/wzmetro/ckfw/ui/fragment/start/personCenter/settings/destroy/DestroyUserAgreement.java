/*
 * Account-closing notice page: sets up the toolbar and turns the agreement title in the last
 * notice line into a red, underlined link. Tapping the link posts a web-page event for the terms
 * of service. The submit button moves on to DestroyUserSelect. It uses an EmptyPresenter and keeps
 * no state of its own.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.EmptyPresenter;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentDestroyUserAgreementBinding;

public class DestroyUserAgreement extends BaseRedDefaultToolbarFragment<EmptyPresenter, FragmentDestroyUserAgreementBinding> {


    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.destroy_notice);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        SpannableString sp = new SpannableString("4、本须知未尽事宜，参照《温州轨道服务协议》执行。");
        // Offsets 12 to 22 (end exclusive) cover exactly the bracketed title, with index 12 being
        // 《 and 21 being 》. All three spans use this range, so they must change with the text.
        sp.setSpan(new ForegroundColorSpan(Color.RED), 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The click only posts the path and page title on RxBus; opening the page is left
                // to whatever handles GoNewWebPageEvent.
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/termsOfService", "温州轨道服务条款"));
            }
        }, 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches to the ClickableSpan, and the transparent
        // highlight stops the link area flashing a colour when pressed.
        binding.agreement.setHighlightColor(Color.TRANSPARENT);
        binding.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreement.setText(sp);

        binding.submit.setOnClickListener(v -> {
            start(new DestroyUserSelect());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
