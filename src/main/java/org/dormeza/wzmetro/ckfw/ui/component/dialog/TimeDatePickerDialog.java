/*
 * Offers year, month and day wheels in a bottom dialog and passes the chosen date to a listener as
 * zero-padded strings. initDate builds the year list from startYear onward, the twelve months, and
 * a day list sized to the current month, then selects today. Changing the year or month rebuilds
 * the shared day list through redrawDays, so its length follows the month and leap years. Confirm
 * turns the selected indexes back into values by adding startYear to the year index and one to the
 * month and day indexes.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.base.view.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.databinding.DialogServiceTimeDatePickerBinding;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;

/**
 * 日期选择的弹窗
 */

public class TimeDatePickerDialog extends BaseDialog {

    private DialogServiceTimeDatePickerBinding binding;
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Year at wheel index 0; index i stands for startYear + i, both when filling the list and when
     * reading it back.
     */
    private static int startYear = 2019;

    private List<LoopBean> yearList;
    private List<LoopBean> monthList;
    private List<LoopBean> dayList;


    public TimeDatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogStyleId() {
        return R.style.not_background_Dialog;
    }

    @Override
    public View getView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View inflate = layoutInflater.inflate(R.layout.dialog_service_time_date_picker, null, false);
        // binding must be set before initDate and initEvent run, since both use it.
        binding = DialogServiceTimeDatePickerBinding.bind(inflate);

        initDate();
        initEvent();

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        // 设置窗口显示位置
        attributes.gravity = Gravity.BOTTOM;
        // 设置动画
        attributes.windowAnimations = R.style.dialog_bottom_open_anim;
        return inflate;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    private void initEvent() {
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        binding.confirmButton.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                // Example: year index 5 gives 2024, and month index 0 gives 1, sent as "01".
                int year = binding.yearLoop.getSelectedItem() + startYear;
                int month = binding.monthLoop.getSelectedItem() + 1;
                int day = binding.dayLoop.getSelectedItem() + 1;

                // Hour and minute are null because this dialog has no time wheels.
                mOnConfirmClickListener.onConfirm(
                        format2LenStr(year, ""),
                        format2LenStr(month, ""),
                        format2LenStr(day, ""),
                        null,
                        null);
            }
        });
    }

    private void initDate() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int mYear = startYear;

        // i runs from 0 to 40 inclusive, giving 41 years, 2019 to 2059.
        for (int i = 0; i <= 40; i++) {
            yearList.add(new LoopBean(format2LenStr(mYear + i, "年")));
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(new LoopBean(format2LenStr(i, "月")));
        }

        // The day list starts with the number of days in the current month. It is redrawn
        // when the month or the year changes.
        reDrawDayList(getMonthOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));

        initItemData();

        // The current year's index; it falls inside the year list only while the current year is
        // between 2019 and 2059.
        int i = calendar.get(Calendar.YEAR) - startYear;
        // -------设置默认值---------------
        binding.yearLoop.setCurrentPosition(i);

        // Calendar.MONTH is zero-based, so it matches the month list index directly.
        binding.monthLoop.setCurrentPosition(calendar.get(Calendar.MONTH));

        // Day n is at index n - 1.
        binding.dayLoop.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);


        // 设置日期变化
        // February's length follows the year selected in yearLoop.
        binding.monthLoop.setOnItemSelectChange((date, bean) ->
                redrawDays(binding.yearLoop.getSelectedItem() + startYear, date + 1));
        binding.yearLoop.setOnItemSelectChange((index, bean) ->
                redrawDays(index + startYear, binding.monthLoop.getSelectedItem() + 1));

    }

    /**
     * The clear is needed because reDrawDayList only appends; without it the days would pile up
     * after each change.
     */
    private void redrawDays(int year, int month) {
        dayList.clear();
        reDrawDayList(getMonthOfDay(year, month));
        binding.dayLoop.setItems(dayList);
    }

    /**
     * Appends entries 1..max to dayList, so callers must clear it first when rebuilding; a max of
     * 0 adds nothing.
     */
    private void reDrawDayList(int max) {
        for (int i = 1; i <= max; i++) {
            dayList.add(new LoopBean(format2LenStr(i, "日")));
        }
    }

    private void initItemData() {
        binding.yearLoop.setItems(yearList);
        binding.monthLoop.setItems(monthList);
        binding.dayLoop.setItems(dayList);

        binding.yearLoop.setTextSize(18);
        binding.monthLoop.setTextSize(18);
        binding.dayLoop.setTextSize(18);
    }

    /**
     * Pads numbers below 10 with a leading zero and appends the unit: (5, "月") gives "05月" and
     * (12, "") gives "12".
     */
    private String format2LenStr(int num, String unit) {
        return (num < 10 ? "0" + num : String.valueOf(num)) + unit;
    }

    /**
     * Gregorian leap rule: 2024 gives February 29 days, and 2100 (divisible by 100 but not by 400)
     * gives 28. A month outside 1..12 returns 0, which leaves the day list empty.
     */
    private int getMonthOfDay(int year, int month) {
        int day;
        boolean flag = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            default:
                day = 0;
                break;
        }
        return day;
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Each argument is a zero-padded string without a unit; hour and minute are passed as null by
     * this dialog.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String year, String month, String day, String hour, String minute);
    }
}
