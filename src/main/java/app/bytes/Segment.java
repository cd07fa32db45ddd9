/*
 * A window over a byte array, plus the links that place it in a Buffer's circular list, where push
 * splices in new neighbours.
 */
package app.bytes;

/**
 * One window of a Buffer: the bytes of data from pos (inclusive) to limit (exclusive), linked to
 * its neighbours in the buffer's circular list.
 */
final class Segment {

    final byte[] data;
    int pos;
    int limit;
    // True when data is also referenced by something else, so it must not be written to.
    boolean shared;
    Segment next;
    Segment prev;

    /**
     * Makes a segment over an array that belongs to someone else (such as a ByteString), so it
     * starts out shared.
     */
    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = true;
    }

    /**
     * Inserts segment into the list right after this one.
     */
    void push(Segment segment) {
        // this.next is read before it is replaced, so on a ring of A alone, A.push(B) leaves A and
        // B pointing at each other both ways.
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
    }
}
