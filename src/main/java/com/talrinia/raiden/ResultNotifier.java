/*
 * Main-thread task that redraws the machine list after the detail rows are parsed.
 */
package com.talrinia.raiden;

final class ResultNotifier implements Runnable {
    @Override
    public final void run() {
        MachineMenu.refreshMachineList();
    }
}
