/*
 * Collects and submits a service appointment. The "info" argument fixes mServerType, and that type
 * chooses which form section is shown and which presenter submit call is used. The presenter's
 * user-certification lookup fills name and phone through renderUserCertifyInfo. The line, station
 * and time fields open presenter dialogs, and public setters write the chosen values into those
 * custom field views. On submit, onViewClicked(5) checks the fields in a fixed order. It then
 * calls doBaggageConvey or doObstacleService, and success() confirms and leaves the page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.databinding.FragmentSvrAppointmentBinding;
import org.dormeza.wzmetro.ckfw.presenter.appointment.SvrAppointmentPresenter;
import org.dormeza.wzmetro.ckfw.utils.NumberUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 预约信息采集页
 */
public class SvrAppointment extends BaseRedDefaultToolbarFragment<SvrAppointmentPresenter, FragmentSvrAppointmentBinding> {

    /**
     * 0 means baggage; any other value, including -1 when the argument is missing, means
     * accessibility.
     */
    private int mServerType;

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(18);
        mTitle.setText(R.string.svr_appointment);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        // The result arrives later through renderUserCertifyInfo.
        mPresenter.getUserCerInfo();
        // Needs arguments to be set, since getArguments() is dereferenced directly;
        // AppointmentList always supplies a bundle.
        mServerType = getArguments().getInt("info", -1);
        String typeText = "";
        if (mServerType == 0) {
            typeText = "大宗行李搬运";
        } else {
            typeText = "无障碍服务";
        }
        // setServiceTypeText also disables the field, so the type picked on the previous page is
        // fixed here and taps normally do not reach the serviceType listener below.
        setServiceTypeText(typeText);
        // Any type but 0 shows the accessibility section, as the title and the submit read it.
        showBottomWrapper(mServerType == 0 ? 0 : 1);

        binding.serviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(1);
            }
        });
        binding.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(2);
            }
        });
        binding.sta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(3);
            }
        });
        binding.serviceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(4);
            }
        });
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(5);
            }
        });
    }

    /**
     * Codes 1 to 4 open pickers, 5 submits, and any other code is ignored.
     */
    public void onViewClicked(int i) {
        switch (i) {
            case 1:
                mPresenter.showServiceTypeDialog();
                break;
            case 2:
                mPresenter.showLineDialog();
                break;
            case 3:
                mPresenter.showStaDialog();
                break;
            case 4:
                mPresenter.showServiceTimeDialog();
                break;
            case 5:
                // Each check shows a toast and returns on failure, so only the first problem is
                // reported. With both name and phone empty, only please_input_name appears.
                String username = binding.name.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    mPresenter.showToast(R.string.please_input_name);
                    return;
                }

                String phone = binding.phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    mPresenter.showToast(R.string.please_input_phone);
                    return;
                }

                // The format is checked only after the emptiness check passes.
                if (!NumberUtils.validatePhone(phone)) {
                    mPresenter.showToast(R.string.please_conrrect_phone);
                    return;
                }

                // The station is kept as a model on the custom view; null means none was picked.
                StaModel staModel = binding.sta.getStaModel();
                if (staModel == null) {
                    mPresenter.showToast("请选择站点");
                    return;
                }

                // Only the start time is required; endTime is passed on even if empty.
                String startTime = binding.serviceTime.getStartTime();
                String endTime = binding.serviceTime.getEndTime();
                if (TextUtils.isEmpty(startTime)) {
                    mPresenter.showToast("请选择服务时间");
                    return;
                }
                // Only type 0 goes to baggage. Any other value, including -1, goes to the
                // accessibility branch and needs a remark.
                if (mServerType == 0) {
                    // Baggage fields are checked in the order description, number, weight, size.
                    // Each is sent as a trimmed string with no numeric parsing here.
                    String desc = binding.desc.getText().toString().trim();
                    if (TextUtils.isEmpty(desc)) {
                        mPresenter.showToast("行李说明不能为空");
                        return;
                    }
                    String num = binding.num.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        mPresenter.showToast("行李数量不能为空");
                        return;
                    }
                    String weight = binding.weight.getText().toString().trim();
                    if (TextUtils.isEmpty(weight)) {
                        mPresenter.showToast("行李重量不能为空");
                        return;
                    }
                    String size = binding.size.getText().toString().trim();
                    if (TextUtils.isEmpty(size)) {
                        mPresenter.showToast("行李尺寸不能为空");
                        return;
                    }
                    //大宗行李
                    mPresenter.doBaggageConvey(username, phone, staModel.getId(), startTime, endTime, desc, num, weight, size);
                } else {
                    // The accessibility branch requires only a non-empty remark; the baggage
                    // inputs are ignored.
                    String remark = binding.remark.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        mPresenter.showToast("障碍描述不能为空");
                        return;
                    }
                    //无障碍
                    mPresenter.doObstacleService(username, phone, staModel.getId(), startTime, endTime, remark);
                }
                break;
        }
    }

    /**
     * Disabling keeps the preset type from being changed on this page.
     */
    public void setServiceTypeText(String message) {
        binding.serviceType.setText(message);
        binding.serviceType.setEnabled(false);
    }

    /**
     * Type 0 shows baggage and 1 shows accessibility; any other value hides both. afterInitView
     * only ever passes 0 or 1.
     */
    public void showBottomWrapper(int type) {
        hideInput();
        switch (type) {
            case 0:
                binding.baggageWrapper.setVisibility(View.VISIBLE);
                binding.obstacleWrapper.setVisibility(View.GONE);
                break;
            case 1:
                binding.baggageWrapper.setVisibility(View.GONE);
                binding.obstacleWrapper.setVisibility(View.VISIBLE);
                break;
            default:
                binding.baggageWrapper.setVisibility(View.GONE);
                binding.obstacleWrapper.setVisibility(View.GONE);
                break;
        }
    }

    public void setLineText(String message) {
        binding.line.setText(message);
    }

    public void setStaTextModel(StaModel staModel) {
        binding.sta.setStaModelText(staModel);
    }

    public void setTimeText(String message, String start, String end) {
        binding.serviceTime.setTimeText(message, start, end);
    }

    /**
     * Shows the confirmation toast first, then calls the base class's leftClick.
     */
    public void success() {
        mPresenter.showToast("预约成功");
        leftClick();
    }

    /**
     * Returns early if the binding is gone or no data came back. The phone is read from
     * SharedPreferences key "user_phone" with an empty default, not from the model, and both
     * fields stay editable.
     */
    public void renderUserCertifyInfo(UserCertifyInfoModel data) {
        if (binding == null) {
            return;
        }
        if (data == null) {
            return;
        }
        String trueName = data.getRealName();
        binding.name.setText(trueName);
        String phone = SharedPreferencesUtils.get(0, "user_phone", "");
        binding.phone.setText(phone);
    }

}
