package com.fenvelio.remindmeatlocation.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit unless the text it would leave is a number within min..max, bounds included.
 * Each typed digit is checked on its own, so with 1..1000 "150" is typed as "1", "15", "150".
 * Deletions always go through, since refusing one means replacing nothing with nothing.
 */
public class MinMaxFilter implements InputFilter {

    private double min, max;

    public MinMaxFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            double input = Double.parseDouble(result);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a number, such as "-" or "": refused below.
        }
        return "";
    }
}
