package com.company.NetSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the vendor NetSDK (no vendor counterpart): the devices the stand-in
 * answers for, found by the address and port a login names, and the open logins. Tests register
 * devices here; no real address is ever contacted.
 */
public final class SimulatedDevices {
    private static final List<SimulatedDevice> devices = new CopyOnWriteArrayList<>();
    static final Map<Long, SimulatedDevice> logins = new ConcurrentHashMap<>();
    private static final AtomicLong nextLoginId = new AtomicLong(1000);
    /** P2P tunnels: local port on 127.0.0.1 to the device reached through it */
    private static final Map<Integer, SimulatedDevice> tunnels = new ConcurrentHashMap<>();

    private SimulatedDevices() {}

    /** Registers a device with 4 channels that answers on ip:port. */
    public static SimulatedDevice add(String ip, int port, String user, String password, String serial) {
        return add(ip, port, user, password, serial, 4);
    }

    public static SimulatedDevice add(String ip, int port, String user, String password, String serial, int channels) {
        SimulatedDevice device = new SimulatedDevice(ip, port, user, password, serial, channels);
        devices.add(device);
        return device;
    }

    public static void clear() {
        devices.clear();
        logins.clear();
        tunnels.clear();
    }

    public static List<SimulatedDevice> all() {
        return new ArrayList<>(devices);
    }

    public static SimulatedDevice find(String ip, int port) {
        if ("127.0.0.1".equals(ip) && tunnels.containsKey(port)) return tunnels.get(port);
        for (SimulatedDevice device : devices) {
            if (device.ip.equals(ip) && device.port == port) return device;
        }
        return null;
    }

    public static SimulatedDevice bySerial(String serial) {
        for (SimulatedDevice device : devices) {
            if (device.serial.equals(serial)) return device;
        }
        return null;
    }

    /** Opens a P2P tunnel to the device on the local port the T2u stand-in listens on, and returns it. */
    public static int openTunnel(SimulatedDevice device, int port) {
        tunnels.put(port, device);
        return port;
    }

    public static SimulatedDevice tunnel(int localPort) {
        return tunnels.get(localPort);
    }

    public static void closeTunnel(int localPort) {
        tunnels.remove(localPort);
    }

    static long login(SimulatedDevice device) {
        long id = nextLoginId.incrementAndGet();
        logins.put(id, device);
        return id;
    }

    /** Open logins to this device (e.g. to check that the app logged out). */
    public static int loginsTo(SimulatedDevice device) {
        int count = 0;
        for (SimulatedDevice d : logins.values()) {
            if (d == device) count++;
        }
        return count;
    }
}
