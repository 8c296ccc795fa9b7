package app.install;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The APK Signing Block: id/value pairs framed by its size and the two magic longs.
 */
public final class SigningBlock {
    public final long offset;
    /**
     * LinkedHashMap writes pairs in insertion order; adding an id twice replaces its value but
     * keeps its first position.
     */
    public final Map<Integer, byte[]> pairs = new LinkedHashMap<>();

    public SigningBlock(long offset) {
        this.offset = offset;
    }

    public void addPair(byte[] value, int id) {
        pairs.put(id, value);
    }

    /** Serialised size; an empty block is not written at all. */
    public long size() {
        // An empty block has size zero, and toBuffers gives no buffers for it.
        if (pairs.isEmpty()) return 0;
        // The 32 is the 8-byte leading size plus the 24-byte trailer. Each pair adds 8 bytes of
        // length, 4 of id and its value, so one 10-byte value gives 32 + 22 = 54.
        long size = 32;
        for (byte[] value : pairs.values()) size += 12 + value.length;
        return size;
    }

    public List<ByteBuffer> toBuffers() {
        List<ByteBuffer> buffers = new ArrayList<>();
        if (pairs.isEmpty()) return buffers;
        // The size fields leave out the leading 8-byte field itself: 54 - 8 = 46 in the example
        // above.
        long sizeOfBlock = size() - 8;
        buffers.add(flip(newBuffer(8).putLong(sizeOfBlock)));
        for (Map.Entry<Integer, byte[]> pair : pairs.entrySet()) buffers.add(pair(pair.getKey(), pair.getValue()));
        buffers.add(flip(newBuffer(24).putLong(sizeOfBlock).putLong(2334950737559900225L).putLong(3617552046287187010L)));
        return buffers;
    }

    static ByteBuffer pair(int id, byte[] value) {
        // The pair's length counts the 4-byte id plus the value, but not the 8-byte length field
        // itself.
        return flip(newBuffer(12 + value.length).putLong(value.length + 4).putInt(id).put(value));
    }

    private static ByteBuffer newBuffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer flip(ByteBuffer buffer) {
        buffer.flip();
        return buffer;
    }
}
