/*
 * Static helpers that use Glide to load an image into an ImageView, choosing between a
 * caller-supplied source and a fallback drawable resource. A string source is used only when
 * NTString.isURI accepts it (prefix http, market, android.resource or file), and a bitmap source
 * only when it is non-null; otherwise the resource id is loaded. The variants differ in three
 * ways: the Glide scope (an Activity or the ImageView itself), whether a circle-crop transform is
 * applied, and, for GIFs, a custom target that forces endless looping.
 */
package com.lantelin.offmessenger.ext.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class NTGlide {

    private static final String TAG = NTGlide.class.getSimpleName();

    public static void setImage(Activity activity, final ImageView imageView, String text, int defResId) {
        if (NTString.isURI(text)) {
            Glide.with(activity)
                    .load(text)
                    .into(imageView);
        }
        else {
            Glide.with(activity)
                    .load(defResId)
                    .into(imageView);
        }
    }

    /**
     * Takes its Glide scope from the view itself, so no Activity reference is needed; the source
     * choice is the same as in the Activity overload.
     */
    public static void setImage(ImageView imageView, String text, int defResId) {
        if (NTString.isURI(text)) {
            Glide.with(imageView)
                    .load(text)
                    .into(imageView);
        }
        else {
            Glide.with(imageView)
                    .load(defResId)
                    .into(imageView);
        }
    }

    /**
     * Applies RequestOptions.circleCropTransform, the same transform setImageCircleCrop uses, so
     * both produce a circular image for the same inputs.
     */
    public static void setImageRoundedCrop(Activity activity, final ImageView imageView, String text, int defResId) {
        if (NTString.isURI(text)) {
            Glide.with(activity)
                    .load(text)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
        else {
            Glide.with(activity)
                    .load(defResId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    /**
     * The transform is also applied to the fallback resource, so the placeholder and the loaded
     * image share the circular shape.
     */
    public static void setImageCircleCrop(Activity activity, final ImageView imageView, String text, int defResId) {
        if (NTString.isURI(text)) {
            Glide.with(activity)
                    .load(text)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
        else {
            Glide.with(activity)
                    .load(defResId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    public static void setImageCircleCrop(ImageView imageView, String text, int defResId) {
        if (NTString.isURI(text)) {
            Glide.with(imageView)
                    .load(text)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
        else {
            Glide.with(imageView)
                    .load(defResId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    /**
     * A null bitmap selects the resource fallback; a non-null bitmap is loaded as given and then
     * circle-cropped.
     */
    public static void setImageCircleCrop(Activity activity, final ImageView imageView, Bitmap bitmap, int defResId) {
        if (bitmap != null) {
            Glide.with(activity)
                    .load(bitmap)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
        else {
            Glide.with(activity)
                    .load(defResId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    public static void setImageCircleCrop(ImageView imageView, Bitmap bitmap, int defResId) {
        if (bitmap != null) {
            Glide.with(imageView)
                    .load(bitmap)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
        else {
            Glide.with(imageView)
                    .load(defResId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    /**
     * Loads through a custom target rather than straight into the view, so the decoded drawable
     * can be adjusted before it is displayed.
     */
    public static void setAnimationGif(Activity activity, final ImageView imageView, String text, int defGifResId) {
        DrawableImageViewTarget gifThumbnailTarget = new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull final Drawable drawable, @Nullable final Transition<? super Drawable> transition) {
                // Only animated GIF results are changed; a static image from the URL or from
                // defGifResId is shown unchanged.
                if (drawable instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) drawable;
                    // Overrides any loop count stored in the GIF, so the animation repeats without
                    // stopping.
                    gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                }
                // The parent implementation sets the drawable on the ImageView and runs the
                // transition; skipping it would leave the view without the image.
                super.onResourceReady(drawable, transition);
            }
        };
        if (NTString.isURI(text)) {
            Glide.with(activity)
                    .load(text)
                    .into(gifThumbnailTarget);
        }
        else {
            Glide.with(activity)
                    .load(defGifResId)
                    .into(gifThumbnailTarget);
        }
    }

}
