/*
 * Holds the segment list head and byte count that ByteString.write updates.
 */
package app.bytes;

/**
 * A sequence of bytes held in segments: a circular doubly linked list that starts at head, with
 * size the total number of bytes across all segments.
 */
final class Buffer {

    Segment head;
    long size;
}
