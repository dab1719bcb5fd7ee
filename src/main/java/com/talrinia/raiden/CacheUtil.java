/*
 * Holds one shared US-ASCII Charset constant, looked up once when the class loads.
 */
package com.talrinia.raiden;

import java.nio.charset.Charset;

final class CacheUtil {
    static final Charset CHARSET = Charset.forName("US-ASCII");
}
