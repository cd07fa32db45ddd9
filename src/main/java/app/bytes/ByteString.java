/*
 * Wraps one byte array as a value and derives text, padded Base64, lower-case hex and MD5, SHA-1
 * or SHA-256 digests from it. toByteArray and substring hand out copies; write alone lends data
 * out, linking it into a Buffer as a shared segment. equals and hashCode go by content.
 */
package app.bytes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes held in one array. The array is never handed out or changed.
 */
class ByteString {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    final byte[] data;
    // Cached hash; 0 means not computed yet.
    transient int hashCode;

    ByteString(byte[] data) {
        this.data = data;
    }

    public byte getByte(int pos) {
        return this.data[pos];
    }

    public int size() {
        return this.data.length;
    }

    public byte[] toByteArray() {
        return this.data.clone();
    }

    /**
     * Returns the bytes from beginIndex (inclusive) to endIndex (exclusive) as a new string.
     */
    public ByteString substring(int beginIndex, int endIndex) {
        // The count is endIndex - beginIndex, so an endIndex below beginIndex gives a negative
        // count and throws; on 5 bytes, substring(2, 5) passes with count 3 and copies bytes 2 to
        // 4.
        Util.checkOffsetAndCount(this.data.length, beginIndex, endIndex - beginIndex);
        return new ByteString(Arrays.copyOfRange(this.data, beginIndex, endIndex));
    }

    /**
     * Returns true if byteCount bytes from pos equal those of other from otherOffset; false when
     * either range is out of bounds.
     */
    public boolean rangeEquals(int pos, ByteString other, int otherOffset, int byteCount) {
        // Swaps roles: other checks the bounds and compares against this string's array, so the
        // array version's range tests apply to both sides.
        return other.rangeEquals(otherOffset, this.data, pos, byteCount);
    }

    /**
     * Returns true if byteCount bytes from pos equal those of other from otherOffset; false when
     * either range is out of bounds.
     */
    public boolean rangeEquals(int pos, byte[] other, int otherOffset, int byteCount) {
        // Testing pos > length - byteCount rather than pos + byteCount > length keeps a large pos
        // from overflowing; with 10 bytes and byteCount 4, pos may be 0 to 6.
        if (pos < 0 || pos > this.data.length - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        return Util.arrayRangeEquals(this.data, pos, other, otherOffset, byteCount);
    }

    /**
     * Appends these bytes to buffer as one segment that shares this string's array.
     */
    void write(Buffer buffer) {
        // An empty segment would break the buffer, so nothing is appended for no bytes.
        if (this.data.length == 0) {
            return;
        }
        Segment segment = new Segment(this.data, 0, this.data.length);
        if (buffer.head == null) {
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            // head.prev is the last segment, so pushing after it appends at the end of the ring;
            // with one segment, head.prev is head itself.
            buffer.head.prev.push(segment);
        }
        buffer.size += this.data.length;
    }

    /**
     * Returns the bytes decoded as UTF-8 text.
     */
    public String a() {
        return new String(this.data, StandardCharsets.UTF_8);
    }

    /**
     * Returns the bytes encoded as standard Base64 (with padding).
     */
    public String b() {
        return Base64.getEncoder().encodeToString(this.data);
    }

    /**
     * Returns the MD5 digest of the bytes.
     */
    public ByteString c() {
        return digest("MD5");
    }

    /**
     * Returns the SHA-1 digest of the bytes.
     */
    public ByteString d() {
        return digest("SHA-1");
    }

    /**
     * Returns the SHA-256 digest of the bytes.
     */
    public ByteString f() {
        return digest("SHA-256");
    }

    /**
     * Returns the bytes as lower-case hexadecimal, two digits per byte.
     */
    public String h() {
        char[] result = new char[this.data.length * 2];
        int i = 0;
        for (byte b : this.data) {
            // The shift keeps the sign, so a negative byte brings extra high bits that the mask
            // clears: for -1 (0xff) both halves are 15 and the pair is "ff".
            result[i++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[i++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    private ByteString digest(String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(this.data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, SHA-1 and SHA-256.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Sizes are compared first; the byte check then runs through that object's
            // rangeEquals, so a subclass that overrides it compares from its own storage.
            return that.size() == this.data.length && that.rangeEquals(0, this.data, 0, this.data.length);
        }
        return false;
    }

    /**
     * Same value as Arrays.hashCode over the bytes, cached in hashCode.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero doubles as the not-computed mark, so content whose hash is 0 is recomputed on every
        // call.
        if (result != 0) return result;
        result = Arrays.hashCode(this.data);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        return "[size=" + this.data.length + " hex=" + h() + "]";
    }
}
