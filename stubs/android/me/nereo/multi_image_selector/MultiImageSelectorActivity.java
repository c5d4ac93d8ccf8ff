// Stand-in for the multi-image-selector library (me.nereo.multi_image_selector): starts the
// system's image pick intent and returns the picked images, copied into the cache dir, as the
// path list EXTRA_RESULT. It shows nothing of its own.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    /**
     * The real selector names this extra EXTRA_SELECT_COUNT and makes it public; its select-mode
     * and camera extras are not read here.
     */
    static final String EXTRA_COUNT = "max_select_count";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getIntent().getIntExtra(EXTRA_COUNT, 1) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
            if (clip != null) {
                int max = getIntent().getIntExtra(EXTRA_COUNT, 1);
                for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                paths.add(toPath(uri));
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }

    // A file Uri is its path; other Uris are copied into the cache dir.
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The real selector returns the stored images' own paths; this stub names each copy .jpg
        // whatever the picked format.
        File file = File.createTempFile("picked_", ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
