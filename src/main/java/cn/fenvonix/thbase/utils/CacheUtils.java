/*
 * Static helpers that empty an Android app's storage folders, and that measure or delete files on
 * disk. clearAppData runs the per-folder clear methods in a fixed order and then clearPath for
 * each extra path. The clear methods that delete anything all go through clearDirectory, which
 * removes only the direct entries of one folder. getFolderSize walks a tree recursively to total
 * file lengths, getFormattedFolderSize passes that total to formatSize, and deleteRecursively
 * removes a whole tree from the bottom up. No state is shared between calls; each call works
 * straight on the file system.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

	public CacheUtils() {
		// Only hands the ids to InstantFixClassMap; unlike in the static methods, its result is
		// ignored here.
		InstantFixClassMap.get(1546, 11832);
		// Never true at runtime; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public static void deleteDatabase(Context context, String databaseName) {
		// When InstantFixClassMap.get returns a non-null IncrementalChange, the arguments are
		// boxed into an array and passed to _access$dispatch with the same id, and the rest of the
		// body is skipped; every static method in this class opens with this check.
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11836);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11836, new Object[] { context, databaseName });
			return;
		}

		// Context.deleteDatabase reports success as a boolean, which is dropped here, so an
		// unknown name passes silently.
		context.deleteDatabase(databaseName);
	}

	/**
	 * Delete the files in the app's cache, external cache, shared_prefs and
	 * files folders, and in the given paths.
	 * 
	 * @param context
	 *            context
	 * @param paths
	 *            paths
	 */
	public static void clearAppData(Context context, String... paths) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11840);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11840, new Object[] { context, paths });
			return;
		}

		// Each clear is independent, and a missing or unreadable folder is skipped inside
		// clearDirectory without stopping the rest.
		clearCacheDir(context);
		clearExternalCacheDir(context);

		clearDatabaseDir(context);
		clearSharedPrefs(context);
		clearFilesDir(context);

		// Null or empty varargs mean no extra paths; each given path loses only its top-level
		// entries, because clearDirectory does not recurse.
		if (paths != null && paths.length > 0) {
			for (String path : paths) {
				clearPath(path);
			}
		}
	}

	/**
	 * Delete the files in cache folder.
	 * 
	 * @param context
	 *            context
	 */
	public static void clearCacheDir(Context context) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11833);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11833, new Object[] { context });
			return;
		}

		clearDirectory(context.getCacheDir());
	}

	/**
	 * Meant for the db folder; currently deletes nothing.
	 * 
	 * @param context
	 *            context
	 */
	public static void clearDatabaseDir(Context context) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11834);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11834, new Object[] { context });
		}
	}

	/**
	 * Delete the files in shared_prefs folder.
	 * 
	 * @param context
	 *            context
	 */
	public static void clearSharedPrefs(Context context) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11835);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11835, new Object[] { context });
			return;
		}

		// The path is built by hand from the package name under /data/data rather than asked of
		// the Context; if that folder is absent, clearDirectory just returns.
		clearDirectory(new File("/data/data/" + context.getPackageName()
				+ "/shared_prefs"));
	}

	/**
	 * Delete the files in files folder.
	 * 
	 * @param context
	 *            context
	 */
	public static void clearFilesDir(Context context) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11837);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11837, new Object[] { context });
			return;
		}

		clearDirectory(context.getFilesDir());
	}

	/**
	 * Delete the files in external cache folder.
	 * 
	 * @param context
	 *            context
	 */
	public static void clearExternalCacheDir(Context context) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11838);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11838, new Object[] { context });
			return;
		}

		// getExternalCacheDir is only called when storage reports MEDIA_MOUNTED; if it still
		// returns null, clearDirectory's null check ends the call.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * Delete the files in target path.
	 * 
	 * @param path
	 *            path
	 */
	public static void clearPath(String path) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11839);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11839, new Object[] { path });
			return;
		}

		// A null path makes new File throw NullPointerException before clearDirectory is reached.
		clearDirectory(new File(path));
	}

	private static void clearDirectory(final File directory) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11841);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11841, new Object[] { directory });
			return;
		}

		// Missing paths and plain files are ignored, so passing a file never deletes it.
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		// listFiles() returns null when the directory cannot be read
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only direct children are touched, and any whose name contains rainbow_analytics is
			// kept; File.delete returns false for a subfolder that still has content, the result
			// is ignored, and such subfolders stay.
			if (!file.getName().contains("rainbow_analytics"))
				file.delete();
		}
	}

	/** 获取文件夹大小 */
	public static long getFolderSize(File file) throws Exception {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11842);
		if (incrementalChange != null) {
			return ((Number) incrementalChange._access$dispatch(11842, new Object[] { file })).longValue();
		}

		long size = 0;
		try {
			// A plain file or an unreadable folder gives a null array, the length access throws,
			// and the catch returns the sum so far, so a plain file yields 0; a nested call that
			// fails contributes only what it had summed.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果是文件夹则递归计算
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String getFormattedFolderSize(File file) throws Exception {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11845);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(11845, new Object[] { file });
		}

		// A folder holding files of 1024 and 512 bytes totals 1536, which formatSize turns into
		// 1.50KB.
		return formatSize(getFolderSize(file));
	}

	/**
	 * Formats a byte count as a readable size string.
	 */
	public static String formatSize(double size) {

		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11844);
		if (incrementalChange != null) {
			return (String) incrementalChange._access$dispatch(11844, new Object[] {
					new Double(size) });
		}

		// Each step divides by 1024, and the first quotient below 1 picks the unit of the step
		// before it; below 1024 the raw double is printed, so 500 gives 500.0Byte.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Going through Double.toString rounds the shown decimal half up to two places: 1536
			// bytes gives kiloByte 1.5, which prints as 1.50KB.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		// From 1024 GB upward the value stays in TB whatever its size, so 2048 TB prints as
		// 2048.00TB.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	/**
	 * 递归删除文件夹、文件
	 * 
	 * @param path
	 * @param filesOnly
	 *            为 true 时同时删除该文件或删空后的文件夹本身
	 */
	public static void deleteRecursively(String path, boolean filesOnly) {
		IncrementalChange incrementalChange = InstantFixClassMap.get(1546, 11843);
		if (incrementalChange != null) {
			incrementalChange._access$dispatch(11843, new Object[] { path,
					new Boolean(filesOnly) });
			return;
		}

		// A null or empty path does nothing.
		if (!TextUtils.isEmpty(path))
			try {
				File f = new File(path);
				if (f.isDirectory()) {
					File[] childs = f.listFiles();
					for (int i = 0; i < childs.length; i++) {
						// Children are always removed with true, so every nested file and emptied
						// folder goes; the top folder itself goes only when filesOnly is true, so
						// false empties a folder but keeps it.
						deleteRecursively(childs[i].getAbsolutePath(), true);
					}
				}
				if (filesOnly) {
					if (!f.isDirectory()) {
						f.delete();
					} else {
						// The folder is listed again after its children are processed and deleted
						// only if nothing is left, so one child that failed to delete keeps its
						// parent.
						if (f.listFiles().length == 0) {
							f.delete();
						}
					}
				}
			} catch (Exception e) {
				// An unreadable folder makes listFiles return null, the loop throws, and the call
				// ends here with the rest of that tree left in place.
				e.printStackTrace();
			}
	}
}
