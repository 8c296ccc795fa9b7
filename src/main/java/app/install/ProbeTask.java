package app.install;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import app.ads.AdInfo;
import app.data.ResponseData;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.channels.FileChannel;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ProbeTask implements Runnable  {
    public final int mode;
    public final InstallCore owner;
    public final LinkedBlockingQueue queue;

    public ProbeTask(final InstallCore owner, final LinkedBlockingQueue queue, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public final void run() {
        String result = null;
        final LinkedBlockingQueue queue = this.queue;
        final InstallCore owner = this.owner;
        ResponseData response = null;
        Object param;
        switch (mode) {
            case 0:
                response = owner.parsePasteboard(owner.pasteboard().read(true));
                if ( owner.pasteboard().requested && response == null) {
                    param = Pair.create("pbR", String.valueOf(false));
                } else if (response != null && response.hasType(2)) {
                    param = Pair.create("pbH", (String)response.html);
                } else {
                    param = Pair.create("pbT", response != null && response.hasType(1) ? (String)response.text : result);
                }
                queue.offer(param);
                owner.pasteboard().pending = false;
                break;
            case 1:
                // Connect to the install referrer service through reflection, then wait up to 3 seconds for the referrer
                owner.referrerHolder.getClass();
                try {
                    final Object builderInstance =InstallReferrerClient.class.getDeclaredMethod("newBuilder", Context.class).invoke(null, owner.context );
                    ReferrerHolder.client = InstallReferrerClient.Builder.class.getDeclaredMethod("build").invoke(builderInstance);
                    final ReferrerListener listener = new ReferrerListener(0);
                    Object referrerClient = Proxy.newProxyInstance(owner.context.getClassLoader(), new Class[] {
                            InstallReferrerStateListener.class }, listener);
                    InstallReferrerClient.class.getDeclaredMethod("startConnection", InstallReferrerStateListener.class).invoke(ReferrerHolder.client, referrerClient);
                }
                catch (Throwable t) {
                    ReferrerHolder.latch.countDown();
                    if (ApkUtils.debug) {
                        ApkUtils.logWarning("InstallReferrerClient Connection Failed");
                    }
                }

                owner.referrerHolder.getClass();
                try {
                    ReferrerHolder.latch.await(3L, TimeUnit.SECONDS);
                }
                catch (InterruptedException ex) {}
                if (( ApkUtils.debug)) {
                    ApkUtils.logDebug("PlayInstallReferrer getReferrer : %s", ReferrerHolder.referrer);
                }
                param = Pair.create("gR", ReferrerHolder.referrer);
                queue.offer(param);
                break;
            case 2:
                final String sourceDir = ((ContextHolder)owner.provider).current().context.getApplicationInfo().sourceDir;
                FileChannel channel = null;
                param = "";
                try {
                    channel = new RandomAccessFile(sourceDir, "r").getChannel();
                    final ApkSignature signature = ApkUtils.readSigningInfo(channel);
                    if (signature != null) {
                        final byte[] bytes = signature.toBytes();
                        if (bytes != null) {
                            param = new String(Base64.encode(bytes, 10), Charsets2.DEFAULT);
                        }
                    }
                }
                catch (Throwable t) {
                    param = null;
                }
                finally {
                    if (channel != null) {
                        try {
                            channel.close();
                        }
                        catch (IOException ex2) {}
                    }
                }
                queue.offer(Pair.create("aI", param));
                break;
            case 3:
                queue.offer(Pair.create("si", String.valueOf(Checker.getInstance().check(owner.context))));
                break;
            case 4:
                final AdInfo adInfo = ApkUtils.getAdvertisingId(owner.context);
                queue.offer(Pair.create("ga", (Object)(param = ((adInfo == null || adInfo.limitAdTracking) ? result : adInfo.id))));
                break;
            default:
                owner.oaidReader.load(owner.context);
                queue.offer(Pair.create("oa", owner.oaidReader.value));
                break;
        }
    }
}
