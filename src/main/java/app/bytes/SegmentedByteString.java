/*
 * Wraps the first bytes of a Buffer as a byte string without copying them: the data arrays of the
 * buffer's segment chain are kept as they are. The constructor records each segment's array in
 * segments and fills directory with cumulative end offsets and start positions, then flags those
 * buffer segments as shared. getByte, both rangeEquals methods, hashCode, write and toByteArray
 * walk segments through directory, using a binary search to find the segment holding a position.
 * The remaining overrides flatten the bytes through toByteArray into a plain ByteString and
 * delegate to it.
 */
package app.bytes;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {

    /**
     * Each entry is a segment's whole backing array, shared with the buffer; only the range given
     * by directory belongs to this string.
     */
    final transient byte[][] segments;
    // First half: cumulative end offset of each segment; second half: start position in each segment's data.
    final transient int[] directory;
    
    /**
     * Two passes over the chain: the first counts the segments needed so both arrays can be sized
     * exactly, and the second fills them. The buffer itself is not consumed.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);
        int offset = 0;
        int counted = 0;
        Segment head = buffer.head;
        while (counted < byteCount) {
            if (head.limit == head.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            counted += (head.limit - head.pos);
            offset++;
            head = head.next;
        }
        this.segments = new byte[offset][];
        this.directory = new int[offset * 2];
        head = buffer.head;
        offset = 0;
        int covered = 0;
        while (covered < byteCount) {
            this.segments[offset] = head.data;
            covered += (head.limit - head.pos);
            // The last segment may hold more than needed. With two 8192-byte segments and
            // byteCount 10000, covered goes 8192 then 16384, clamped to 10000, giving directory
            // {8192, 10000, pos0, pos1}.
            if (covered > byteCount) {
                covered = byteCount;
            }
            this.directory[offset] = covered;
            this.directory[this.segments.length + offset] = head.pos;
            // This string now points at the segment's data array, so the segment is flagged as
            // shared.
            head.shared = true;
            offset++;
            head = head.next;
        }
    }
    
    /**
     * Searches the cumulative end offsets for pos + 1, and i ^ -1 turns a miss into its insertion
     * point. With ends {8192, 10000}, pos 8191 finds 8192 at index 0, and pos 8192 misses 8193
     * with -2, which becomes 1.
     */
    private int segmentIndex(int pos) {
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : i ^ -1;
    }
    
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }
    
    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount((long) this.directory[this.segments.length - 1], pos, 1L);
        int segment = segmentIndex(pos);
        // For pos 9000 with ends {8192, 10000}: segment is 1 and segmentOffset is 8192, so the
        // read is at index 808 plus that segment's start position.
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int i = this.directory[this.segments.length + segment];
        return this.segments[segment][(pos - segmentOffset) + i];
    }
    
    @Override
    public String a() {
        return toByteString().a();
    }
    
    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }
    
    @Override
    void write(Buffer buffer) {
        int s = 0;
        int segment = 0;
        while (s < this.segments.length) {
            int pos = this.directory[this.segments.length + s];
            int limit = this.directory[s];
            Segment newSegment = new Segment(this.segments[s], pos, (pos + limit) - segment);
            // An empty buffer gets a one-element circular list whose prev and next both point to
            // the new segment.
            if (buffer.head == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                buffer.head.prev.push(newSegment);
            }
            s++;
            segment = limit;
        }
        // After the loop, segment holds the last cumulative end, which is the total byte count.
        buffer.size += (long) segment;
    }
    
    @Override
    public boolean rangeEquals(int pos, ByteString other, int otherOffset, int byteCount) {
        // A range outside this string returns false rather than throwing.
        if (pos < 0 || pos > size() - byteCount) {
            return false;
        }
        int s = segmentIndex(pos);
        int segmentPos = pos;
        int segmentOffset = otherOffset;
        int remaining = byteCount;
        while (remaining > 0) {
            int segmentStart = s == 0 ? 0 : this.directory[s - 1];
            int dataOffset = this.directory[this.segments.length + s];
            int segmentSize = this.directory[s];
            // The expression reduces to segmentSize - segmentPos, the bytes left in this segment
            // from segmentPos onward, capped by what remains to compare.
            int commonSize = Math.min(remaining, (segmentSize - segmentStart) + segmentStart - segmentPos);
            // Passes this segment's array to other's own rangeEquals, so other can follow its own
            // layout.
            if (!other.rangeEquals(segmentOffset, this.segments[s], (segmentPos - segmentStart) + dataOffset, commonSize)) {
                return false;
            }
            segmentPos += commonSize;
            segmentOffset += commonSize;
            remaining -= commonSize;
            s++;
        }
        return true;
    }
    
    @Override
    public boolean rangeEquals(int pos, byte[] other, int otherOffset, int byteCount) {
        // Also rejects ranges that fall outside the other array.
        if (pos < 0 || pos > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(pos);
        int segmentPos = pos;
        int segmentOffset = otherOffset;
        int remaining = byteCount;
        while (remaining > 0) {
            int segmentStart = s == 0 ? 0 : this.directory[s - 1];
            int dataOffset = this.directory[this.segments.length + s];
            int segmentSize = this.directory[s];
            int commonSize = Math.min(remaining, (segmentSize - segmentStart) + segmentStart - segmentPos);
            if (!Util.arrayRangeEquals(this.segments[s], (segmentPos - segmentStart) + dataOffset, other, segmentOffset, commonSize)) {
                return false;
            }
            segmentPos += commonSize;
            segmentOffset += commonSize;
            remaining -= commonSize;
            s++;
        }
        return true;
    }
    
    @Override
    public ByteString c() {
        return toByteString().c();
    }
    
    @Override
    public String b() {
        return toByteString().b();
    }
    
    @Override
    public int hashCode() {
        // The hash is cached; 0 means "not yet computed", so bytes whose hash really is 0 are
        // rehashed on every call.
        int result = this.hashCode;
        if (result != 0) return result;
        // Starting at 1 and folding with 31 over the bytes in order gives the same value as
        // Arrays.hashCode on toByteArray().
        result = 1;
        int slen = this.segments.length;
        int pos = 0;
        int i = 0;
        while (i < slen) {
            byte[] segment = this.segments[i];
            int segmentPos = this.directory[slen + i];
            int segmentSize = this.directory[i];
            // segmentSize - pos is this segment's byte count, so the limit is its start plus that
            // count.
            int segmentLimit = (segmentSize - pos) + segmentPos;
            while (segmentPos < segmentLimit) {
                result = (result * 31) + segment[segmentPos];
                segmentPos++;
            }
            pos = segmentSize;
            i++;
        }
        this.hashCode = result;
        return result;
    }
    
    @Override
    public String toString() {
        return toByteString().toString();
    }
    
    @Override
    public ByteString d() {
        return toByteString().d();
    }
    
    @Override
    public ByteString f() {
        return toByteString().f();
    }
    
    @Override
    public byte[] toByteArray() {
        int segmentOffset = 0;
        // Sized by the last cumulative end; each range is then copied in order to the offset where
        // the previous one stopped.
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int s = 0;
        int segmentsLength = this.segments.length;
        while (s < segmentsLength) {
            int segmentPos = this.directory[segmentsLength + s];
            int nextSegmentOffset = this.directory[s];
            System.arraycopy(this.segments[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
            s++;
        }
        return result;
    }
    
    @Override
    public String h() {
        return toByteString().h();
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        // Any ByteString with the same size and bytes is equal, whether it is segmented or flat.
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            if (that.size() != size() || !rangeEquals(0, that, 0, size())) {
                equal = false;
            }
            return equal;
        }
        return false;
    }
    
    @Override
    public int size() {
        // The last cumulative end offset is the total length.
        return this.directory[this.segments.length - 1];
    }
}
