/*
 * Unit tests that check a SegmentedByteString built over a Buffer's circular segment list behaves
 * like a flat ByteString with the same bytes. Each test builds a fresh buffer through
 * threeSegmentBuffer(), which links the segments by hand and adds their lengths to size. The tests
 * then check byte access, copying, substrings, equality, hashing, range comparison, writing into
 * another buffer and the conversion methods. Expected values come from BYTES or from flat
 * ByteStrings.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * SegmentedByteString over a buffer of three segments holding "abc" | "defg" | "hijkl", each a
 * window into a larger array padded with other bytes.
 */
public class SegmentedByteStringTest {

    /**
     * The twelve bytes the three windows hold in order, used as the expected contents.
     */
    private static final byte[] BYTES = "abcdefghijkl".getBytes(StandardCharsets.US_ASCII);

    /** Builds the three-segment buffer; the padding '#' bytes lie outside every window. */
    private static Buffer threeSegmentBuffer() {
        Buffer buffer = new Buffer();
        // Windows [2,5), [0,4) and [5,10) give 3 + 4 + 5 = 12 bytes.
        append(buffer, "##abc#", 2, 5);
        append(buffer, "defg##", 0, 4);
        append(buffer, "#####hijkl", 5, 10);
        return buffer;
    }

    private static void append(Buffer buffer, String text, int pos, int limit) {
        Segment segment = new Segment(text.getBytes(StandardCharsets.US_ASCII), pos, limit);
        // The first segment points to itself in both directions; later ones are spliced in between
        // the tail (head.prev) and head, which keeps the list circular.
        if (buffer.head == null) {
            segment.next = segment;
            segment.prev = segment;
            buffer.head = segment;
        } else {
            Segment tail = buffer.head.prev;
            segment.prev = tail;
            segment.next = buffer.head;
            tail.next = segment;
            buffer.head.prev = segment;
        }
        // size must equal the sum of the window lengths, since segmented() builds the string from
        // buffer.size.
        buffer.size += limit - pos;
    }

    private static SegmentedByteString segmented() {
        Buffer buffer = threeSegmentBuffer();
        return new SegmentedByteString(buffer, (int) buffer.size);
    }

