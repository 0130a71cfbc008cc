package io.lanrara.common.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addresses of this machine. Both answers fall back to a fixed text rather than null.
 */
public class IpAddressUtil {

    private static final String UNKNOWN = "UNKNOWN";

    public static String getHostAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * The hardware address of the local host's interface, else of the first interface that has
     * one, as "AA-BB-CC-DD-EE-FF".
     */
    public static String getMacAddress() {
        try {
            NetworkInterface local = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
            if (local != null && local.getHardwareAddress() != null) {
                return format(local.getHardwareAddress());
            }
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    return format(address);
                }
            }
        } catch (Exception e) {
            return UNKNOWN;
        }
        return UNKNOWN;
    }

    private static String format(byte[] address) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < address.length; i++) {
            builder.append(String.format("%02X%s", address[i], i < address.length - 1 ? "-" : ""));
        }
        return builder.toString();
    }
}
