/*
 * One Robolectric test that builds TempActivity and checks that the root of its content view is
 * the same class as the root of activity_temp inflated on its own.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelio.remindmeatlocation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {

    @Test
    public void showsActivityTemp() {
        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        View shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View layout = LayoutInflater.from(activity).inflate(R.layout.activity_temp, null);
        assertEquals(layout.getClass(), shown.getClass());
    }
}
