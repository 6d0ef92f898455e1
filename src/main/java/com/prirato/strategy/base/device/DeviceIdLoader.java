package com.prirato.strategy.base.device;

import android.content.Context;

public final class DeviceId$1 implements Runnable {
    final Context context;

    public DeviceId$1(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        DeviceId.getUuid(this.context);
    }
}
