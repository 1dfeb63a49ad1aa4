/*
 * Looks up a local IPv4 address by walking the device's network interfaces.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * <p>描述：本机 IP（短信、一键登录接口上报用）</p>
 */
public class DeviceIPUtils {

    /**
     * 本机第一个非回环 IPv4 地址（WiFi 或移动网络），没有网络时返回空串
     */
    public static String getIP(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first non-loopback IPv4 address wins, whichever interface it is on.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the search and falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
