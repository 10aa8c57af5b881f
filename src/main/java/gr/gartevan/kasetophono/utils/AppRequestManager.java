/*
 * RequestManager subclass that hands out AppRequestBuilder instances and stores its default
 * options as AppRequestOptions. Every builder is created in as(), so asDrawable(), asBitmap() and
 * loadUrl(), which go through the parent and then cast, receive AppRequestBuilder objects.
 * GlideUtils.with casts the manager Glide returns to this type.
 */
package gr.gartevan.kasetophono.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * The parent's load goes through asDrawable(), so the builder returned is a Drawable
     * AppRequestBuilder.
     */
    public AppRequestBuilder<Drawable> loadUrl(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options of the plain type are copied onto a new AppRequestOptions. Whichever kind the
        // caller passes, the manager keeps options of the app type.
        if (!(toSet instanceof AppRequestOptions)) {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        } else {
            super.setRequestOptions(toSet);
        }
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builders are created here with this manager's glide and context. That is why the casts
        // in asDrawable(), asBitmap() and loadUrl hold.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

}
