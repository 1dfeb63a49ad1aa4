/*
 * Answers whether the device has a hardware decoder for a given codec, size and frame rate. The
 * preset methods pass fixed HEVC and AVC sizes to isHardwareSupportVideo. That method walks the
 * regular codec list and drops encoders, codecs lacking the MIME type and software codecs. It
 * returns true at the first decoder whose video capabilities accept both the size and the frame
 * rate.
 */
package com.selvezo.player_module.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.util.Range;

public class VideoDecodeSupportUtil {
    
    /**
     * 判断是否支持 HEVC 4K 60fps 硬件解码
     */
    public static boolean isSupportHevc4K60() {
        return isHardwareSupportVideo(
                MediaFormat.MIMETYPE_VIDEO_HEVC, 
                3840, 2160, 60);
    }

    /**
     * 判断是否支持 HEVC 4K 30fps 硬件解码
     */
    public static boolean isSupportHevc4K30() {
        return isHardwareSupportVideo(
                MediaFormat.MIMETYPE_VIDEO_HEVC, 
                3840, 2160, 30);
    }

    /**
     * 判断是否支持 HEVC 2K 60fps 硬件解码
     */
    public static boolean isSupportHevc2K60() {
        return isHardwareSupportVideo(
                MediaFormat.MIMETYPE_VIDEO_HEVC, 
                2560, 1440, 60);
    }

    /**
     * 判断是否支持 AVC 4K 硬解
     */
    public static boolean isSupportAvc4K() {
        return isHardwareSupportVideo(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                3840, 2160, 30);
    }
    /**
     * 核心方法：判断设备是否支持硬件解码指定规格的视频
     * @param mimeType 编码格式（如 video/hevc）
     * @param videoW   视频宽（4K：3840，2K：2560，1080P：1920）
     * @param videoH   视频高（4K：2160，2K：1440，1080P：1080）
     * @param fps      帧率（如 60/30）
     * @return true=支持硬解，false=不支持
     */
    public static boolean isHardwareSupportVideo(String mimeType, int videoW, int videoH, float fps) {
        Log.i("lzt", "isHardwareSupportVideo: mimeType:"+mimeType+"  videoW:"+videoW+"  videoH:"+videoH+"  fps:"+fps);
        // 初始化编解码器列表（REGULAR_CODECS）
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        for (MediaCodecInfo codecInfo : codecInfos) {
            // 仅筛选解码器（排除编码器）
            if (codecInfo.isEncoder()) {
                continue;
            }

            // 检查是否支持目标 MIME 类型
            boolean isSupportMime = false;
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    isSupportMime = true;
                    break;
                }
            }
            if (!isSupportMime) {
                continue;
            }

            // From Android 10 the platform reports hardware acceleration directly; earlier
            // versions fall back to the name check below, which can only exclude decoders with
            // those two prefixes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!codecInfo.isHardwareAccelerated()) {
                    continue;
                }
            } else {
                // Android 10 以下：通过编解码器名称粗筛硬件解码器
                // 软件解码器名称以 "omx.google." 或 "c2.android." 开头（如 OMX.google.hevc.decoder）
                String codecName = codecInfo.getName().toLowerCase();
                if (codecName.startsWith("omx.google.") || codecName.startsWith("c2.android.")) {
                    continue;
                }
            }

            // 获取编解码器能力
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
            // 检查分辨率是否支持
            MediaCodecInfo.VideoCapabilities videoCaps = capabilities.getVideoCapabilities();
            boolean isSizeSupported = videoCaps.isSizeSupported(videoW, videoH);
            // Size is checked before asking for frame rates, because getSupportedFrameRatesFor
            // throws for an unsupported size.
            if (!videoCaps.isSizeSupported(videoW,videoH)) continue;
            // 检查帧率是否支持
            Range<Double> supportedFrameRates = videoCaps.getSupportedFrameRatesFor(videoW, videoH);
            if (supportedFrameRates == null) continue;
            // Only the upper bound matters: a range of 0 to 60 accepts 60 or 30 fps but not 120.
            boolean isFpsSupported = fps <= supportedFrameRates.getUpper();

            if (isSizeSupported && isFpsSupported) {
                // Any single decoder that passes both checks is enough; otherwise the loop moves
                // on to the next codec.
                return true; // 找到支持硬解的编解码器，返回 true
            }
        }

        return false; // 所有硬件编解码器都不支持该规格
    }
}
