package com.vveye;

import com.company.NetSDK.SimulatedDevice;
import com.company.NetSDK.SimulatedDevices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor's P2P tunnel library com.vveye.T2u (native). A tunnel to a device serial
 * is a local port on 127.0.0.1 at which the NetSDK stand-in answers for the simulated device with
 * that serial (see SimulatedDevices), and which accepts TCP connections as a real tunnel does; no
 * P2P server is contacted.
 */
public class T2u {
    private static boolean initialised;
    /** The listening socket of each open tunnel, by its local port */
    private static final Map<Integer, ServerSocket> listeners = new ConcurrentHashMap<>();

    public static void Init(String server, char port, String key) {
        initialised = true;
    }

    public static void Restart() {
        initialised = true;
    }

    /** 1 when the library runs. */
    public static int Status() {
        return initialised ? 1 : 0;
    }

    /** Maps uuid's device to a local port; -4 when no such device is online. */
    public static int AddPortV3(String uuid, String password, String localHost, char dstPort, char localPort) {
        SimulatedDevice device = SimulatedDevices.bySerial(uuid);
        if (!initialised || device == null || !device.p2pOnline) return -4;
        try {
            ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            listeners.put(listener.getLocalPort(), listener);
            Thread acceptor = new Thread(() -> {
                while (!listener.isClosed()) {
                    try (Socket ignored = listener.accept()) {
                        // The stream data goes through the NetSDK stand-in; a connection is only taken.
                    } catch (IOException closed) {
                        return;
                    }
                }
            }, "T2u tunnel " + listener.getLocalPort());
            acceptor.setDaemon(true);
            acceptor.start();
            return SimulatedDevices.openTunnel(device, listener.getLocalPort());
        } catch (IOException e) {
            return -1;
        }
    }

    /** 1 connected, 0 still connecting, negative: the tunnel failed. */
    public static int PortStatus(char port) {
        SimulatedDevice device = SimulatedDevices.tunnel(port);
        if (device == null) return -1;
        return device.p2pOnline ? 1 : -3;
    }

    /** Writes the tunnel's state as zero-terminated JSON; proxy > 0 when the link is relayed. */
    public static void PortStatusEx(char port, byte[] out, int size) {
        SimulatedDevice device = SimulatedDevices.tunnel(port);
        String json = device == null ? "{}"
                : "{\"ip\":\"" + device.ip + "\",\"port\":" + device.port + ",\"proxy\":" + (device.p2pRelay ? 1 : 0)
                + ",\"remote_nattype\":1,\"local_nattype\":1}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        java.util.Arrays.fill(out, 0, size, (byte) 0);
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, size - 1));
    }

    public static void DelPort(char port) {
        SimulatedDevices.closeTunnel(port);
        ServerSocket listener = listeners.remove((int) port);
        try {
            if (listener != null) listener.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** LAN search: one "uuid=<serial>,ip=<address>" line per device, zero-terminated; returns the count. */
    public static int Search(byte[] out) {
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (SimulatedDevice device : SimulatedDevices.all()) {
            String line = "uuid=" + device.serial + ",ip=" + device.ip + "\n";
            if (text.length() + line.length() >= out.length) break;
            text.append(line);
            count++;
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        java.util.Arrays.fill(out, (byte) 0);
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return count;
    }
}
