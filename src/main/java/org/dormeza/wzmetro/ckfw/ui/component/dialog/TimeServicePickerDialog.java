/*
 * Shows a bottom dialog with four scrolling wheels for picking a service day and a one-hour slot.
 * getView inflates the layout, binds the holder, fills the year, month, day and hour lists, hooks
 * up the buttons and positions the window; the holder must exist before the later steps. Picking a
 * year or month rebuilds the day list for that month. Confirm turns the wheel indices back into
 * zero-padded strings and passes them to the listener; with no listener it does nothing, and
 * confirm never dismisses the dialog.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.base.view.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;

public class TimeServicePickerDialog extends BaseDialog {
  private ViewHolder mViewHolder;
  private OnConfirmClickListener mOnConfirmClickListener;

  public TimeServicePickerDialog(Context context) {
    super(context);
  }

  /**
   * Backing lists for the wheels; dayList is reused and refilled whenever the month or year
   * changes.
   */
  private List<LoopBean> yearList;
  private List<LoopBean> monthList;
  private List<LoopBean> dayList;
  private List<LoopBean> hoursList;
  /**
   * 7时开始
   */
  private static int startHours = 7;

  @Override public View getView() {
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.dialog_service_time_picker, null, false);
    mViewHolder = new ViewHolder(view);
    initDate();
    initEvent();
    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.windowAnimations = R.style.dialog_bottom_open_anim;
    return view;
  }

  private void initEvent() {
    mViewHolder.cancelButton.setOnClickListener(view -> dismiss());
    mViewHolder.confirmButton.setOnClickListener(view -> {
      if (mOnConfirmClickListener != null) {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        // The year list starts at the current year, so the wheel index is an offset: index 3 means
        // three years from now.
        y += mViewHolder.yearLoop.getSelectedItem();
        int mm = mViewHolder.monthLoop.getSelectedItem();
        int d = mViewHolder.dayLoop.getSelectedItem();
        int h = mViewHolder.hoursLoop.getSelectedItem();

        int year = y;
        // Month and day wheels are zero-based, so index 0 becomes "01".
        int month = 1 + mm;
        int day = 1 + d;
        // Hour strings are the slot bounds: hour index 4 gives "11" and "12".
        mOnConfirmClickListener.onConfirm(format2LenStr(year, ""),
            format2LenStr(month, ""), format2LenStr(day, ""),
            format2LenStr(startHours + h, ""),
            format2LenStr(startHours + h + 1, ""));
      }
    });
  }

  private void initDate() {
    yearList = new ArrayList<>();
    monthList = new ArrayList<>();
    dayList = new ArrayList<>();
    hoursList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance();
    /**
     * years
     */
    int year = calendar.get(Calendar.YEAR);
    // 41 entries, from the current year to 40 years ahead.
    for (int i = 0; i <= 40; i++) {
      yearList.add(new LoopBean(format2LenStr(year + i, "年")));
    }
    /**
     * months
     */
    for (int i = 1; i <= 12; i++) {
      monthList.add(new LoopBean(format2LenStr(i, "月")));
    }
    /**
     * days
     */
    reDrawDayList(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    /**
     * hours
     */
    for (int i = 0; i < 13; i++) {
      // 13 one-hour slots, from 07时 - 08时 up to 19时 - 20时.
      hoursList.add(new LoopBean(format2LenStr(startHours + i, "时") + " - " + format2LenStr(startHours + i + 1, "时")));
    }
    initItemData();
    // Calendar.MONTH is zero-based like the month list, while DAY_OF_MONTH starts at 1, hence the
    // minus one on the next line.
    mViewHolder.monthLoop.setCurrentPosition(calendar.get(Calendar.MONTH));
    mViewHolder.dayLoop.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    // Changing month or year rebuilds the day list. It is cleared first because reDrawDayList only
    // appends. The day count uses the year selected on the year wheel.
    mViewHolder.monthLoop.setOnItemSelectChange(
        (score, bean) -> redrawDays(mViewHolder.yearLoop.getSelectedItem(), score));
    mViewHolder.yearLoop.setOnItemSelectChange(
        (score, bean) -> redrawDays(score, mViewHolder.monthLoop.getSelectedItem()));
  }

  /**
   * Replaces the day list with the days of the month at monthIndex in the year yearIndex years
   * after the current one.
   */
  private void redrawDays(int yearIndex, int monthIndex) {
    dayList.clear();
    // getMonthOfDay expects a one-based month, so monthIndex is shifted; February of a leap year
    // yields 29 entries.
    reDrawDayList(getMonthOfDay(Calendar.getInstance().get(Calendar.YEAR) + yearIndex, 1 + monthIndex));
    mViewHolder.dayLoop.setItems(dayList);
  }

  private void reDrawDayList(int days) {
    for (int i = 1; i <= days; i++) {
      dayList.add(new LoopBean(format2LenStr(i, "日")));
    }
  }

  private void initItemData() {
    mViewHolder.yearLoop.setItems(yearList);
    mViewHolder.monthLoop.setItems(monthList);
    mViewHolder.dayLoop.setItems(dayList);
    mViewHolder.hoursLoop.setItems(hoursList);
    mViewHolder.yearLoop.setTextSize(18f);
    mViewHolder.monthLoop.setTextSize(18f);
    mViewHolder.dayLoop.setTextSize(18f);
    mViewHolder.hoursLoop.setTextSize(18f);
  }

  private String format2LenStr(int num, String unit) {
    // Pads one-digit numbers and appends the unit: 7 with "时" gives "07时", 12 gives "12时".
    return (num < 10 ? "0" + num : String.valueOf(num)) + unit;
  }

  //获取月份天数
  private int getMonthOfDay(int year, int month) {
    int day = 0;
    boolean leayyear = false;
    // Gregorian leap rule: for example 2000 is a leap year, 1900 is not.
    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
      leayyear = true;
    } else {
      leayyear = false;
    }
    // A month outside 1 to 12 leaves day at 0, which gives an empty day list.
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
      case 4:
      case 6:
      case 9:
      case 11:
        day = 30;
        break;
      case 2:
        day = leayyear ? 29 : 28;
        break;
    }
    return day;
  }

  /**
   * Holds the wheels and buttons; ButterKnife.bind fills the annotated fields from the view passed
   * in.
   */
  static class ViewHolder {
    @BindView(R.id.year_loop) LoopView yearLoop;
    @BindView(R.id.month_loop) LoopView monthLoop;
    @BindView(R.id.day_loop) LoopView dayLoop;
    @BindView(R.id.hours_loop) LoopView hoursLoop;
    @BindView(R.id.cancel_button) TextView cancelButton;
    @BindView(R.id.confirm_button) TextView confirmButton;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public interface OnConfirmClickListener {
    /**
     * All values are zero-padded numbers without unit characters; hour2 is always hour1 plus one.
     */
    void onConfirm(String year, String month, String day, String hour1, String hour2);
  }
  public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
    mOnConfirmClickListener = onConfirmClickListener;
  }

  @Override public int getDialogStyleId() {
    return R.style.not_background_Dialog;
  }

  @Override protected boolean needZoomWidth() {
    return true;
  }
}
