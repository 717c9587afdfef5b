/*
 * Turns raw bytes from the push server into a typed answer. The bytes first pass through
 * DataCodec, then a big-endian ByteBuffer reads the head, and the command byte picks which
 * response class is filled. Body fields past the code are read only when the code is 0, and the
 * head values are copied into the packet at the end.
 */
package cn.jiguang.core.proto.packet.codec;

import java.nio.ByteBuffer;

import cn.jiguang.api.ResponsePacket;
import cn.jiguang.api.codec.ByteUtils;
import cn.jiguang.core.proto.packet.CommandResponse;
import cn.jiguang.core.proto.packet.LoginResponse;
import cn.jiguang.core.proto.packet.RegisterResponse;
import cn.jiguang.core.util.codec.impl.DataCodec;

/**
 * Parses a packet received from the push server. Head: length (16 bits), version (8), command (8), request id (64);
 * then a 16-bit code and the command's fields. Command 0 answers register, 1 login, anything else is a command answer.
 */
public class PacketParser {
    public static ResponsePacket parse(byte[] received) {
        // 14 bytes is the shortest packet: 12 bytes of head (2+1+1+8) plus the 2-byte code.
        if (received == null || received.length < 14) {
            return null;
        }
        byte[] data = DataCodec.transform(received, 0);
        ByteBuffer bf = ByteBuffer.wrap(data);
        try {
            // The length field is skipped; the array's own length bounds the reading.
            bf.getShort();
            int version = bf.get() & 0xFF;
            int command = bf.get() & 0xFF;
            long rid = bf.getLong();
            ResponsePacket packet;
            if (command == 0) {
                RegisterResponse r = new RegisterResponse();
                r.code = bf.getShort();
                if (r.code == 0) {
                    r.juid = bf.getLong();
                    r.accountInfo = ByteUtils.readPrefixedString(bf, r);
                    r.registrationId = ByteUtils.readPrefixedString(bf, r);
                    r.deviceId = ByteUtils.readPrefixedString(bf, r);
                }
                packet = r;
            } else if (command == 1) {
                LoginResponse r = new LoginResponse();
                r.code = bf.getShort();
                if (r.code == 0) {
                    r.sid = bf.getInt();
                    // The mask reads the 32 bits as unsigned, so a time above 2147483647 stays
                    // positive.
                    r.serverTime = bf.getInt() & 0xFFFFFFFFL;
                }
                packet = r;
            } else {
                CommandResponse r = new CommandResponse();
                // A command answer may end right after the head; the code then defaults to 0.
                r.code = bf.remaining() >= 2 ? bf.getShort() : 0;
                packet = r;
            }
            packet.head.version = version;
            packet.head.command = command;
            packet.head.sequenceId = rid;
            return packet;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
