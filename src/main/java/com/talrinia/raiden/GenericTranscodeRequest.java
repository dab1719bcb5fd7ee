/*
 * A request builder for transcoded results. It takes its model and signature through the inherited
 * load and signature calls. Its package-private constructor accepts context, a loader, the
 * resource, model and transcode classes, a tracker, a lifecycle and a manager.
 */
package com.talrinia.raiden;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;

public class GenericTranscodeRequest extends GenericRequestBuilder {
    GenericTranscodeRequest(
            Context context,
            ImageLoader loader,
            Class resourceClass,
            ModelLoader modelLoader,
            Class modelClass,
            Class transcodeClass,
            RequestTracker requestTracker,
            Lifecycle lifecycle,
            RequestManager requestManager) {
    }
}
