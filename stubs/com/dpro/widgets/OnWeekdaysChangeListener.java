package com.dpro.widgets;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the change callback of the WeekdaysPicker library (com.dpro.widgets).
 */
public interface OnWeekdaysChangeListener {

    /**
     * @param view         the picker
     * @param clickedDay   the Calendar day number (Calendar.SUNDAY 1 .. Calendar.SATURDAY 7) tapped
     * @param selectedDays the selected Calendar day numbers, Monday first
     */
    void onChange(View view, int clickedDay, List<Integer> selectedDays);
}
