// Stand-in for Album 1.x (com.yanzhenjie.album), which no registry here serves at this API (the
// served 2.x has none of these calls); only the members this app calls.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorInt;

import java.util.ArrayList;

/**
 * Picks images through the system's picker. startAlbum opens it for a result; the result Intent
 * reaching onActivityResult(requestCode, RESULT_OK, data) holds the picked images as file paths
 * (copies in the app's cache dir), which parseResult reads.
 */
public final class Album {

    static final String KEY_LIMIT = "album_limit";
    static final String KEY_RESULT = "album_result";

    private Album() {
    }

    /**
     * Opens the picker for at most limit images. The colours are for a picker screen of its own,
     * which the system picker used here does not have.
     */
    public static void startAlbum(Activity activity, int requestCode, int limit, @ColorInt int toolbarColor, @ColorInt int statusBarColor) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(KEY_LIMIT, limit);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked images' file paths; empty when there are none. */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_RESULT);
        return paths != null ? paths : new ArrayList<String>();
    }
}
