/*
 * Writes a small list file into app storage, loads it through WhiteListHelper and checks the
 * matching rules: entries are trimmed, blank lines dropped, and a trailing ".*" stands for exactly
 * one further name level.
 */
package com.dorsario.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WhiteListHelperTest {

    @Test
    public void listFileEntriesMatchExactlyOrOneWildcardLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OutputStream out = context.openFileOutput("white.txt", Context.MODE_PRIVATE);
        // The first entry carries spaces on both sides and is followed by an empty line, so the
        // later size and match checks show both are handled.
        out.write(" com.a.b \n\ncom.c.*\ncom.*\n".getBytes("UTF-8"));
        out.close();

        HashSet<String> list = WhiteListHelper.getWhiteListFromFile(context, "white.txt");

        // Four non-empty lines would be four entries; three shows the blank line was skipped.
        assertEquals(3, list.size());
        assertTrue(WhiteListHelper.isInWhiteList("com.a.b", list));
        assertTrue(WhiteListHelper.isInWhiteList("com.c.d", list));
        // "com.c.*" covers one level only, so "com.c.d" matches and "com.c.d.e" does not; likewise
        // "com.*" does not reach the two-level "com.a.c".
        assertFalse(WhiteListHelper.isInWhiteList("com.c.d.e", list));
        assertFalse(WhiteListHelper.isInWhiteList("com.a.c", list));
        assertFalse(WhiteListHelper.isInWhiteList("", list));
    }
}
