/*
 * Holds one model between TypedRequestBuilder.load and as. as builds a GenericTranscodeRequest
 * from the typed builder's loader and model class plus the owning RequestManager's context,
 * ImageLoader, tracker and lifecycle. It passes the request through the root manager's
 * applyOptions and then loads the stored model into it.
 */
package com.talrinia.raiden;

import com.bumptech.glide.load.model.ModelLoader;

public final class ModelRequestBuilder {
    private final boolean cacheable;

    private final Object model;
    private final Class resourceClass;
    private TypedRequestBuilder builder;

    ModelRequestBuilder(
            TypedRequestBuilder typedBuilder,
            Object model)
    {
        this.builder = typedBuilder;
        this.cacheable = true;
        this.model = model;
        // The model's runtime class becomes the request's resource class; a null model gives null.
        this.resourceClass = model != null ? model.getClass() : null;
    }

    /**
     * Creates a request for the model that produces resources of the given class.
     *
     * @param transcodeClass The type of resource that the request will produce.
     */
    public final <T> GenericTranscodeRequest as(Class<T> transcodeClass)
    {
        GenericTranscodeRequest target = (GenericTranscodeRequest) builder.requestManager.rootManager.applyOptions(
                    new GenericTranscodeRequest(
                            builder.requestManager.appContext,
                            builder.requestManager.imageLoader,
                            resourceClass,
                            builder.modelLoader,
                            builder.modelClass,
                            transcodeClass,
                            builder.requestManager.requestTracker,
                            builder.requestManager.lifecycle,
                            builder.requestManager.rootManager));

        target.load(model);

        return target;
    }
}
