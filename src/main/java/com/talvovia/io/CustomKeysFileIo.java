package com.talvovia.io;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.talvovia.common.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's private files to and from external storage, where the user can reach them.
 */
public final class CustomKeysFileIo {

    /**
     * Copies a private file to external storage under the given name. Returns the path written,
     * or null when external storage can't be written or the copy fails.
     */
    public static String exportToFile(File file, String name) {
        // Writing needs a writable mount, so a read-only one is refused here.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File target = new File(Environment.getExternalStorageDirectory(), name);
        if (!copy(file, target)) {
            return null;
        }
        // The scanner is told only after a successful copy.
        notifyFileSaved(target.getPath());
        return target.getPath();
    }

    /**
     * Copies the file of that name in external storage back over the private file, and says
     * whether it could.
     */
    public static boolean importFromFile(File file, String name) {
        String state = Environment.getExternalStorageState();
        // Reading also accepts a read-only mount.
        if (!Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return false;
        }
        // The source is opened before the private file, so a missing source leaves the private
        // file untouched.
        return copy(new File(Environment.getExternalStorageDirectory(), name), file);
    }

    /**
     * Lets the media scanner know of a file written to external storage, so it shows to other
     * apps and over USB.
     */
    public static void notifyFileSaved(String path) {
        MediaScannerConnection.scanFile(AppContextHolder.context, new String[] { path }, null, null);
    }

    private static boolean copy(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    // read gives -1 at the end of the file, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Both streams are closed even when the copy fails. An IOException from close
                    // also makes copy return false.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
