package app.install;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ZIP end-of-central-directory record.
 */
public final class ZipEocd {
    /**
     * An empty comment; a record without one serialises to exactly 22 bytes.
     */
    public static final byte[] DEFAULT_COMMENT = new byte[0];
    public byte[] comment;
    public long offset;
    public int diskNumber;
    public int cdStartDisk;
    public int cdRecordsOnDisk;
    public int cdRecordsTotal;
    public long cdSize;
    public long cdOffset;

    public ByteBuffer toByteBuffer(long newCdOffset) {
        // The record is 22 fixed bytes plus the comment, all little-endian as ZIP requires.
        ByteBuffer buffer = ByteBuffer.allocate(22 + comment.length).order(ByteOrder.LITTLE_ENDIAN);
        // The casts keep only the low bits. Counts and the comment length must fit in 16 bits,
        // size and offset in 32.
        buffer.putInt(0x06054b50).putShort((short) diskNumber).putShort((short) cdStartDisk)
                .putShort((short) cdRecordsOnDisk).putShort((short) cdRecordsTotal)
                .putInt((int) cdSize).putInt((int) newCdOffset).putShort((short) comment.length).put(comment);
        buffer.flip();
        return buffer;
    }
}
