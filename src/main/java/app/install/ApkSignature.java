package app.install;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

/**
 * What readSigningInfo found: the signing block (null when there is none) and the EOCD record.
 */
public final class ApkSignature {
    /** Signature scheme v2, v3, v3.1 and verity padding: the signing data proper. */
    static final Set<Integer> SIGNING_IDS = Set.of(0x7109871a, 0xf05368c0, 0x1b93ad61, 0x42726577);
    public final SigningBlock signingBlock;
    public final ZipEocd zipEocd;

    public ApkSignature(SigningBlock signingBlock, ZipEocd zipEocd) {
        this.signingBlock = signingBlock;
        this.zipEocd = zipEocd;
    }

    /** Drops the signing data, keeping the other pairs (the channel payload). */
    public void prepare() {
        // Removes the ids from the block's map in place.
        if (signingBlock != null) signingBlock.pairs.keySet().removeAll(SIGNING_IDS);
    }

    /** The pairs other than the signing data, serialised; null when there are none. */
    public byte[] toBytes() {
        // No signing block means no payload.
        if (signingBlock == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> pair : signingBlock.pairs.entrySet()) {
            // Signing pairs are skipped here as well, so the result is the same whether or not
            // prepare ran.
            if (SIGNING_IDS.contains(pair.getKey())) continue;
            ByteBuffer buffer = SigningBlock.pair(pair.getKey(), pair.getValue());
            // limit() bounds the write to the filled part of the backing array.
            out.write(buffer.array(), 0, buffer.limit());
        }
        // An empty payload is returned as null, not as an empty array.
        return out.size() == 0 ? null : out.toByteArray();
    }
}
