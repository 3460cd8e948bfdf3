/*
 * Pages a ViewPager through an array of image URLs. instantiateItem builds one ImageView per page,
 * starts its Glide load and returns the view itself as the page key; isViewFromObject compares
 * against that key, and destroyItem clears and removes it. A long press, when longTouch is set at
 * that moment, opens a one-item dialog. Choosing the item requests storage write permission, draws
 * the current drawable into a bitmap with toBitmap and saves it through ImageUtil.
 */
package com.ixdano.jyfz.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.utils.ImageUtil;
import com.ixdano.jyfz.utils.ToastUtil;
import com.ixdano.jyfz.utils.permissions.PermissionsManager;
import com.ixdano.jyfz.utils.permissions.PermissionsResultAction;

/**
 * Full-screen pages of ImageBrowserActivity, one image URL per page, loaded with Glide and fitted
 * to the screen. With long touch on, a long press offers to save the image to the gallery.
 */
public class ImageBroswerAdapter extends PagerAdapter {

    private final Activity activity;
    private final String[] imgUrl;
    /**
     * Read at press time, so setLongTouch also changes pages already built.
     */
    private boolean longTouch;

    public ImageBroswerAdapter(Activity activity, String[] imgUrl, boolean longTouch) {
        this.activity = activity;
        this.imgUrl = imgUrl;
        this.longTouch = longTouch;
    }

    public void setLongTouch(boolean longTouch) {
        this.longTouch = longTouch;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return imgUrl == null ? 0 : imgUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // When loading fails, the default_image placeholder is shown.
        Glide.with(activity).load(imgUrl[position]).error(R.mipmap.default_image).into(imageView);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!longTouch) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
                showSaveDialog(imageView);
                return true;
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The Glide request is cleared before removal, so a pending load does not fill a view that
        // has left the pager.
        Glide.clear(view);
        container.removeView(view);
    }

    private void showSaveDialog(final ImageView imageView) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is ignored because the list has one entry. The image is written
                        // only once permission is granted; a refusal does nothing.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        // Draws whatever the view shows at this moment, which may
                                        // be the placeholder.
                                        boolean saved = ImageUtil.saveImageToGallery(activity, toBitmap(imageView.getDrawable()));
                                        ToastUtil.showToast(activity, saved ? "保存成功！" : "保存失败！");
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Draws whatever Glide has put into the view (null before the image has loaded).
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Example: an 800×600 drawable gives an 800×600 ARGB_8888 bitmap at 4 bytes per pixel,
        // 1,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A mutated copy from the constant state takes the new bounds, so the drawable inside the
        // ImageView keeps its own. Without a constant state, the shown drawable itself is drawn
        // and its bounds are set.
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        copy.draw(canvas);
        return bitmap;
    }
}
