/*
 * The middle step after RequestManager.createTypedBuilder: it keeps the manager, loader and model
 * class, and load pairs them with a model in a ModelRequestBuilder, whose as call builds the
 * request.
 */
package com.talrinia.raiden;

import com.bumptech.glide.load.model.ModelLoader;

public final class TypedRequestBuilder {

    final RequestManager requestManager;

    final ModelLoader modelLoader;
    final Class modelClass;

    TypedRequestBuilder(
            RequestManager requestManager,
            ModelLoader modelLoader,
            Class modelClass) {
        this.requestManager = requestManager;
        this.modelLoader = modelLoader;
        this.modelClass = modelClass;
    }

    /**
     * Sets the model to the given model.
     *
     * @param model The model.
     */
    public final ModelRequestBuilder load(Object model) {
        return new ModelRequestBuilder(this, model);
    }
}
