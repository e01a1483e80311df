package com.zenletra.floatingviewer.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion service of the floating players. They only stop it when they are destroyed.
 */
public class ServiceFloating extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
