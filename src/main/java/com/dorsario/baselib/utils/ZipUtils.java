/*
 * Extracts zip archives into a folder, either from a stream read entry by entry or from a file on
 * disk read through its entry table. Both paths resolve each entry against the output folder, use
 * isInside to drop any entry whose canonical path falls outside that folder, create directories,
 * and copy file bytes in 4 KB chunks. Errors are printed rather than thrown. Each unzip returns
 * false if any archive or write step failed, but a failure to create a directory is only logged
 * and leaves the result true.
 */
package com.dorsario.baselib.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 解压Zip包
 */
public class ZipUtils {
    /**
     * @param inputStream   zip包输入流
     * @param outFolderPath zip包解压目录
     * @return whether unzip successful
     */
    public static boolean unzip(Context context, InputStream inputStream, String outFolderPath) {
        ZipInputStream zipInputStream = null;
        boolean isUnzipSuccess = true;
        try {
            // If mkdirs fails, the error is only logged and extraction still goes on.
            File outFolder = new File(outFolderPath);
            if (!outFolder.exists()) {
                boolean isSuccess = outFolder.mkdirs();
                if (!isSuccess) {
                    Log.e("ZipUtils", "file mkdirs failure");
                }
            }
            zipInputStream = new ZipInputStream(inputStream);
            for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
                if (zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    // A directory name ends with a slash, which is cut off here, so "assets/"
                    // becomes "assets".
                    name = name.substring(0, name.length() - 1);
                    File file = new File(outFolderPath + File.separator + name);
                    // Entries skipped here are dropped silently and do not change the result.
                    if (!isInside(outFolder, file)) {
                        continue;
                    }
                    // mkdir makes only this last level, and a failure is logged without changing
                    // the result.
                    boolean isSuccess = file.mkdir();
                    if (!isSuccess) {
                        Log.e("ZipUtils", "file mkdirs failure");
                    }
                } else {
                    File file = new File(outFolderPath + File.separator + zipEntry.getName());
                    if (!isInside(outFolder, file)) {
                        continue;
                    }
                    //判断文件是否存在,如果不存在则创建文件
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                    // 将压缩文件内容写入到这个文件中
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        int count;
                        byte[] buf = new byte[1024 * 4];
                        // On a ZipInputStream, read returns -1 at the end of the current entry,
                        // not of the whole archive, so this loop copies just this entry's bytes.
                        while ((count = zipInputStream.read(buf)) != -1) {
                            fos.write(buf, 0, count);
                        }
                        fos.close();
                    } catch (Exception e) {
                        // A failed entry clears the result, but the loop goes on to the next
                        // entry.
                        isUnzipSuccess = false;
                        e.printStackTrace();
                    } finally {
                        FileHelper.close(fos);
                    }
                }//else
            }
        } catch (FileNotFoundException e) {
            isUnzipSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isUnzipSuccess = false;
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here as well, so it cannot be read again after this
            // call.
            FileHelper.close(zipInputStream);
            FileHelper.close(inputStream);
        }
        return isUnzipSuccess;
    }

    // Keeps entries such as "../x" from being written outside the output folder
    private static boolean isInside(File folder, File file) throws IOException {
        // Canonical paths resolve "." and ".." first, so for folder /data/out the entry a/b.txt
        // gives /data/out/a/b.txt and passes, while ../x gives /data/x and fails. The added
        // separator also rejects a sibling such as /data/out2, and the folder itself.
        return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
    }

    /**
     * Returns true when the file has no parent, when the parent already exists, or when mkdirs
     * creates it.
     */
    private static final boolean verifyParentPath(File file) {
        boolean result = true;
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            result = parentFile.mkdirs();
        }
        return result;
    }

    /**
     * Copies until read returns -1, overwriting any existing file. Only the output stream is
     * closed here, so the input stream is left to the caller.
     */
    private static boolean copy(InputStream in, File file) {
        // When the parent folder cannot be created, or writing fails, false is returned.
        if (verifyParentPath(file)) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] copyBuffer = new byte[1024 * 4];
                int len;
                while (-1 != (len = in.read(copyBuffer))) {
                    out.write(copyBuffer, 0, len);
                }
                out.flush();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileHelper.close(out);
            }
        }
        return false;
    }

    public static boolean unzip(File targetZipFile, File outFolder) {
        return unzip(targetZipFile, outFolder, null);
    }

    /**
     * The filter sees each entry's target file before the containment check, and entries it
     * rejects are skipped without affecting the result.
     */
    public static boolean unzip(File targetZipFile, File outFolder, FileFilter fileFilter) {
        // A missing archive returns false before the output folder is touched.
        if (!targetZipFile.exists()) {
            return false;
        }

        boolean unzipSuccess = true;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(targetZipFile);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                File file = new File(outFolder, entry.getName());
                if (fileFilter != null && !fileFilter.accept(file)) {
                    continue;
                }
                if (!isInside(outFolder, file)) {
                    continue;
                }

                if (!entry.isDirectory()) {
                    // Copy failures are printed inside copy and clear unzipSuccess, as
                    // archive-level errors do.
                    unzipSuccess &= copy(zipFile.getInputStream(entry), file);
                } else if (!file.exists()) {
                    boolean isSuccess = file.mkdirs();
                    if (!isSuccess) {
                        Log.e("ZipUtils", "file mkdirs failure");
                    }
                }
            }
        } catch (ZipException e) {
            unzipSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            unzipSuccess = false;
            e.printStackTrace();
        } finally {
            // A failure to close is only printed and does not change the returned result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unzipSuccess;
    }
}
