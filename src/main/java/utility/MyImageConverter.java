/*
 * Converts avatar images between Bitmaps, Drawables and Base64 JPEG strings, and loads the user's
 * avatar into an ImageView on a background thread. The stored avatar string from
 * GamePreferences.getUserAvatar() can be short (a resource name, file path or URL) or long (a
 * Base64 image). decodeSampledBitmapFromFile tells these apart by GamePreferences.getAvatarType()
 * and a 1000-character length test. getStringForBitmap goes the other way and produces a 256x256
 * JPEG encoded as Base64. AvatarLoadTask chains getUserImageString, getBitmapFrom and
 * getDrawableFrom in the background, then sets the result on the view.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MyImageConverter {

    /**
     * Single log tag shared by every log call in this class.
     */
    private static final String TAG = "PlayingActivity___";

    /*
    size in pixels of the bitmap that getStringForBitmap scales to before encoding
     */
    private static final int FINAL_REQ_BITMAP_HEIGHT = 256;
    private static final int FINAL_REQ_BITMAP_WIDTH = 256;

    /**
     * JPEG quality on the 0–100 scale used by Bitmap.compress; 100 is the highest.
     */
    private static int BITMAP_QUALITY = 100;

    /**
     * Expects options already filled by a bounds-only decode, because it reads outWidth and
     * outHeight. Example: a 2000x1500 image with a 256x256 request gives halves 1000 and 750. The
     * loop raises the sample size to 2 (500, 375), then to 4 (250, 187). 250 is below 256, so the
     * loop stops and 4 is returned, which decodes to about 500x375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        Log.d(TAG, "calculateInSampleSize() called with: options = [" + options + "], reqWidth = [" + reqWidth + "], reqHeight = [" + reqHeight + "]");
        {
            // Raw height and width of image
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;

            // An image within the request in both dimensions keeps inSampleSize 1, so it is not
            // downsampled.
            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                Log.d(TAG, "calculateInSampleSize: reqHeight=>" + reqHeight + ",reqWidth=>" + reqWidth);

                Log.d(TAG, "calculateInSampleSize: height=>" + height + ",width=>" + width);
                Log.d(TAG, "calculateInSampleSize: halfHeight=>" + halfHeight + ",halfWidth=>" + halfWidth);

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;

                    Log.d(TAG, "calculateInSampleSize: inSampleSize=>" + inSampleSize);
                    Log.d(TAG, "calculateInSampleSize: halfHeight / inSampleSize=>" + halfHeight / inSampleSize);
                    Log.d(TAG, "calculateInSampleSize: halfWidth / inSampleSize=>" + halfWidth / inSampleSize);
                }
            }

            return inSampleSize;
        }
    }

    /**
     * Does no sampling; data is the stored avatar string. With avatar type true, an empty or null
     * string selects a random built-in drawable and stores its Base64 form as the user avatar
     * before returning it. A URL or short string is treated as a drawable resource name. Anything
     * else is decoded as Base64 image bytes.
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String data) {
        try {
            if (GamePreferences.getAvatarType()) {
                if (data == null || data.contentEquals("")) {
                    Drawable drawable = context.getResources().getDrawable(GameData.getRandomUserImageOnGameStart());
                    GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(((BitmapDrawable) drawable).getBitmap()), false);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (bitmapDrawable.getBitmap() != null) return bitmapDrawable.getBitmap();
                }
                // The name looked up is read again from GamePreferences.getUserAvatar(), not from
                // data, so the two are expected to be the same string.
                if (URLUtil.isValidUrl(data) || data.length() < 1000) {
                    BitmapDrawable avatar = (BitmapDrawable) context.getResources().getDrawable(context.getResources().getIdentifier(GamePreferences.getUserAvatar(), "drawable", context.getPackageName()));
                    if (avatar.getBitmap() != null) return avatar.getBitmap();
                } else {
                    byte[] imageAsBytes = Base64.decode(data, Base64.DEFAULT);
                    InputStream is = new ByteArrayInputStream(imageAsBytes);
                    return BitmapFactory.decodeStream(is);
                }
            } else {
                // With avatar type false, a URL or short string is treated as a file path and
                // loaded with Drawable.createFromPath.
                if (URLUtil.isValidUrl(data) || data.length() < 1000) {
                    BitmapDrawable avatar = (BitmapDrawable) Drawable.createFromPath(GamePreferences.getUserAvatar());
                    if (avatar.getBitmap() != null) return avatar.getBitmap();
                } else {
                    byte[] imageAsBytes = Base64.decode(data, Base64.DEFAULT);
                    InputStream is = new ByteArrayInputStream(imageAsBytes);
                    return BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception ex) {
            // Any failure falls back to a random built-in image and overwrites the stored avatar
            // with it. Failures include an unknown resource name, a drawable that is not a
            // BitmapDrawable, bad Base64, or a null data string in the file-path branch.
            ex.printStackTrace();
            Drawable drawable = context.getResources().getDrawable(GameData.getRandomUserImageOnGameStart());
            GamePreferences.setUserAvatar(MyImageConverter.getStringForBitmap(((BitmapDrawable) drawable).getBitmap()), false);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) return bitmapDrawable.getBitmap();
        }
        // Reached only when a chosen drawable yields no bitmap.
        return null;
    }


    /**
     * Uses a two-pass decode. The first pass fills in only the image dimensions and allocates no
     * pixels; the second pass decodes at the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        Log.d(TAG, "decodeSampledBitmapFromResource() called with: resId = [" + resId + "], reqWidth = [" + reqWidth + "], reqHeight = [" + reqHeight + "]");
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(resources, resId, options);
        }
    }

    /**
     * Reverses getStringForBitmap. BitmapFactory.decodeByteArray returns null when the bytes are
     * not a decodable image.
     */
    public static Bitmap getBitmapFrom(String encodedString) {
        byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    public static Drawable getDrawableFrom(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);

    }

    /**
     * A null bitmap makes this try the first saved camera or gallery avatar path. That image is
     * encoded recursively and stored with the flag true, then decoded back through
     * decodeSampledBitmapFromFile using GameData.activity as the context. With no saved path it
     * returns an empty string.
     */
    public static String getStringForBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Log.d(TAG, "getUserImageString: --->   " + "bitmap == null");
            ArrayList<String> mlistGalleryAvatar = GamePreferences.loadCameraGalleryAvatar("cameraGalleryAvatar");
            if (mlistGalleryAvatar.size() > 0) {
                GamePreferences.setUserAvatar(getStringForBitmap(((BitmapDrawable) Drawable.createFromPath(mlistGalleryAvatar.get(0))).getBitmap()), true);
                bitmap = decodeSampledBitmapFromFile(GameData.activity, GamePreferences.getUserAvatar());
            } else {
                return "";
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Scales to exactly 256x256 regardless of aspect ratio, so non-square images get
        // stretched. The false argument turns off bilinear filtering.
        Bitmap bsmBitmap = Bitmap.createScaledBitmap(bitmap, FINAL_REQ_BITMAP_WIDTH, FINAL_REQ_BITMAP_HEIGHT, false);
        bsmBitmap.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, baos);

        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);

    }

    /**
     * Unlike getStringForBitmap, this encodes the resource at its decoded size with no scaling, so
     * the resulting string can be much longer.
     */
    public static String getUserImageString(Context context, @DrawableRes int drawableRes) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();

        Bitmap selfBitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        selfBitmap.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, bStream);
        byte[] byteArray = bStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);

    }

    /**
     * Round-trips the stored avatar into a bitmap, then re-encodes it as a 256x256 Base64 JPEG.
     */
    public static String getUserImageString(Context context) {
        Bitmap bitmap = decodeSampledBitmapFromFile(context, GamePreferences.getUserAvatar());
        Log.d(TAG, "getUserImageString: --->   " + GamePreferences.getAvatarType());
        return getStringForBitmap(bitmap);
    }

    /**
     * AsyncTask.execute must be called from the main thread.
     */
    public static void setUserImageDrawableOnImageView(Activity activity, ImageView imageView) {
        new AvatarLoadTask(activity, imageView).execute();
    }

    public static void setUserImageDrawableOnImageView(Activity activity, ImageView imageView, @DrawableRes int placeHolder) {
        new AvatarLoadTask(activity, imageView, placeHolder).execute();
    }

    /**
     * Holds strong references to the activity and the view until the task finishes.
     */
    private static class AvatarLoadTask extends AsyncTask<Void, Void, Drawable> {
        private Activity activity;
        private ImageView imageView;

        /**
         * The value -1 means no placeholder was given.
         */
        private int placeholderResId = -1;

        AvatarLoadTask(Activity activity, ImageView imageView) {
            this.activity = activity;
            this.imageView = imageView;
        }

        AvatarLoadTask(Activity activity, ImageView imageView, int placeHolder) {
            this.activity = activity;
            this.imageView = imageView;
            this.placeholderResId = placeHolder;
        }

        @Override
        protected Drawable doInBackground(Void... voids) {
            try {
                Log.d(TAG, "doInBackground: --->  " + "1 ");

                // Any exception or OutOfMemoryError in this chain falls through to the direct
                // decode below.
                return getDrawableFrom(activity, getBitmapFrom(getUserImageString(activity)));

            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
            Log.d(TAG, "doInBackground: --->   " + "2");
            Log.d(TAG, "doInBackground: --->   " + "GamePreferences.getUserAvatar()--    " + GamePreferences.getUserAvatar());

            // The fallback skips the Base64 round trip and decodes the stored avatar directly,
            // using GameData.activity as the context.
            return new BitmapDrawable(activity.getResources(), decodeSampledBitmapFromFile(GameData.activity, GamePreferences.getUserAvatar()));
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the placeholder appears immediately.
            if (placeholderResId != -1) {
                Log.d(TAG, "onPreExecute: --->   " + placeholderResId);
                imageView.setImageDrawable(activity.getResources().getDrawable(placeholderResId));
            } else {
                Log.d(TAG, "onPreExecute: --->   " + "-1");
            }
            super.onPreExecute();
        }

        /**
         * runOnUiThread runs the Runnable at once when already on the UI thread, as it is here. A
         * null result shows the placeholder if one was given; otherwise it clears the view.
         */
        protected void applyDrawable(Drawable drawable) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    } else if (placeholderResId != -1) {
                        imageView.setImageDrawable(activity.getResources().getDrawable(placeholderResId));
                    } else {
                        imageView.setImageDrawable(null);
                    }

                }
            });
            super.onPostExecute(drawable);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Delegates to applyDrawable so the null-result handling lives in one place.
            applyDrawable(drawable);
        }
    }

}
