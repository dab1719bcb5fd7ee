package com.talrinia.raiden;

import com.bumptech.glide.load.Key;

/**
 * Collects the model and the signature of one image request.
 */
public class GenericRequestBuilder {
    Object model;
    Key signature;

    public GenericRequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public GenericRequestBuilder signature(Key signature) {
        this.signature = signature;
        return this;
    }
}