    private static ByteString flat(String text) {
        return new ByteString(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void readsBytesAcrossSegmentEdges() {
        SegmentedByteString s = segmented();
        assertEquals(12, s.size());
        for (int i = 0; i < BYTES.length; i++) {
            // Indexes 3 and 7 are the first bytes of the second and third segments, so the loop
            // crosses both edges.
            assertEquals("byte " + i, BYTES[i], s.getByte(i));
        }
        assertArrayEquals(BYTES, s.toByteArray());
        try {
            // Index 12 is one past the end.
            s.getByte(12);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void takesOnlyByteCountBytesAndMarksSegmentsShared() {
        Buffer buffer = threeSegmentBuffer();
        // Nine bytes take all of "abc" and "defg" and only "hi" from the last window.
        SegmentedByteString s = new SegmentedByteString(buffer, 9);
        assertEquals(9, s.size());
        assertArrayEquals("abcdefghi".getBytes(StandardCharsets.US_ASCII), s.toByteArray());
        assertEquals('i', s.getByte(8));
        // Every segment is marked shared, including the third one, which is only partly used.
        assertTrue(buffer.head.shared && buffer.head.next.shared && buffer.head.next.next.shared);
        try {
            // Asking for 13 bytes from a 12-byte buffer throws.
            new SegmentedByteString(threeSegmentBuffer(), 13);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void substringAcrossSegmentEdges() {
        SegmentedByteString s = segmented();
        // Index 2 is the last byte of the first window, so "cde" starts in one segment and ends in
        // the next; the range (1,11) touches all three segments and trims both ends.
        assertEquals(flat("cde"), s.substring(2, 5));
        assertEquals(flat("bcdefghijk"), s.substring(1, 11));
        assertEquals(flat("abcdefghijkl"), s.substring(0, 12));
    }

    @Test
    public void equalsAndHashCodeMatchFlatStringBothWays() {
        SegmentedByteString s = segmented();
        ByteString same = flat("abcdefghijkl");
        assertTrue(s.equals(same));
        assertTrue(same.equals(s));
        assertEquals(same.hashCode(), s.hashCode());
        assertEquals(same.hashCode(), s.hashCode()); // second call reads the cached value
        assertEquals(s, segmented());

        ByteString lastDiffers = flat("abcdefghijkX");
        // Index 3 is the first byte of the second segment, so this difference sits right on an
        // edge.
        ByteString edgeDiffers = flat("abcXefghijkl");
        ByteString shorter = flat("abcdefghijk");
        for (ByteString other : new ByteString[] {lastDiffers, edgeDiffers, shorter}) {
            assertFalse(other.toString(), s.equals(other));
            assertFalse(other.toString(), other.equals(s));
        }
        assertNotEquals(lastDiffers.hashCode(), s.hashCode());
    }

    @Test
    public void rangeEqualsAcrossEdgesAndOutOfRange() {
        SegmentedByteString s = segmented();
        byte[] padded = "__cdefgh__".getBytes(StandardCharsets.US_ASCII);
        // "cdefgh" spans all three segments.
        assertTrue(s.rangeEquals(2, padded, 2, 6));
        assertTrue(s.rangeEquals(2, new ByteString(padded), 2, 6));
        // Starting one byte earlier compares "bcdefg" with "cdefgh".
        assertFalse(s.rangeEquals(1, padded, 2, 6));
        assertFalse(s.rangeEquals(1, new ByteString(padded), 2, 6));

        // Out of range on either side gives false instead of throwing.
        assertFalse(s.rangeEquals(-1, BYTES, 0, 1));
        // 8 + 5 = 13, which runs past the 12 bytes of s.
        assertFalse(s.rangeEquals(8, BYTES, 8, 5));
        // Offset 11 + 2 = 13, which runs past the 12-byte array.
        assertFalse(s.rangeEquals(0, BYTES, 11, 2));
        assertFalse(s.rangeEquals(0, BYTES, -1, 1));
        assertFalse(s.rangeEquals(-1, flat("abc"), 0, 1));
        // 10 + 3 = 13 exceeds s, and the next call asks for bytes 1 to 4 of a 3-byte string.
        assertFalse(s.rangeEquals(10, flat("klm"), 0, 3));
        assertFalse(s.rangeEquals(0, flat("abc"), 1, 3));
    }

    @Test
    public void writeGivesTheSameBytesInAFreshBuffer() {
        SegmentedByteString s = segmented();
        Buffer fresh = new Buffer();
        s.write(fresh);
        // write updates size, so the segmented view can be built over the fresh buffer directly.
        assertEquals(12, fresh.size);
        assertEquals(s, new SegmentedByteString(fresh, 12));
        assertArrayEquals(BYTES, new SegmentedByteString(fresh, 12).toByteArray());

        // Writing again appends at the tail: the list stays circular in both directions.
        flat("mn").write(fresh);
        s.write(fresh);
        // 12 + 2 + 12 = 26 bytes.
        assertEquals(26, fresh.size);
        assertEquals(flat("abcdefghijklmnabcdefghijkl"), new SegmentedByteString(fresh, 26));
        int count = 0;
        Segment segment = fresh.head;
        do {
            // Each segment's next.prev must point back to it, and walking next until head comes
            // back counts the segments.
            assertSame(segment, segment.next.prev);
            segment = segment.next;
            count++;
        } while (segment != fresh.head);
        assertEquals(7, count);
    }

    @Test
    public void conversionsAgreeWithFlatString() {
        SegmentedByteString s = segmented();
        ByteString same = flat("abcdefghijkl");
        // Each result is checked against fixed text and against the flat string's result, so
        // segment boundaries must not change the output.
        assertEquals("6162636465666768696a6b6c", s.h());
        assertEquals(same.h(), s.h());
        assertEquals("abcdefghijkl", s.a());
        assertEquals("YWJjZGVmZ2hpamts", s.b());
        assertEquals("9fc9d606912030dca86582ed62595cf7", s.c().h());
        assertEquals(same.c(), s.c());
        assertEquals(same.d(), s.d());
        assertEquals(same.f(), s.f());
        assertEquals(same.toString(), s.toString());
    }
}
