package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilsTest {
    static final int SIGNATURE_V2 = 0x7109871a, CHANNEL = 0x71777777;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A zip with one entry and a signing block (a v2 signature pair and a channel pair) before its central directory. */
    private File signedZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("hello".getBytes());
        }
        byte[] z = bytes.toByteArray();
        ByteBuffer in = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = z.length - 22, cd = in.getInt(eocd + 16);
        byte[] sig = "signature".getBytes(), channel = "channel=x".getBytes();
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + sig.length + 12 + channel.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + sig.length).putInt(SIGNATURE_V2).put(sig)
                .putLong(4 + channel.length).putInt(CHANNEL).put(channel)
                .putLong(size).putLong(2334950737559900225L).putLong(3617552046287187010L);
        in.putInt(eocd + 16, cd + block.capacity());
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(z, 0, cd);
            out.write(block.array());
            out.write(z, cd, z.length - cd);
        }
        return file;
    }

    private static ApkSignature read(File file) throws IOException {
        try (FileChannel channel = new RandomAccessFile(file, "r").getChannel()) {
            return ApkUtils.readSigningInfo(channel);
        }
    }

    @Test
    public void readsTheSigningBlockAndCopiesWithoutTheSigningData() throws IOException {
        File apk = signedZip();
        ApkSignature signature = read(apk);
        assertEquals(Set.of(SIGNATURE_V2, CHANNEL), signature.signingBlock.pairs.keySet());
        assertEquals("channel=x", new String(signature.signingBlock.pairs.get(CHANNEL)));

        File copy = tmp.newFile();
        ApkUtils.copyApkStripSigning(apk, copy);
        assertEquals(apk.length() - 12 - "signature".length(), copy.length());
        // the block is found right before the central directory the new EOCD points at
        ApkSignature stripped = read(copy);
        assertEquals(Set.of(CHANNEL), stripped.signingBlock.pairs.keySet());
        assertEquals(stripped.signingBlock.offset + stripped.signingBlock.size(), stripped.zipEocd.cdOffset);
        try (ZipFile zip = new ZipFile(copy)) {
            assertEquals("hello", new String(zip.getInputStream(zip.getEntry("a.txt")).readAllBytes()));
        }
    }

    @Test
    public void hiddenStringsStayHidden() {
        assertEquals("abc", ApkUtils.decodeText("abc"));
    }

    @Test
    public void eachProbeModeOffersItsPair() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().sourceDir = signedZip().getPath();
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("l", "pasted"));
        InstallCore core = new InstallCore(context, new ContextHolder(context, null, null, null));
        LinkedBlockingQueue<Pair<String, Object>> queue = new LinkedBlockingQueue<>();
        for (int mode = 0; mode <= 5; mode++) new ProbeTask(core, queue, mode).run();

        List<String> keys = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Pair<String, Object> pair : queue) {
            keys.add(pair.first);
            values.add(pair.second);
        }
        assertEquals(List.of("pbT", "gR", "aI", "si", "ga", "oa"), keys);
        assertEquals("pasted", values.get(0));
        assertTrue(new String(Base64.decode((String) values.get(2), Base64.URL_SAFE)).endsWith("channel=x"));
        assertFalse(core.pasteboard().pending);
    }

    @Test
    public void pasteboardSettingComesFromMetaData() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean("com.openinstall.PB_ENABLED", false);
        org.robolectric.Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        InstallConfig config = new InstallConfig();
        config.context = context;
        assertFalse(config.getPbEnabled());
    }
}
