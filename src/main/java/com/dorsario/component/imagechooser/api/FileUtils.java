package com.dorsario.component.imagechooser.api;

import android.os.Environment;
import android.util.Log;


import java.io.File;

public class FileUtils {

    /**
     * Returns the directory path of a foldername, absolute or relative path
     * If does not exist the directory then it will be created.
     *
     * @param foldername directory name with optional relative or absolute path
     * @return The absolute directory path
     */
    public static String getDirectory(String foldername) {
        File destination = null;

        // first char isn't a separator so it is not a fully qualified path
        if (foldername.charAt(0) != File.separatorChar) {
            // Relative names resolve under external storage, e.g. "pics" becomes <external
            // root>/pics.
            destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + foldername);
        } else {
            destination = new File(foldername);
        }

        if (!destination.exists()) {
            boolean success = destination.mkdirs();
            // A mkdirs failure is only logged, and the path is still returned even if the
            // directory does not exist.
            if (!success) {
                Log.e("FileUtils","file mkdirs failure");
            }
        }

        return destination.getAbsolutePath();

    }
    /**
     * Returns the file extension of the filename
     */
    public static String getFileExtension(String filename) {
        String extension = "";
        try {
            // Without a dot, lastIndexOf gives -1, so the whole name is returned; "a.tar.gz" gives
            // "gz". A null filename is caught and yields "".
            extension = filename.substring(filename.lastIndexOf(".") + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return extension;
    }
}
