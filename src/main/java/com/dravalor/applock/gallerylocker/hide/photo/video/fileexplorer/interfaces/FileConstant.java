package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces;

import android.os.Build;
import android.os.Environment;

import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared lists handed from a grid to the viewer it opens, the WhatsApp media folders, and the kinds
 * of file manager tiles.
 */
public class FileConstant {

    public enum MediaTypes {
        DOWNLOADS, WHATSAPP, VIDEOS, MUSIC, IMAGES, DOCUMENTS, ARCHIVES, STORAGE
    }

    /** The images a pager shows; written through setImageList. */
    public static ArrayList<ImageFile> images = new ArrayList<>();

    private static ArrayList<VideoFile> videos = new ArrayList<>();

    public static void setImageList(List<ImageFile> list) {
        images = new ArrayList<>(list);
    }

    public static void setVideoList(List<VideoFile> list) {
        videos = new ArrayList<>(list);
    }

    public static ArrayList<VideoFile> getVideos() {
        return videos;
    }

    /** WhatsApp's media folder before scoped storage, without a trailing "/". */
    public static String getLegacyStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media";
    }

    /** WhatsApp's media folder under scoped storage (Android 11 and later), without a trailing "/". */
    public static String getScopedStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media";
    }

    public static String getStatusesPath() {
        return getLegacyStoragePath() + "/";
    }

    public static String getStatusesPathScoped() {
        return getScopedStoragePath() + "/";
    }

    public static String getWhatsAppPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getScopedStoragePath() : getLegacyStoragePath();
    }

    /** Preference key of the last seen number of WhatsApp statuses. */
    public static String getStatusCountKey() {
        return "whatsapp_status_count";
    }
}
