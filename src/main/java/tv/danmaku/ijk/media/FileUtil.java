/*
 * Returns an fpv folder under the shared Movies or Pictures directory of external storage as a
 * path string; the folder is only named here and is not created.
 */
package tv.danmaku.ijk.media;

import android.os.Environment;

/**
 * Where the FPV recordings and snapshots go.
 */
public class FileUtil {

    public static String getMoviePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/fpv";
    }

    public static String getPicturePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/fpv";
    }
}
