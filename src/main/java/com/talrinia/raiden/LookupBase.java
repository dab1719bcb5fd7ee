/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrinia.raiden;

public class LookupBase {
}
