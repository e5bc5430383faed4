/*
 * Serializes an ICMP-style message into a byte array: type, a zero code, a checksum slot, a 16-bit
 * sequence from a process-wide counter, two zero bytes and the payload. The checksum is then
 * computed over the whole packet and written into its slot, and a null payload becomes an empty
 * one.
 */
package app.proxy.ping;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class IcmpPacket {
    public static AtomicInteger sequenceCounter = new AtomicInteger(0);
    public final byte type;
    public short sequenceNumber = 0x0DBB;
    public final byte[] payload;

    /**
     * Make the packet, calculate the Checksum
     *
     * @return The ByteBuffer
     */
    public ByteBuffer build() {
        // Every build takes the next value of the shared counter, so rebuilding the same packet
        // gives a new sequence; the short cast wraps 65536 to 0.
        this.sequenceNumber = (short) sequenceCounter.getAndIncrement();

        int bufferSize = 8 + payload.length;
        byte[] packet = new byte[bufferSize];
        ByteBuffer byteBuffer = ByteBuffer.wrap(packet);

        // fill the byte buffer
        byteBuffer.put(this.type); // Message Type
        byteBuffer.put((byte) 0); // Code (unused)

        int checksumOffset = byteBuffer.position();
        ((Buffer) byteBuffer).position(checksumOffset + 2); // Skip a 16 bits Checksum

        byteBuffer.putShort(this.sequenceNumber); // Sequence Number
        byteBuffer.putShort((short) 0); // unused
        byteBuffer.put(payload);

        // Calculate checksum for the current packet
        int sum = 0;
        // The checksum bytes are still zero from array creation, so they add nothing. Even-index
        // bytes count as high bytes and odd-index bytes as low bytes, and each carry folds back,
        // e.g. 0x1FFFE becomes 0x0001 + 0xFFFE = 0xFFFF.
        for (int i = 0; i < bufferSize; i += 2) {
            sum += (packet[i] & 0xFF) << 8;
            sum = ((sum >> 16) + (sum & 0xFFFF));
        }
        for (int i = 1; i < bufferSize; i += 2) {
            sum += (packet[i] & 0xFF);
            sum = ((sum >> 16) + (sum & 0xFFFF));
        }
        sum = (~(sum + (sum >> 16))) & 0xffff;
        byteBuffer.putShort(checksumOffset, (short) sum);

        ((Buffer) byteBuffer).flip();
        return byteBuffer;
    }

    public IcmpPacket(byte type, byte[] payload) {
        this.type = type;
        if (payload == null) {
            this.payload = new byte[0];
        } else if (payload.length > (65535 - 28)) {
            throw new IllegalArgumentException("Payload limited to " + (65535 - 28));
        } else {
            this.payload = payload;
        }
    }
}
