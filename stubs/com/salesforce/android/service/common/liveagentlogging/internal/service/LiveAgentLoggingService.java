// Stand-in for the chat SDK's logging service (Salesforce's SDK is not served): it offers no binding, so a connection to it fails.
package com.salesforce.android.service.common.liveagentlogging.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LiveAgentLoggingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
