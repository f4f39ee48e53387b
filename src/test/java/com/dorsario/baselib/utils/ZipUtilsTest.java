/*
 * Builds a zip in memory with a directory entry, a file inside it and an entry whose name climbs
 * out of the target. It then checks that unzip extracts the file and does not write the escaping
 * entry.
 */
package com.dorsario.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipWritesEntriesAndSkipsThoseThatLeaveTheFolder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The directory entry has no data. The file entry inside it must land under out/a, and the
        // "../" entry would resolve to the parent of out.
        zip.putNextEntry(new ZipEntry("a/"));
        zip.putNextEntry(new ZipEntry("a/b.txt"));
        zip.write("inside".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("../evil.txt"));
        zip.write("outside".getBytes("UTF-8"));
        zip.close();
        File out = new File(tmp.getRoot(), "out");

        // unzip still reports true even though one entry is dropped.
        assertTrue(ZipUtils.unzip(null, new ByteArrayInputStream(bytes.toByteArray()), out.getPath()));

        assertEquals("inside", new String(Files.readAllBytes(new File(out, "a/b.txt").toPath()), "UTF-8"));
        // evil.txt would sit beside out, in the temporary root, if the "../" in its name had been
        // followed.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
