/*
 * Robolectric tests of the first-run flow, starting from the manifest's launcher activity. The
 * launcher is resolved and built the way Android starts it. The intro pager is then walked with
 * Next, left with Skip, or bypassed when key_is_introduced is already stored as true. Every path
 * must start MainActivity, finish the launcher and leave the flag set.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test's application needs its own database, so the old singleton is dropped.
        TestSupport.freshDatabase();
    }

    /** The launcher, resolved from the manifest as Android resolves it. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs background tasks and posted work, including an immediate redirect when the intro
        // was already seen.
        TestSupport.drain();
        return activity;
    }

    private void assertOpensMain(Activity activity) {
        // The most recent intent the activity started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWalksThePagesAndDoneOpensMainAndStoresTheFlag() throws Exception {
        Activity intro = launch();
        ViewPager2 pager = intro.findViewById(R.id.viewPager2Intro);
        TextView next = intro.findViewById(R.id.tv_next_done);
        View skip = intro.findViewById(R.id.tv_skip);
        // The pager holds three pages, indices 0 to 2.
        assertEquals(3, pager.getAdapter().getItemCount());

        // Each Next moves one page; drain lets the page-change handling update the button before
        // it is read.
        next.performClick();
        TestSupport.drain();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Next", next.getText().toString());
        next.performClick();
        TestSupport.drain();
        assertEquals(2, pager.getCurrentItem());
        // On the last page, index 2, the button reads Done and Skip becomes invisible.
        assertEquals("Done", next.getText().toString());
        assertEquals(View.INVISIBLE, skip.getVisibility());

        // Done on the last page opens main instead of paging further.
        next.performClick();
        assertOpensMain(intro);
        assertTrue(Preferences.getBoolean("key_is_introduced"));
    }

    @Test
    public void skipOnTheFirstPageOpensMainAndStoresTheFlag() throws Exception {
        Activity intro = launch();
        intro.findViewById(R.id.tv_skip).performClick();
        assertOpensMain(intro);
        assertTrue(Preferences.getBoolean("key_is_introduced"));
    }

    @Test
    public void aLaunchAfterTheIntroGoesStraightToMain() throws Exception {
        // Stored before launch, as on a later run, so the launcher sees it when it is created.
        Preferences.setBoolean("key_is_introduced", true);
        assertOpensMain(launch());
    }
}
