/*
 * Answers whether a key is in a private HashMap; the annotation limits its use to the library
 * group.
 */
package com.talrinia.raiden;

import android.support.annotation.RestrictTo;

import java.util.HashMap;

@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
public final class KeyLookup
        extends LookupBase
{
    private HashMap map = new HashMap();

    public final boolean containsKey(Object key)
    {
        return this.map.containsKey(key);
    }
}
