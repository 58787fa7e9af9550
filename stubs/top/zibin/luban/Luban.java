// Stand-in for the Luban image compressor (not served here): only the members this app calls.
// Each loaded picture is scaled down (longer side at most MAX_SIDE px, turned upright) and written
// as a JPEG (a PNG if alpha is kept and the source is one) into the target dir, off the main
// thread; the listener hears onStart, then onSuccess(file) or onError on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Luban {
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private int ignoreByKb = 100;
        private boolean focusAlpha;
        private CompressionPredicate predicate;
        private OnCompressListener compressListener;
        private OnRenameListener renameListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** Keeps the alpha channel (a PNG source stays a PNG). */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (compressListener != null) compressListener.onStart();
                    }
                });
                // The library compresses the loaded paths one after another on a serial executor;
                // this stub starts a separate thread for each path, so results may arrive in any
                // order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(path);
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File file = result;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (compressListener == null) return;
                                if (failure != null) {
                                    compressListener.onError(failure);
                                } else {
                                    compressListener.onSuccess(file);
                                }
                            }
                        });
                    }
                }, "luban").start();
            }
        }

        private File compress(String path) throws IOException {
            if (predicate != null && !predicate.apply(path)) return new File(path);
            File source = new File(path);
            if (!source.isFile()) throw new FileNotFoundException(path);
            if (source.length() <= ignoreByKb * 1024L) return source;

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);
            boolean png = focusAlpha && "image/png".equals(bounds.outMimeType);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // This stub caps the longer side at MAX_SIDE px; the library instead derives the
            // sample size from the picture's aspect ratio and longer side.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("cannot decode " + path);
            float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            if (scale < 1) matrix.postScale(scale, scale);
            if ("image/jpeg".equals(bounds.outMimeType)) matrix.postRotate(rotation(path));
            if (!matrix.isIdentity()) {
                Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (turned != bitmap) bitmap.recycle();
                bitmap = turned;
            }

            File dir = targetDir != null ? new File(targetDir)
                    : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            String name = renameListener != null ? renameListener.rename(path) : null;
            if (name == null || name.isEmpty()) {
                name = System.currentTimeMillis() + "" + new Random().nextInt(1000) + (png ? ".png" : ".jpg");
            }
            File out = new File(dir, name);
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }

        private static int rotation(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
