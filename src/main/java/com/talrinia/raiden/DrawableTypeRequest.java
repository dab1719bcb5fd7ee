/*
 * A request builder for drawable results. It takes its model and signature through the load and
 * signature methods it inherits. Its package-private constructor accepts a model class, two model
 * loaders, context, loader, tracker, lifecycle and manager.
 */
package com.talrinia.raiden;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

public class DrawableTypeRequest extends GenericRequestBuilder {
    DrawableTypeRequest(
            Class modelClass,
            ModelLoader streamModelLoader,
            ModelLoader fileDescriptorModelLoader,
            Context context,
            ImageLoader loader,
            RequestTracker requestTracker,
            Lifecycle lifecycle,
            RequestManager requestManager) {
    }
}
