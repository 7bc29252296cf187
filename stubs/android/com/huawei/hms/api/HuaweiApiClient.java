// Stand-in for the Huawei HMS client. connect() succeeds locally (onConnected on the main thread); payments made through it
// never succeed (see HuaweiPay).
package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private ConnectionCallbacks callbacks;
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (callbacks != null) {
                    callbacks.onConnected();
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        private final HuaweiApiClient client = new HuaweiApiClient();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        /**
         * Drops the listener, so a connection failure is never reported, unlike the real client,
         * which reports failures through it.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }
}
