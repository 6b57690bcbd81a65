/*
 * Tests the UDP helpers over loopback and one multicast group. Each test starts a blocking
 * receiver on another thread and resends until it answers. The checks cover sending a serialized
 * object, sending a raw packet, receiving from a group, and forwarding a received packet. Each
 * test uses its own port from 40123 to 40128, so no two receivers share a port.
 */
package org.com.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Caps each test at 20 seconds, above the roughly 10 seconds that 50 tries of 200 ms in
 * sendUntilReceived can take.
 */
@Timeout(20)
class UDPTest {

    /** Starts the receiver, then sends until it answers: a datagram sent before it listens is lost. */
    private static <T> T sendUntilReceived(Supplier<T> receive, Runnable send) throws Exception {
        // Runs the blocking receive on the common pool so that this thread is free to keep
        // sending.
        CompletableFuture<T> received = CompletableFuture.supplyAsync(receive);
        for (int attempt = 0; attempt < 50; attempt++) {
            send.run();
            try {
                // The 200 ms wait is also the gap between resends. The first value received is
                // returned, even if several datagrams got through.
                return received.get(200, TimeUnit.MILLISECONDS);
            } catch (TimeoutException notYet) {}
        }
        throw new AssertionError("nothing received");
    }

    @Test
    void unicastObjectIsReceivedEqual() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        assertEquals("hello over udp", sendUntilReceived(() -> UDP.UDPReceive(40123),
                () -> UDP.UDPSend("hello over udp", loopback, 40123)));
    }

    @Test
    void unicastPacketIsReceivedWithItsData() throws Exception {
        byte[] data = {1, 2, 3, 4};
        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 40124);
        // A raw packet comes out of UDPReceive as its bytes, not as a deserialized object, hence
        // the cast.
        assertArrayEquals(data, (byte[]) sendUntilReceived(() -> UDP.UDPReceive(40124), () -> UDP.UDPSendPacket(packet)));
    }

    @Test
    void multicastObjectIsReceivedByGroupMember() throws Exception {
        assertEquals("hello group", sendUntilReceived(() -> UDP.UDPReceiveSerializableFromGroup(40125, "239.1.2.3"),
                () -> UDP.UDPMultiSend("hello group", "239.1.2.3", 40125)));
    }

    @Test
    void receivedPacketIsForwardedWithItsPayloadOnly() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        DatagramPacket received = sendUntilReceived(() -> UDP.UDPReceivePacket(40126),
                () -> UDP.UDPSend("forward me", loopback, 40126));
        // The received packet still carries the sender's loopback address, so changing only the
        // port re-aims it at the second receiver.
        received.setPort(40127);
        byte[] forwarded = sendUntilReceived(() -> (byte[]) UDP.UDPReceive(40127), () -> UDP.UDPSendPacket(received));
        // The forwarded bytes deserialize back to the string, which shows that UDPSend puts the
        // serialized object in the datagram.
        assertEquals("forward me", new ObjectInputStream(new ByteArrayInputStream(forwarded)).readObject());
    }

    @Test
    void receiveOnAPortInUseReturnsNull() throws Exception {
        // Holding the port open makes UDPReceive's own bind fail. The test expects null from it,
        // not an exception.
        try (DatagramSocket inUse = new DatagramSocket(40128)) {
            assertNull(UDP.UDPReceive(40128));
        }
    }
}
