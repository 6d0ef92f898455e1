/*
 * Runnable that calls DeviceId.getUuid with the stored context, so the lookup can be handed to
 * another thread. The result is discarded.
 */
package com.prirato.strategy.base.device;

import android.content.Context;

public final class DeviceIdLoader implements Runnable {
    final Context context;

    public DeviceIdLoader(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        DeviceId.getUuid(this.context);
    }
}
