/*
 * Screen for writing one piece of feedback. After the view is set up, it binds its fields, shows a
 * white title and a back icon, asks the presenter for the commit types, and fills the tel text.
 * Picking a type goes through a presenter dialog, and the arrow points up while that dialog is
 * open and down once renderSelectType shows the choice. submit hands the chosen FeedbackModel and
 * the trimmed text to the presenter, and success then posts an update event that both list screens
 * listen for before leaving.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.FeedbackModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentFeedbackBinding;
import org.dormeza.wzmetro.ckfw.presenter.feedback.FeedbackPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.view.FeedbackTextView;

/**
 * 意见反馈
 */
public class Feedback extends BaseRedDefaultToolbarFragment<FeedbackPresenter, FragmentFeedbackBinding> {

    @BindView(R.id.type)
    FeedbackTextView type;
    @BindView(R.id.select_type)
    LinearLayout selectType;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.tel)
    TextView tel;

    /**
     * Set in afterInitView from ButterKnife.bind and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder mBind;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only if afterInitView has run and set mBind.
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    protected void afterInitView(View view) {
        mBind = ButterKnife.bind(this, view);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.feedback);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);


        mPresenter.getCommitType();

        // The tel view's layout text is used as a format template, so if it holds a %s, that %s is
        // replaced by the R.string.tel number.
        TextView tel = view.findViewById(R.id.tel);
        String phoneNumber = mActivity.getResources().getString(R.string.tel);
        String tips = tel.getText().toString().trim();
        tips = String.format(tips, phoneNumber);
        tel.setText(tips);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The text is trimmed, so input made only of spaces reaches the presenter as an empty
        // string.
        mPresenter.submit(type.getFeedbackModel(), input.getText().toString().trim());
    }

    @OnClick(R.id.select_type)
    public void onClickTypeSelect() {
        mPresenter.showSelectTypeDialog();
        // The arrow flips up as the dialog opens, and renderSelectType turns it back down.
        arrow.setImageResource(R.mipmap.top_arrow);
    }

    /**
     * @param data 默认建议类型
     */
    public void renderDefaultType(FeedbackModel data) {
        type.setTextData(data);
    }

    /**
     * 反馈成功
     */
    public void success() {
        mPresenter.showToast(R.string.success);
        // FeedbackList and MyFeedBackList both subscribe to this event and call onRefresh, which
        // reloads their first page.
        RxBus.get().post(new PersonCenterEvent.UpdateFeedbackListEvent());
        leftClick();
    }

    /**
     * @param model 选中类型的字典数据
     */
    public void renderSelectType(FeedbackModel model) {
        renderDefaultType(model);
        arrow.setImageResource(R.mipmap.bottom_arrow);
    }
}
