/*
 * Fixed paths under external storage: a mathematics root with temp, uncaught_exception and log
 * subdirectories, computed once when the interface initialises.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
	String appRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mathematics";
	String APP_ROOT = appRoot;
	String tempDir = appRoot + File.separator + "temp";
	String crashDir = appRoot + File.separator + "uncaught_exception";
	String logDir = appRoot + File.separator + "log";
}
