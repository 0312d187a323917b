// Stand-in for AndroidPicker's date picker (cn.qqtheme.framework.picker.DatePicker), not served:
// year, month and day wheels from the range start up to today.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends ConfirmPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final int endYear;
    private final int endMonth;
    private final int endDay;
    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        endYear = today.get(Calendar.YEAR);
        endMonth = today.get(Calendar.MONTH) + 1;
        endDay = today.get(Calendar.DAY_OF_MONTH);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        yearWheel.setMaxValue(endYear);
        yearWheel.setMinValue(startYear);
        yearWheel.setValue(endYear);
        updateRanges();
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setWrapSelectorWheel(false);
        }
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (resetWhileWheel) {
                    monthWheel.setValue(1);
                    dayWheel.setValue(1);
                }
                updateRanges();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal - startYear, String.valueOf(newVal));
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (resetWhileWheel) {
                    dayWheel.setValue(1);
                }
                updateRanges();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - monthWheel.getMinValue(), String.valueOf(newVal));
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - dayWheel.getMinValue(), String.valueOf(newVal));
                }
            }
        });
    }

    /** Bounds the month and day wheels to the range start/end and the days of the selected month. */
    private void updateRanges() {
        int year = yearWheel.getValue();
        setRange(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
        int month = monthWheel.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayWheel, year == startYear && month == startMonth ? startDay : 1,
                year == endYear && month == endMonth ? endDay : days);
    }

    private static void setRange(NumberPicker wheel, int min, int max) {
        wheel.setMaxValue(31);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
    }

    public void setUseWeight(boolean useWeight) {
        for (int i = 0; i < body.getChildCount(); i++) {
            body.getChildAt(i).setLayoutParams(useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTopPadding(int topPadding) {
        body.setPadding(0, topPadding, 0, 0);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        yearWheel.setMinValue(year);
        updateRanges();
    }

    public void setSelectedItem(int year, int month, int day) {
        yearWheel.setValue(year);
        updateRanges();
        monthWheel.setValue(month);
        updateRanges();
        dayWheel.setValue(day);
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getSelectedMonth() {
        // Months and days come out unpadded in this stub, so May gives 5, whereas AndroidPicker's
        // DatePicker fills them to two digits, such as 05.
        return String.valueOf(monthWheel.getValue());
    }

    public String getSelectedDay() {
        return String.valueOf(dayWheel.getValue());
    }

    @Override
    protected void onSubmit() {
        dismiss();
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
