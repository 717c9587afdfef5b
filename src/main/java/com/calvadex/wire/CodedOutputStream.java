package com.calvadex.wire;

import java.io.IOException;
import java.io.OutputStream;

/** Writes protocol buffer fields (varints, fixed values, length-delimited bytes) into a byte array or a stream. */
public final class CodedOutputStream {
    private final byte[] buffer;
    private final OutputStream output;
    private int position;

    private CodedOutputStream(byte[] buffer, OutputStream output) {
        this.buffer = buffer;
        this.output = output;
    }

    public static CodedOutputStream newInstance(byte[] buffer) {
        return new CodedOutputStream(buffer, null);
    }

    public static CodedOutputStream newInstance(OutputStream output) {
        return new CodedOutputStream(new byte[4096], output);
    }

    public void writeRawByte(int value) throws IOException {
        if (position == buffer.length) {
            if (output == null) {
                throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
            }
            flush();
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] bytes) throws IOException {
        for (byte b : bytes) {
            writeRawByte(b);
        }
    }

    public void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeByteArray(fieldNumber, value.getBytes("UTF-8"));
    }

    public void writeBytes(int fieldNumber, ImmutableBytes value) throws IOException {
        writeByteArray(fieldNumber, value.bytes);
    }

    public void writeByteArray(int fieldNumber, byte[] value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    public void flush() throws IOException {
        if (output != null) {
            output.write(buffer, 0, position);
            position = 0;
        }
    }

    /** Bytes left in a flat array. */
    public int spaceLeft() {
        return buffer.length - position;
    }
}
