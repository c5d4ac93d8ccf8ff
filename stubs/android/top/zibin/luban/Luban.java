// Stand-in for the Luban image compression library (top.zibin.luban): scales each image down to
// at most MAX_SIDE pixels on its longer side and writes it as a JPEG to a new file in the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /** Compresses on the calling thread and returns the new files in the order of the paths. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + path);
        }
        File out = File.createTempFile("luban_", ".jpg", context.getCacheDir());
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
