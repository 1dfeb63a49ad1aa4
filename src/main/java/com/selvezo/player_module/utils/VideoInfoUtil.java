/*
 * Reads a video file's width, height, frame rate and codec MIME type through
 * MediaMetadataRetriever, filling gaps with defaults rather than failing; the result is returned
 * in a plain VideoInfo holder.
 */
package com.selvezo.player_module.utils;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoInfoUtil {
    public static VideoInfo getVideoInfo(String videoPath) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.frameRate = 30; // 默认帧率
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // When this key is absent, frameRate keeps its default of 30.
            String frameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            videoInfo.width = safeInt(videoWidth);
            videoInfo.height = safeInt(videoHeight);
            if (frameRate != null) {
                videoInfo.frameRate = Float.parseFloat(frameRate);
            }
            videoInfo.mimeType = getVideoMimeType(mime);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release runs in finally, so the retriever is freed on both the success and the
            // failure path.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoInfo;
    }

    private static String getVideoMimeType(String mime) {
        String videoMimeType = MediaFormat.MIMETYPE_VIDEO_AVC; // 默认MIME
        if (mime != null) {
            // Order matters here: a string containing "mp4" maps to AVC even if it also names
            // another codec, and anything unmatched or null also yields AVC.
            if (mime.contains("mp4") || mime.contains("avc")) {
                videoMimeType =MediaFormat.MIMETYPE_VIDEO_AVC;
            }else if (mime.contains("hevc") || mime.contains("hvc1")) {
                videoMimeType =MediaFormat.MIMETYPE_VIDEO_HEVC;
            }else if (mime.contains("vp9")) {
                videoMimeType ="video/vp9";
            }else if (mime.contains("av1")) {
                videoMimeType ="video/av01";
            }

        }
        return videoMimeType;
    }

    private static int safeInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            // Unparsable or missing values, for width and height alike, become 1920.
            return 1920;
        }
    }

    public static class VideoInfo {
        public int width;
        public int height;
        public float frameRate;

        public String mimeType;
    }

}
