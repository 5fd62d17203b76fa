/*
 * Static helpers over java.io.File. writeToFileAsync creates the file and its parent directories
 * on the calling thread, then writes on a new thread. createFile, fileExists and deleteFile each
 * have a String overload that wraps the path in a File. deleteFile removes directory trees
 * depth-first.
 */
package app.core.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtil {
    /**
     * 异步向文件中写入内容.
     *
     * @param content  写入内容.
     * @param file     文件地址.
     * @param isAppend 是否追加写入.
     */
    public static void writeToFileAsync(final String content, final File file, final boolean isAppend) {
        // createFile runs synchronously, so the directories and file exist before the thread opens
        // the stream. The caller learns neither when the write finishes nor whether it failed.
        createFile(file);
        // Each call starts its own thread, so two writes to the same file have no guaranteed
        // order.
        Thread t = new Thread(() -> {
            FileOutputStream out = null;
            OutputStreamWriter writer = null;
            try {
                // When isAppend is false the file is truncated. The content is followed by three
                // CRLF line breaks.
                out = new FileOutputStream(file, isAppend);
                writer = new OutputStreamWriter(out, "UTF-8");
                writer.write(content);
                writer.write("\r\n");
                writer.write("\r\n");
                writer.write("\r\n");
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each close has its own try, so a failure closing the writer still lets the
                // stream close.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.start();
    }

    public static void createFile(String url) {
        createFile(new File(url));
    }

    public static boolean fileExists(String path) {
        return fileExists(new File(path));
    }

    public static void createFile(File file) {
        // Precondition: file must have a parent path, because the parent is dereferenced without a
        // check.
        File parentDictionary = file.getParentFile();
        // mkdirs creates every missing level; its boolean result is only logged.
        if (!parentDictionary.exists() || !parentDictionary.isDirectory()) {
            Log.d("FileUtil", parentDictionary.mkdirs() + "");
        }
        // If file is an existing directory, createNewFile returns false and nothing changes.
        if (!file.exists() || file.isDirectory()) {
            try {
                Log.d("FileUtil", file.createNewFile() + "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean fileExists(File file) {
        // Directories count as absent, and null gives false.
        return (file != null && file.exists() && !file.isDirectory());
    }

    public static boolean deleteFile(String url) {
        return deleteFile(new File(url));
    }

    public static boolean deleteFile(File f) {
        // A missing path counts as already deleted and returns true.
        if (f.exists()) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory. The first
                // failure stops the walk and returns false, leaving the remaining entries in
                // place.
                String[] subFiles = f.list();
                // list returns null on an I/O error, in which case deleting the directory itself
                // is attempted directly.
                if (subFiles != null && subFiles.length > 0) {
                    for (String subFileName : subFiles) {
                        File childFile = new File(f, subFileName);
                        boolean r = deleteFile(childFile);
                        if (!r) {
                            return false;
                        }
                    }
                }
                return f.delete();
            } else {
                return f.delete();
            }
        } else {
            return true;
        }
    }
}
