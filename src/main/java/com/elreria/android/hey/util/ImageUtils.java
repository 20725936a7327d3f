/*
 * Bitmap and file helpers. They save JPEGs, write downscaled copies capped near 800 px, read image
 * sizes, scale dimensions by aspect ratio, notify the media scanner, copy files, and decode
 * sampled bitmaps from content URIs, either directly or through an AsyncTask that hands the result
 * to a callback. The decoders first read only the image bounds with inJustDecodeBounds. They then
 * pick an inSampleSize and decode the pixels in a second pass.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Labels for a pick dialog: take a photo, or choose from the local album.
     */
    public static final CharSequence[] pickOptions = {"拍照", "选择本地相册"};

    /**
     * Compresses to JPEG in memory first, then writes path/name, creating the directory if needed
     * and overwriting an existing file. Returns false if any step throws and true otherwise.
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, int quality,
                                   String path, String name) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = path + "/" + name;
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes srcPath downsampled, saves it as a quality-90 JPEG at destPath/name and returns that
     * path. The path is returned whether or not the decode and save succeeded.
     */
    public static String compressImage(Context context, String name, String srcPath, String destPath){
        int maxSize = 800;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap;

        // A bounds-only decode fills outWidth and outHeight without allocating pixels. When
        // decoding fails they are -1, so no sample size is set.
        BitmapFactory.decodeFile(srcPath, opts);
        int oriWidth = opts.outWidth;
        int oriHeight = opts.outHeight;
        int maxWidth = maxSize;
        int maxHeight = maxSize;
        if (oriWidth > maxWidth || oriHeight > maxHeight) {
            // Ceiling division, with the larger of the two scales used for both sides. For
            // example, 1600x1200 gives 2 and 2 and decodes at 800x600.
            int widthScale = (int) Math.ceil(oriWidth / (float)maxWidth);
            int heightScale = (int) Math.ceil(oriHeight / (float)maxHeight);
            // inSampleSize is set when either side exceeds 800; 1000x500 gives scales 2 and 1
            // and decodes at 500x250.
            if (widthScale > 1 || heightScale > 1) {
                opts.inSampleSize = widthScale > heightScale? widthScale : heightScale;
            }
        }
        // Second pass decodes the real pixels using the sample size chosen above.
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap != null) {
            saveBitmapToFile(context,bitmap,90,destPath,name);
            // Recycled right after saving to free pixel memory; callers use the saved file, not
            // this bitmap.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return destPath + File.separator + name;
    }

    /**
     * Returns {width, height} from a bounds-only decode; both values are -1 when the file cannot
     * be decoded.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * Returns the height that keeps the aspect ratio when the width becomes scale. For example, a
     * 400x300 image scaled to 200 wide gives a factor of 0.5 and a height of 150. The result is
     * truncated toward zero.
     */
    public static int scaleDimension(float oriWidth, float oriHeight, float scale) {
        float scaleFactor = scale / oriWidth;

        return (int)(scaleFactor * oriHeight);
    }

    /**
     * Writes bmp as name.jpg in path at JPEG quality 100 and returns the file. An existing file
     * with that name is returned untouched, so reusing a name keeps the old image.
     */
    static public File write(Bitmap bmp, String name,
                             String path) throws IOException {
        Log.i("--path--","path="+path+",name="+name+bmp.getWidth()+","+bmp.getHeight());
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name+".jpg");
        if (!file.exists()) {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            boolean written = false;
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                written = true;
            } finally {
                fos.close();
                // If compress or flush throws, the partial file is deleted before the exception
                // propagates.
                if (!written) {
                    file.delete();
                }
            }
        }
        return file;
    }

    /**
     * Broadcasts a media-scanner request for the file at that path so other apps can index it.
     */
    public static void scanMediaFile(final Context context, String dir) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(dir));  //dir为需要宝存图片的路径

        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Copies in 1444-byte chunks, overwriting any existing target. A missing source returns
     * silently and creates nothing. The nested finally blocks close both streams even when a read
     * or write throws, and the exception still propagates.
     */
    public static void copyFile(String oldPath$Name,String newPath$Name) throws IOException {
        File oldFile = new File(oldPath$Name);
        if (!oldFile.exists()) {
            return;
        }

        FileInputStream fileInputStream = new FileInputStream(oldPath$Name);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(newPath$Name);
            try {
                byte[] buffer = new byte[1444];
                int bytesum = 0;
                int byteRead = 0;
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    bytesum += byteRead;
                    fileOutputStream.write(buffer, 0, byteRead);
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
    }


    /**
     * Opens the URI twice, because the bounds pass consumes the first stream. Returns null on any
     * exception or on data that cannot be decoded.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int requestWidth, int requestHeight) {
        Bitmap result = null;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, opts);

            // Uses the smaller of the two ratios, never below 1, so the tighter side stays at
            // least as large as requested. Requests of 0 or less count as 1. For example,
            // 3000x2000 at 300x300 gives min(10,6)=6, which the decoder rounds down to 4, yielding
            // 750x500.
            opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / Math.max(1, requestWidth),
                    opts.outHeight / Math.max(1, requestHeight)));
            opts.inJustDecodeBounds = false;

            StreamUtils.close(inputStream);

            inputStream = context.getContentResolver().openInputStream(uri);
            result = BitmapFactory.decodeStream(inputStream, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(inputStream);
        }

        return result;
    }


    /**
     * Decodes at about 300x300 on a background thread and passes the result, possibly null, to the
     * callback in onPostExecute on the main thread.
     */
    public static void loadBitmapAsync(Context context, Uri uri, BitmapCallback callback) {
        BitmapLoadTask loadTask = new BitmapLoadTask(context, uri, callback);
        loadTask.execute();
    }

    private static class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final Uri uri;
        private final Context context;
        private BitmapCallback callback;

        public BitmapLoadTask(Context context, Uri uri, BitmapCallback callback) {
            this.uri = uri;
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return decodeInBackground(params);
        }

        protected Bitmap decodeInBackground(Void[] params) {
            return decodeBitmapFromUri(context, uri, 300, 300);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            deliverResult(result);
        }

        /**
         * The callback is called directly, so a null callback throws here.
         */
        protected void deliverResult(Bitmap result) {
            callback.onBitmapLoaded(result);
        }
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

}
