// Stand-in for Mixin's CallbackInfo: plain, the caller that makes a mixin's call at its point reads isCancelled().
package org.spongepowered.asm.mixin.injection.callback;

import java.util.concurrent.CancellationException;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) {
            throw new CancellationException("The call " + name + " is not cancellable");
        }
        cancelled = true;
    }
}
