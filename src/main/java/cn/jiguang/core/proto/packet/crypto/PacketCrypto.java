package cn.jiguang.core.proto.packet.crypto;

public class PacketCrypto {

}
