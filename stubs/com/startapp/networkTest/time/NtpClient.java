package com.startapp.networkTest.time;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Stand-in for the network-test SDK's SNTP client (RFC 4330): one request over UDP port 123.
 */
public class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MILLIS = 5000;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    /** The server's time, in ms since 1970, for the moment the reply arrived. */
    public long receivedTime;

    /** Returns false when no valid reply comes. */
    public boolean requestTime(String host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MILLIS);
            byte[] request = new byte[48];
            request[0] = 0x1B; // leap 0, version 3, mode 3 (client)
            long requestMillis = System.currentTimeMillis();
            writeTimestamp(request, 40, requestMillis);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), NTP_PORT));
            byte[] reply = new byte[48];
            DatagramPacket packet = new DatagramPacket(reply, reply.length);
            socket.receive(packet);
            long responseMillis = System.currentTimeMillis();
            int leap = (reply[0] >> 6) & 3, mode = reply[0] & 7, stratum = reply[1] & 0xff;
            long receive = readTimestamp(reply, 32), transmit = readTimestamp(reply, 40);
            if (packet.getLength() < 48 || leap == 3 || (mode != 4 && mode != 5) || stratum < 1 || stratum > 15
                    || transmit == -SECONDS_1900_TO_1970 * 1000
                    || !Arrays.equals(Arrays.copyOfRange(reply, 24, 32), Arrays.copyOfRange(request, 40, 48))) {
                return false;
            }
            long offset = ((receive - requestMillis) + (transmit - responseMillis)) / 2;
            receivedTime = responseMillis + offset;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long readTimestamp(byte[] buffer, int at) {
        long seconds = 0, fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[at + i] & 0xff);
            fraction = (fraction << 8) | (buffer[at + 4 + i] & 0xff);
        }
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int at, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970, fraction = millis % 1000 * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[at + i] = (byte) seconds;
            buffer[at + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
