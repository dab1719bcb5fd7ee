/*
 * A contract with two flags: whether something is available and whether it is enabled.
 */
package com.talrinia.raiden;

public interface ToggleState {
    boolean isAvailable();

    boolean isEnabled();
}
