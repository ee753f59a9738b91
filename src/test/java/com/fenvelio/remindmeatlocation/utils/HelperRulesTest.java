/*
 * Checks three helpers: MinMaxFilter keeping an EditText between 1 and 1000 as each key is typed,
 * FileUtils.getPath turning file and content URIs into file paths, and PearlTextUtils.isBlank. For
 * the content-URI case, a fake provider is registered under the authority gallery, and it answers
 * every query with one row in MediaStore's DATA column.
 */
package com.fenvelio.remindmeatlocation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The rules of the small helpers that the reminder form rests on. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Types the text one key at a time, as a user does. */
    private static String type(EditText edit, String keys) {
        // Appending one character at a time runs the input filters on every keystroke, so a key
        // that would put the text out of range is dropped while the earlier keys stay.
        for (char key : keys.toCharArray()) {
            edit.getText().append(String.valueOf(key));
        }
        return edit.getText().toString();
    }

    @Test
    public void theRadiusFilterKeepsTextWithinItsBounds() {
        EditText radius = new EditText(context);
        radius.setFilters(new InputFilter[]{new MinMaxFilter(1.0, 1000.0)});

        // A lone 0 is below the minimum of 1, so it is rejected and the text stays empty.
        assertEquals("", type(radius, "0"));
        assertEquals("1", type(radius, "1"));
        // Each 0 after the 1 gives 10, then 100, then 1000, all within range.
        assertEquals("1000", type(radius, "000"));
        // A further 0 would make 10000, which is over the maximum, so it is dropped.
        assertEquals("1000", type(radius, "0"));
        // Clearing the text makes typing start again from empty.
        radius.setText("");
        assertEquals("100", type(radius, "100"));
        // After 100, another 1 would make 1001, which is over 1000, so the text stays 100.
        assertEquals("100", type(radius, "1"));
    }

    @Test
    public void getPathReadsAFileUriAndTheDataColumnOfAContentUri() {
        // The provider ignores the URI, so the content URI's path and id have no effect on the
        // path that getPath reads back.
        ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{"/sdcard/DCIM/beach.jpg"});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });

        // A file URI gives back its path unchanged.
        assertEquals("/sdcard/Pictures/a.jpg", FileUtils.getPath(context, Uri.parse("file:///sdcard/Pictures/a.jpg")));
        assertEquals("/sdcard/DCIM/beach.jpg", FileUtils.getPath(context, Uri.parse("content://gallery/images/7")));
    }

    @Test
    public void isBlankIsTrueForSpacesOnly() {
        // Spaces alone count as blank, but any other character, even with spaces around it, does
        // not.
        assertTrue(PearlTextUtils.isBlank("   "));
        assertFalse(PearlTextUtils.isBlank(" a "));
    }
}
