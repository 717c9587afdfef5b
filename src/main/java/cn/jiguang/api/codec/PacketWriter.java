/*
 * Fills a byte array of fixed capacity from a running position, most significant byte first, and
 * copies out the written part with toByteArray. The At methods write at a given offset without
 * moving the position, so a field such as a length can be filled in later. No method checks
 * capacity, so writing past the end throws ArrayIndexOutOfBoundsException.
 */
package cn.jiguang.api.codec;

/** Writes a packet of the push protocol: big-endian unsigned fields into a fixed-size buffer. */
public class PacketWriter {
    public final byte[] buffer;
    public int position;

    public PacketWriter(int capacity) {
        this.buffer = new byte[capacity];
    }

    public void writeU8(int value) {
        buffer[position++] = (byte) value;
    }

    public void writeU16(int value) {
        writeU16At(value, position);
        position += 2;
    }

    public void writeU16At(int value, int at) {
        // Writing 0x1234 at offset 4 puts byte 0x12 at 4 and byte 0x34 at 5.
        buffer[at] = (byte) (value >>> 8);
        buffer[at + 1] = (byte) value;
    }

    public void writeU32(long value) {
        // Only the low 32 bits of the long are kept.
        writeIntAt((int) value, position);
        position += 4;
    }

    public void writeIntAt(int value, int at) {
        buffer[at] = (byte) (value >>> 24);
        buffer[at + 1] = (byte) (value >>> 16);
        buffer[at + 2] = (byte) (value >>> 8);
        buffer[at + 3] = (byte) value;
    }

    public void writeU64(long value) {
        writeIntAt((int) (value >>> 32), position);
        writeIntAt((int) value, position + 4);
        position += 8;
    }

    public void writeByteArray(byte[] data) {
        System.arraycopy(data, 0, buffer, position, data.length);
        position += data.length;
    }

    /** A 16-bit length followed by the bytes. */
    public void writeByteArrayIncludeLength(byte[] data) {
        // The length is cut to 16 bits, so 70000 bytes would carry the length 4464.
        writeU16(data.length);
        writeByteArray(data);
    }

    public int current() {
        return position;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[position];
        System.arraycopy(buffer, 0, out, 0, position);
        return out;
    }
}
