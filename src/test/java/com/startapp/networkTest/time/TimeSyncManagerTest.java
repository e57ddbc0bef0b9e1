/*
 * Checks how TimeSyncManager picks and carries forward a time. A local SNTP responder answers one
 * request, and Robolectric's SystemClock lets the tests move the elapsed clock without waiting.
 * One test expects an NTP reply to be kept and advanced. The other expects the device clock while
 * the reply is rejected, and GPS once the GPS fields are set.
 */
package com.startapp.networkTest.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.startapp.networkTest.SdkRegistry;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.TimeZone;

/** The NTP server's name resolves to this machine (src/test/resources/hosts). */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncManagerTest {

    private static final long SERVER_MILLIS = 1900000000000L; // 2030-03-17

    @Before
    public void freshManager() throws Exception {
        // Clears the shared manager by reflection so each test builds a new one and sends its own
        // request.
        Field manager = SdkRegistry.class.getDeclaredField("timeSyncManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // UTC makes the expected date fields and the formatted timestamp the same on every
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** Answers one SNTP request on loopback port 123 with the given time. */
    private static Thread answerOnce(long serverMillis) throws Exception {
        DatagramSocket socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        // If no request arrives within 10 s, receive throws and the thread ends, so join never
        // waits forever.
        socket.setSoTimeout(10000);
        Thread responder = new Thread(() -> {
            try (socket) {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                socket.receive(request);
                // NTP counts seconds from 1900, 2208988800 s before the Unix epoch; SERVER_MILLIS
                // gives 1900000000 + 2208988800 = 4108988800.
                long seconds = serverMillis / 1000 + 2208988800L;
                // The high 32 bits hold seconds and the low 32 bits the fraction ms·2^32/1000; 500
                // ms would give 2^31, and SERVER_MILLIS gives 0.
                long ntpTime = seconds << 32 | (serverMillis % 1000 << 32) / 1000;
                // 0x1C is leap indicator 0, version 3, mode 4 (server); byte 1 is stratum 1.
                ByteBuffer reply = ByteBuffer.allocate(48).put(0, (byte) 0x1C).put(1, (byte) 1);
                // The request's transmit time at offset 40 is echoed as the originate time at 24,
                // and the receive (32) and transmit (40) fields both get the server time.
                reply.put(24, request.getData(), 40, 8).putLong(32, ntpTime).putLong(40, ntpTime);
                socket.send(new DatagramPacket(reply.array(), 48, request.getSocketAddress()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        responder.start();
        return responder;
    }

    @Test
    public void ntpReplyIsCarriedForwardOnTheElapsedClock() throws Exception {
        Thread responder = answerOnce(SERVER_MILLIS);
        SdkRegistry.getTimeSyncManager();
        responder.join();
        // Polls up to 100 × 50 ms for the reply to be taken up.
        for (int i = 0; i < 100 && TimeSyncManager.getTimeInfo().TimeSource != TimeSources.NTP; i++) {
            Thread.sleep(50);
        }
        // Moves the elapsed clock 60 s ahead, so a carried-forward time reads SERVER_MILLIS +
        // 60000, within 1 s.
        SystemClock.sleep(60000);

        TimeInfo info = TimeSyncManager.getTimeInfo();
        assertEquals(TimeSources.NTP, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(SERVER_MILLIS + 60000, info.TimestampMillis, 1000);
        assertEquals(SERVER_MILLIS + 60000, TimeSyncManager.getCurrentTimeMillis(), 1000);
        assertEquals(2030, info.year);
        assertEquals(3, info.month);
        assertEquals(17, info.day);
    }

    @Test
    public void deviceClockUntilSyncedThenNewerGpsFixWins() throws Exception {
        // A reply from before 2016 is not plausible and is ignored.
        Thread responder = answerOnce(946684800000L);
        TimeInfo info = TimeSyncManager.getTimeInfo();
        responder.join();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertEquals(System.currentTimeMillis(), info.TimestampMillis, 1000);

        TimeSyncManager manager = SdkRegistry.getTimeSyncManager();
        // Sets the GPS fields directly: a fix of SERVER_MILLIS taken at the current elapsed time.
        manager.gpsSyncTimeMillis = SERVER_MILLIS;
        manager.gpsSyncElapsedMillis = SystemClock.elapsedRealtime();
        manager.gpsSynced = true;
        SystemClock.sleep(5000);
        info = TimeSyncManager.getTimeInfo();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertTrue(info.IsSynced);
        // Exact equality holds because the clock moves only by the 5 s sleep.
        assertEquals(SERVER_MILLIS + 5000, info.TimestampMillis);
        assertEquals(SERVER_MILLIS + 5000, TimeSyncManager.getCurrentTimeMillis());
        // SERVER_MILLIS + 5000 is 21990 whole days after the Unix epoch plus 64005 s, and 64005 s
        // is 17:46:45 of that day in UTC.
        assertEquals("2030-03-17 17:46:45", info.TimestampTableau);
    }
}
