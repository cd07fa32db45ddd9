/*
 * Splits the UTF-8 bytes of the one argument into two ByteStrings and writes both into one Buffer,
 * so it holds two segments. It then prints what the SegmentedByteString built over that buffer
 * reports.
 */
package app.bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Shows a SegmentedByteString over a two-segment Buffer: run with one text, it prints the size,
 * the text, the hex, the Base64 and the SHA-256 hex of the text's UTF-8 bytes, one a line.
 */
final class Example {

    private Example() {
    }

    public static void main(String[] args) {
        // A SegmentedByteString needs at least one byte.
        if (args.length != 1 || args[0].isEmpty()) {
            System.err.println("usage: java -cp target/classes app.bytes.Example TEXT");
            // Exit status 2 marks a usage error; nothing is built.
            System.exit(2);
        }
        byte[] bytes = args[0].getBytes(StandardCharsets.UTF_8);
        // Each write appends one segment and sets the buffer's head and size. The cut at half may
        // fall inside a multi-byte character: "Top-up ৳75 ok" is cut between ৳'s first two bytes.
        int half = (bytes.length + 1) / 2;
        Buffer buffer = new Buffer();
        // (bytes.length + 1) / 2 rounds up, so 15 bytes split as 8 then 7, and a single byte
        // leaves the second ByteString empty, which write skips.
        new ByteString(Arrays.copyOfRange(bytes, 0, half)).write(buffer);
        new ByteString(Arrays.copyOfRange(bytes, half, bytes.length)).write(buffer);
        SegmentedByteString text = new SegmentedByteString(buffer, (int) buffer.size);
        System.out.println(text.size());
        System.out.println(text.a());
        System.out.println(text.h());
        System.out.println(text.b());
        System.out.println(text.f().h());
    }
}
