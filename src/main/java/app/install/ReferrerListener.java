package app.install;

import com.android.installreferrer.api.InstallReferrerClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * InstallReferrerStateListener through a proxy: on setup it reads the referrer when the client
 * answers OK, then releases the waiting probe.
 */
public final class ReferrerListener implements InvocationHandler {
    /**
     * Kept for the caller; invoke never reads it.
     */
    public final int kind;

    public ReferrerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "onInstallReferrerSetupFinished":
                // The client must be stored in ReferrerHolder before setup can finish, or the cast
                // and calls below fail.
                InstallReferrerClient client = (InstallReferrerClient) ReferrerHolder.client;
                try {
                    // args[0] is the boxed response code; any other answer leaves referrer as it
                    // was.
                    if ((Integer) args[0] == InstallReferrerClient.InstallReferrerResponse.OK) {
                        ReferrerHolder.referrer = client.getInstallReferrer().getInstallReferrer();
                    }
                    client.endConnection();
                } catch (Exception e) {
                    if (ApkUtils.debug) ApkUtils.logWarning("getInstallReferrer failed");
                }
                // Released whether or not the read succeeded, so the waiting probe is never left
                // blocked by setup.
                ReferrerHolder.latch.countDown();
                return null;
            case "onInstallReferrerServiceDisconnected":
                // A disconnect also releases the probe; further count-downs on the latch do
                // nothing.
                ReferrerHolder.latch.countDown();
                return null;
            case "equals":
                // Identity equality and hash let the proxy be used in sets and maps and removed
                // again.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "ReferrerListener";
            default:
                return null;
        }
    }
}
