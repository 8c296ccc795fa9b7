/*
 * Decodes fixed-width integers from byte arrays, looks up the device advertising ID through a
 * bound service, and parses APK files to find the ZIP end-of-central-directory record and the
 * signing block that sits just before the central directory. readSigningInfo leans on readFully
 * and the readShort, readInt and readLong decoders, and copyApkStripSigning sends that parse
 * result through transferRange to rebuild the file in order. Smaller helpers cover manifest
 * metadata, text decoding, plain file I/O and logcat output under a single tag. The shared public
 * static debug flag decides whether the warning paths in getAdvertisingId log anything.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public abstract class ApkUtils {
    /**
     * 调试模式
     */
    public static boolean debug = true;
    /**
     * openinstall api域名
     */
    public static final String[] apiDomains = new String[]{"openinstall.io", "deepinstall.com"};
    public static final String[] linkDomains = new String[]{"openinstall.io", "openlink.cc"};
    public static int count = 0;
    /**
     * Masking each byte with 255 stops sign extension, so a byte of -1 contributes 0xFF rather
     * than 0xFFFFFFFF; b0 becomes the top eight bits.
     */
    public static int makeInt(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 255) << 24 | (b1 & 255) << 16 | (b2 & 255) << 8 | b3 & 255;
    }

    /**
     * Reads four bytes at offset. For little-endian input the bytes are reversed before makeInt,
     * so the array {0x01,0x02,0x03,0x04} gives 0x04030201, while big-endian input gives
     * 0x01020304.
     */
    public static int readInt(byte[] bytes, int offset, ByteOrder byteOrder) {
        byte b3;
        byte b2;
        byte b1;
        byte b0;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            b0 = bytes[offset + 3];
            b1 = bytes[offset + 2];
            b2 = bytes[offset + 1];
            b3 = bytes[offset];
        } else {
            b0 = bytes[offset];
            b1 = bytes[offset + 1];
            b2 = bytes[offset + 2];
            b3 = bytes[offset + 3];
        }

        return makeInt(b0, b1, b2, b3);
    }

    public static boolean hasPermission(Context context, String name) {
        // Checks the permission for this process's own pid and uid, so the answer describes the
        // calling app.
        return context.checkPermission(name, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 获得 Android Ads ID
     */
    public static app.ads.AdInfo getAdvertisingId(final Context context) {
        // The poll below can block for up to three seconds and two binder calls follow it, so this
        // method gives up at once on the main thread and returns null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        try {
            // The result of this lookup is not used; a missing package only causes a warning and
            // the bind is still tried.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Throwable e) {
            if(debug) logWarning("com.android.vending not found");
        }

        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            try {
                // The connection may be used only once; the flag is set before waiting, so a
                // second attempt on the same object throws and ends in the catch.
                if (connection.retrieved) {
                    throw new IllegalStateException();
                }
                connection.retrieved = true;
                // Waits for the binder that the service connection delivers; if none arrives in
                // time, binder is null and the transact call throws into the catch below.
                IBinder binder = (IBinder) connection.queue.poll(3L, TimeUnit.SECONDS);
                String id;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction code 1 sends only the interface token, and its reply is read as
                    // a string holding the ID.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                boolean limitAdTracking;
                Parcel limitData = Parcel.obtain();
                Parcel limitReply = Parcel.obtain();
                try {
                    limitData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction code 2 sends the interface token followed by an int of 1, and
                    // the reply int is read as a boolean where any nonzero value means tracking is
                    // limited.
                    limitData.writeInt(1);
                    binder.transact(2, limitData, limitReply, 0);
                    limitReply.readException();
                    limitAdTracking = limitReply.readInt() != 0;
                } finally {
                    limitReply.recycle();
                    limitData.recycle();
                }
                app.ads.AdInfo adInfo = new app.ads.AdInfo(id, 1, limitAdTracking);
                return adInfo;
            } catch (Throwable exception) {
                if(debug) logWarning("AdvertisingIdClient get AdInfo failed");
                return null;
            } finally {
                // Runs on success and on failure alike, so a successful bind is always released
                // before returning.
                context.unbindService(connection);
            }
        }
        if(debug) logWarning("AdvertisingIdClient bindService failed");
        return null;
    }
    public static ApkSignature readSigningInfo(FileChannel fc) throws IOException {
        byte[] eocdBuf = new byte[128];
        long fcSize = fc.size();
        ZipEocd zipEocd = null;
        // A ZIP file needs at least a 22-byte end record, so smaller files skip the search and end
        // up returning null.
        if (fcSize >= 22) {
            // The end record's comment length is a 16-bit field, so the record must start within
            // 65535 + 22 bytes of the end of the file.
            long MAX_EOCD_SIZE = 65535 + 22;
            long maxCommentStart = Math.max(0, ((fcSize > MAX_EOCD_SIZE) ? (fcSize - MAX_EOCD_SIZE) : 0) - (eocdBuf.length - 22));
            // Scans backwards in 128-byte windows that step by 106, so neighbouring windows
            // overlap by 22 bytes and a record straddling a window edge still lies whole inside
            // one of them. For a 1000-byte file the windows start at 872, 766 and so on down to
            // 24.
            for (long eocdStartPos = (fcSize - eocdBuf.length); eocdStartPos >= maxCommentStart; eocdStartPos -= (eocdBuf.length - 22)) {
                int readLen = 0;
                if (eocdStartPos < 0l) {
                    readLen = (int) -eocdStartPos;
                    Arrays.fill(eocdBuf, 0, readLen, (byte) 0);
                }
                readFully(fc, (eocdStartPos < 0l ? 0l : eocdStartPos), eocdBuf, readLen, (eocdBuf.length - readLen));
                // Scanning i downwards from 106 keeps the whole 22-byte record inside the buffer
                // and finds the match nearest the end of the window first.
                for (int i = (eocdBuf.length - 22); i >= 0; i--) {
                    // These four bytes are the standard ZIP end-of-central-directory signature.
                    if ((eocdBuf[i] == 0x50) &&
                            (eocdBuf[(i + 1)] == 0x4B) &&
                            (eocdBuf[(i + 2)] == 5) &&
                            (eocdBuf[(i + 3)] == 6)) {
                        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
                        int commentLen = readShort(eocdBuf, i + 20, byteOrder) & 0xFFFF;
                        long zipComment = eocdStartPos + i;
                        // Accepts a match only when the record plus its comment ends exactly at
                        // the file end, which rules out signature-like bytes inside the comment or
                        // the entry data.
                        if ((zipComment + 22 + commentLen) == fcSize) {
                            zipEocd = new ZipEocd();
                            zipEocd.comment = ZipEocd.DEFAULT_COMMENT;
                            zipEocd.offset = zipComment;
                            zipEocd.diskNumber = (readShort(eocdBuf, i + 4, byteOrder) & 0xFFFF);
                            zipEocd.cdStartDisk = (readShort(eocdBuf, i + 6, byteOrder) & 0xFFFF);
                            zipEocd.cdRecordsOnDisk = (readShort(eocdBuf, i + 8, byteOrder) & 0xFFFF);
                            zipEocd.cdRecordsTotal = (readShort(eocdBuf, i + 10, byteOrder) & 0xFFFF);
                            zipEocd.cdSize = ((readInt(eocdBuf, i + 12, byteOrder)) & 0xFFFFFFFFL);
                            zipEocd.cdOffset = ((readInt(eocdBuf, i + 16, byteOrder)) & 0xFFFFFFFFL);
                            if (commentLen > 0) {
                                zipEocd.comment = new byte[commentLen];
                                readFully(fc, zipEocd.offset + 22, zipEocd.comment, 0, commentLen);
                            }
                            break;
                        }
                    }
                }
                if (zipEocd != null) break;
            }
        }

        if (zipEocd == null) return null;
        // The 24-byte footer read next must fit before the central directory, so an offset below
        // 32 means there is no signing block.
        if (zipEocd.cdOffset < 32) return new ApkSignature(null, zipEocd);

        byte[] buffer = new byte[24];
        // The 24 bytes just before the central directory hold an 8-byte block size followed by two
        // 8-byte magic values.
        readFully(fc, zipEocd.cdOffset - buffer.length, buffer, 0, buffer.length);
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        long sizeOfBlock = readLong(buffer, 0, byteOrder);
        long magic1 = readLong(buffer, 8, byteOrder);
        long magic2 = readLong(buffer, 16, byteOrder);
        if ((magic1 != 2334950737559900225L) || (magic2 != 3617552046287187010L)) {
            return new ApkSignature(null, zipEocd);
        }

        // The stored size leaves out its own leading 8-byte size field, so that field is added
        // back; a stored size of 4088 gives a 4096-byte block that starts at cdOffset - 4096.
        int totalSize = (int) (sizeOfBlock + 8);
        long apkSigningBlockOffset = zipEocd.cdOffset - totalSize;
        if ((totalSize < 32) || (apkSigningBlockOffset < 0)) {
            return new ApkSignature(null, zipEocd);
        }
        // Refuse signing blocks larger than 20 MB
        if (totalSize > (20*1024*1024)) {
            return new ApkSignature(null, zipEocd);
        }

        // The buffer covers the block from its start but leaves out the trailing 24-byte footer
        // that was already read.
        ByteBuffer blockBuf = ByteBuffer.allocate(totalSize - buffer.length);
        blockBuf.order(byteOrder);
        long position = apkSigningBlockOffset;
        int readSize = 0;
        while (blockBuf.hasRemaining()) {
            int tr = fc.read(blockBuf, position);
            if (tr == -1) { break; }
            position += tr;
            readSize += tr;
        }
        // A short read means the file ended early, so the block is treated as missing.
        if (readSize != blockBuf.capacity()) {
            return new ApkSignature(null, zipEocd);
        }
        // Calling flip through Buffer makes the call resolve to Buffer.flip(); the cast back
        // restores the ByteBuffer type. The first long is the leading size copy and must equal the
        // trailing one.
        long size1 = ((ByteBuffer) ((Buffer) blockBuf).flip()).getLong();
        if (size1 != sizeOfBlock) {
            return new ApkSignature(null, zipEocd);
        }

        SigningBlock apkSigningBlock = new SigningBlock(apkSigningBlockOffset);
        // Each pair needs at least a 12-byte header: an 8-byte length and a 4-byte id. The length
        // counts the id, so a pairLen of 20 carries a 16-byte value.
        while (blockBuf.remaining() >= 12) {
            long pairLen = blockBuf.getLong();
            int id = blockBuf.getInt();
            int v = (int) (pairLen - 4);
            // A negative value length or one past the remaining bytes stops parsing, and the pairs
            // read so far are kept.
            if ((v < 0) || (v > blockBuf.remaining())) { break; }

            byte[] pair = new byte[v];
            blockBuf.get(pair, 0, v);
            apkSigningBlock.addPair(pair, id);
        }
        return new ApkSignature(apkSigningBlock, zipEocd);
    }

    public static void readFully(FileChannel channel, long position, byte[] dst, int offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(dst, offset, length);
        int read;
        // Keeps reading at position + total until length bytes have arrived; at end of stream it
        // stops early and leaves the rest of dst as it was.
        for (int total = 0; total < length; total += read) {
            read = channel.read(buffer, total + position);
            if (read == -1) {
                break;
            }
        }

    }
    public static short readShort(byte[] bytes, int offset, ByteOrder byteOrder) {
        // The result is a signed short, so callers mask it with 0xFFFF; the bytes {0xFF,0xFF} give
        // -1, which the mask turns into 65535.
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? (short) ((bytes[offset + 1] << 8 | bytes[offset] & 255)) : (short) ((bytes[offset] << 8 | bytes[offset + 1] & 255));
    }
    public static long readLong(byte[] bytes, int offset, ByteOrder byteOrder) {
        long value;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // In little-endian order the bytes at offset+7 down to offset+4 form the high 32 bits
            // and offset+3 down to offset form the low 32 bits.
            value = (long) makeInt(bytes[offset + 7], bytes[offset + 6], bytes[offset + 5], bytes[offset + 4]) << 32 | (long) makeInt(bytes[offset + 3], bytes[offset + 2], bytes[offset + 1], bytes[offset]);
        } else {
            value = (long) makeInt(bytes[offset], bytes[offset + 1], bytes[offset + 2], bytes[offset + 3]) << 32 | (long) makeInt(bytes[offset + 4], bytes[offset + 5], bytes[offset + 6], bytes[offset + 7]);
        }

        return value;
    }
    public static void copyApkStripSigning(File srcFile, File dstFile) throws IOException {
        FileInputStream fis = new FileInputStream(srcFile);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dstFile);
        } catch (IOException e) {
            // Closes the input stream if the output cannot be opened, so it does not stay open
            // while the exception propagates.
            fis.close();
            throw e;
        }
        try {
            FileChannel fcSrc = fis.getChannel();
            FileChannel fcDst = fos.getChannel();
            ApkSignature apkSignature = readSigningInfo(fcSrc);
            // Rewinds the source channel before the copy.
            fcSrc.position(0);
            // When no end record is found, the file is copied byte for byte.
            if (apkSignature == null) {
                transferRange(fcSrc, fcDst, 0, fcSrc.size());
                return;
            }
            apkSignature.prepare();
            SigningBlock apkSigningBlock = apkSignature.signingBlock;
            ZipEocd zipEocd = apkSignature.zipEocd;
            if (apkSigningBlock != null) {
                // Output layout: the bytes before the signing block, then the block's buffers,
                // then the central directory, then a rebuilt end record.
                transferRange(fcSrc, fcDst, 0, apkSigningBlock.offset);

                for (ByteBuffer data : apkSigningBlock.toBuffers()) {
                    while (data.hasRemaining()) {
                        fcDst.write(data);
                    }
                }

                long posCd = zipEocd.cdOffset;
                // The central directory runs from its start offset up to the end record.
                long lenCd = (zipEocd.offset - posCd);
                transferRange(fcSrc, fcDst, posCd, lenCd);
            } else {
                long lenSigBlock = zipEocd.offset;
                transferRange(fcSrc, fcDst, 0, lenSigBlock);
            }
            // The rebuilt end record gets the offset where the central directory begins in the
            // output: the block offset plus the block size after prepare, or the unchanged
            // cdOffset when no block was found.
            long srcEocdPos = (apkSigningBlock != null)
                    ? (apkSigningBlock.offset + apkSigningBlock.size())
                    : zipEocd.cdOffset;
            ByteBuffer nzipBuf = zipEocd.toByteBuffer(srcEocdPos);
            while (nzipBuf.hasRemaining()) {
                fcDst.write(nzipBuf);
            }
        } finally {
            fis.close();
            fos.close();
        }
    }

    /**
     * transferTo may move fewer bytes than asked for, so the loop advances pos and shrinks length
     * until the whole range is copied.
     */
    public static void transferRange(FileChannel fcIn, FileChannel fcOut,long pos, long length) throws IOException
    {
        while (length > 0)
        {
            long tl = fcIn.transferTo(pos, length, fcOut);
            pos += tl;
            length -= tl;
        }
    }

    public static Object getMetaData(Context context, String key) {
        BaseBundle bundle = null;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Returns null when the package lookup fails or the app declares no metadata.
        return null == bundle ? null : bundle.get(key);
    }

    public static String decodeText(String text) {
        String result = text;
        try {
            // If decoding or charset conversion throws, the input string is returned unchanged.
            byte[] bytes = StringDecoder.DEFAULT.decode(text);
            result = new String(bytes, Charsets2.DEFAULT_CHARSET);
        } catch (Exception e) {
        }

        return result;
    }

    public static void writeFile(File file, String content, boolean append) {
        // make sure the parent directory exists
        try {
            File parent = file.getParentFile();
            // Creates any missing parent directories first so that opening the writer does not
            // fail on a new path; failures here are swallowed.
            if (null != parent && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile(); // ignore return
        } catch (Exception e) {
        }

        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            // The append flag chooses between adding to the end of the file and overwriting it.
            fw = new FileWriter(file, append);
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            // ignore
        } finally {
            try {
                if (null != bw) {
                    bw.close();
                }
                if (null != fw) {
                    fw.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        FileReader fr = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = null;
            // readLine drops line terminators, so the lines "a" and "b" come back as "ab". A
            // missing or unreadable file gives an empty string or whatever was read before the
            // error.
            while (null != (line = br.readLine())) {
                sb.append(line);
            }
        } catch (IOException e) {
            // ignore
        } finally {
            try {
                if (null != fr) {
                    fr.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }

        return sb.toString();
    }

    public static void logDebug(String format, Object... args) {
        // The message is built with String.format, so a literal percent sign in the format needs
        // to be written as %%.
        String message = String.format(format, args);
        android.util.Log.d("OpenInstall", message);
    }

    public static void logWarning(String format, Object... args) {
        String message = String.format(format, args);
        android.util.Log.w("OpenInstall", message);
    }

    public static void logError(String format, Object... args) {
        String message = String.format(format, args);
        android.util.Log.e("OpenInstall", message);
    }
}
