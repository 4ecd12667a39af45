/*
 * Date picker over three NumberPickers found in the given view. initDatePicker sets ranges and
 * values, then listens to year and month, and each change recomputes the last valid day.
 */
package com.ralmerex.myview.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.example.online.R;

import java.util.Calendar;

/**
 * 日期选择：timepicker布局中的年、月、日三个滚轮，日的范围随年月变化
 */
public class WheelItem implements NumberPicker.OnValueChangeListener {
	public int screenHeight;
	private final NumberPicker year, month, day;

	public WheelItem(View view) {
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
	}

	/**
	 * @param m 从0开始的月份（同Calendar.MONTH）
	 */
	public void initDatePicker(int y, int m, int d) {
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(y);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(m + 1);
		day.setMinValue(1);
		// Sets the day maximum for the given year and month before setting the day value.
		onValueChange(null, 0, 0);
		day.setValue(d);
		year.setOnValueChangedListener(this);
		month.setOnValueChangedListener(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar c = Calendar.getInstance();
		// clear removes the current time fields, so only year, month and day 1 count; for February
		// 2016 the maximum is 29.
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 选中的日期，如 2015-1-5
	 */
	public String getSelectedText() {
		return year.getValue() + "-" + month.getValue() + "-" + day.getValue();
	}
}
