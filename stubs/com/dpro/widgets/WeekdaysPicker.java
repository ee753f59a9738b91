package com.dpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the day picker of the WeekdaysPicker library (com.dpro.widgets): a row of seven
 * day toggles, Monday to Sunday, each tagged with its Calendar day number (Calendar.MONDAY 2 ..
 * Calendar.SUNDAY 1). Tapping a day toggles it and tells the listener.
 */
public class WeekdaysPicker extends LinearLayout {

    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    private static final String[] LABELS = {"M", "T", "W", "T", "F", "S", "S"};

    private OnWeekdaysChangeListener listener;

    public WeekdaysPicker(Context context) {
        this(context, null);
    }

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DAYS.length; i++) {
            final CheckBox day = new CheckBox(context);
            day.setText(LABELS[i]);
            day.setTag(DAYS[i]);
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChange(WeekdaysPicker.this, (Integer) day.getTag(), getSelectedDays());
                    }
                }
            });
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Selects exactly these Calendar day numbers.
     */
    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox day = (CheckBox) getChildAt(i);
            day.setChecked(days.contains((Integer) day.getTag()));
        }
    }

    /**
     * @return the selected Calendar day numbers, Monday first (2, 3, 4, 5, 6, 7, 1)
     */
    public List<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox day = (CheckBox) getChildAt(i);
            if (day.isChecked()) {
                days.add((Integer) day.getTag());
            }
        }
        return days;
    }

    public void setOnWeekdaysChangeListener(OnWeekdaysChangeListener listener) {
        this.listener = listener;
    }
}
