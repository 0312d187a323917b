// Stand-in for AndroidPicker's plate prefix picker (cn.qqtheme.framework.picker.CarNumberPicker), not served:
// a province short name wheel and a city letter wheel.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.CarNumberCity;
import cn.qqtheme.framework.entity.CarNumberProvince;

public class CarNumberPicker extends ConfirmPicker {

    private static final String[] PROVINCES = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙",
            "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘",
            "青", "宁", "新"};
    // plate city codes are letters; I and O are not used
    private static final String[] CITIES = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;

    public CarNumberPicker(Activity activity) {
        super(activity);
        provinceWheel = addWheel(PROVINCES);
        cityWheel = addWheel(CITIES);
    }

    private NumberPicker addWheel(String[] items) {
        NumberPicker wheel = addWheel();
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /** NumberPicker always shows one row on each side of the selection, so the offset is not used. */
    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        provinceWheel.setValue(firstIndex);
        cityWheel.setValue(secondIndex);
    }

    public CarNumberProvince getSelectedFirstItem() {
        return new CarNumberProvince(PROVINCES[provinceWheel.getValue()]);
    }

    public CarNumberCity getSelectedSecondItem() {
        return new CarNumberCity(CITIES[cityWheel.getValue()]);
    }
}
