/*
 * Configures and launches the PictureSelector camera or gallery picker and returns the chosen
 * media through one of two callbacks. Chainable setters store the settings. An init overload then
 * stores the context and its callback, clears the other callback type, and opens the camera when
 * openType is 1 or the gallery otherwise. On a result, each item is reduced to one file path in a
 * fixed order of preference, and either the paths or the raw LocalMedia list are delivered.
 * Settings stay on the instance, so the one from getInstance keeps them between uses until a
 * setter changes them.
 */
package com.selvezo.ue_takephoto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.ue_takephoto.cache.GlideCacheEngine;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoResultCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto出口类
 */

public class SelvezoTakePhoto {

    /**
     * volatile so that, under double-checked locking, a thread that reads a non-null reference
     * sees a fully constructed object.
     */
    private static volatile SelvezoTakePhoto singleton = null;
    /**
     * Set by init; it is cast to Activity when a picker is created, so it must be an Activity or
     * the cast throws ClassCastException.
     */
    private Context context;
    /**
     * After either init, at most one of these two callbacks is non-null, and that one decides how
     * results are delivered.
     */
    private SelvezoOnTakePhotoCallBack callBack;
    private SelvezoOnTakePhotoResultCallBack resultCallBack;

    /**
     * 1 opens the camera, and any other value, including the default 0, opens the gallery.
     */
    private int openType; //打开选择器类型（拍照、相册选择）
    private int contentType; //内容类型（图片、视频、影音都选）
    private int maxSelectNum = 9; //最大选择数量
    private boolean isEnableCrop = true; //是否裁剪
    /**
     * Passed unchanged to selectionMode; setMultipleOrSingle stores 1 for true and 2 for false.
     */
    private int multipleOrSingle = 1; //单选或多选
    private boolean isCamera = false; //全部或者仅相册
    private boolean isCompress = false; //是否压缩
    private int videoQuality = 1; //视频质量
    /**
     * Applied only by openAlbum, together with videoSecond; the camera builder does not pass
     * either value.
     */
    private float fileSize = -1; //最大文件大小  默认-1
    private int videoSecond = 0; //视频最大秒数,默认不限制
    private int recordVideoSecond = 60; //视频录制最大秒数

    public SelvezoTakePhoto() {

    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from creating two instances.
     */
    public static SelvezoTakePhoto getInstance() {
        if (singleton == null) {
            synchronized (SelvezoTakePhoto.class) {
                if (singleton == null) {
                    singleton = new SelvezoTakePhoto();
                }
            }
        }
        return singleton;
    }

    /**
     * 设置打开类型（入口参数）
     *
     * @param type 1：拍照，其他：相册选择
     */
    public SelvezoTakePhoto setType(int type) {
        this.openType = type;
        return this;
    }

    /**
     * 设置内容类型（入口参数）
     * @param type 传给选择器的内容类型
     */
    public SelvezoTakePhoto setContentType(int type) {
        this.contentType = type;
        return this;
    }

    /**
     * 设置图片最多可选择数量，默认9
     * @param maxSelectNum
     * @return
     */
    public SelvezoTakePhoto setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * 图片选择模式 true：selectionMode 1 false: selectionMode 2
     * @param isMultiple
     * @return
     */
    public SelvezoTakePhoto setMultipleOrSingle(boolean isMultiple){
        if(isMultiple){
            this.multipleOrSingle = 1;
        }else {
            this.multipleOrSingle = 2;
        }
        return this;
    }

    /**
     * 是否允许裁剪 true: ||false:
     * @param isEnableCrop
     * @return
     */
    public SelvezoTakePhoto setIsEnableCrop(boolean isEnableCrop){
        this.isEnableCrop = isEnableCrop;
        return this;
    }

    /**
     * 选择器显示拍照的功能 ||不显示
     * @param isCamera
     * @return
     */
    public SelvezoTakePhoto setIsCamera(boolean isCamera){
        this.isCamera = isCamera;
        return this;
    }

    /**
     * 是否压缩 true: ||false:
     * @param isCompress
     * @return
     */
    public SelvezoTakePhoto setIsCompress(boolean isCompress){
        this.isCompress = isCompress;
        return this;
    }

    /**
     * 视频录制质量 0 or 1 默认1
     * @param videoQuality
     * @return
     */
    public SelvezoTakePhoto setVideoQuality(int videoQuality){
        this.videoQuality = videoQuality;
        return this;
    }

    /**
     * 过滤最大文件
     * @param fileSize
     * @return
     */
    public SelvezoTakePhoto setQueryMaxFileSize(float fileSize){
        this.fileSize = fileSize;
        return this;
    }

    /**
     * 过滤视频最大秒数
     * @param videoSecond
     * @return
     */
    public SelvezoTakePhoto setVideoMaxSecond(int videoSecond){
        this.videoSecond = videoSecond;
        return this;
    }

    /**
     * 视频录制最大秒数
     * @param recordVideoSecond
     * @return
     */
    public SelvezoTakePhoto setRecordVideoSecond(int recordVideoSecond){
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /**
     * 提供给选择一项或多项（图片、视频等...）结束时回调的方法
     *
     * @param context
     * @param callBack
     */
    public void init(Context context, SelvezoOnTakePhotoCallBack callBack) {
        // Clearing resultCallBack means only the callback given in this call receives results,
        // even if an earlier init set the other type.
        this.context = context;
        this.callBack = callBack;
        this.resultCallBack = null;
        if (openType == 1) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    /**
     * 提供给选一项或多项（图片、视频等...）结束时回调的方法
     * @param context
     * @param resultCallBack
     */
    public void init(Context context, SelvezoOnTakePhotoResultCallBack resultCallBack) {
        // Mirrors the other overload: clearing callBack sends results only to this resultCallBack.
        this.context = context;
        this.resultCallBack = resultCallBack;
        this.callBack = null;
        if (openType == 1) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Same enter and exit animations as the gallery picker: slide up in, slide down out.
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create((Activity) context)
                .openCamera(contentType) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine()) //缓存
                .theme(R.style.picture_WeChat_style) // 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .isEnableCrop(isEnableCrop)// 是否裁剪  true or false
                .selectionMode(multipleOrSingle)// 多选 or 单选
                .isWeChatStyle(true)// 开启微信风样式
                .isCompress(isCompress)// 是否压缩
                .videoQuality(videoQuality)//  视频录制质量 0 or 1
                .recordVideoSecond(recordVideoSecond) //录制视频秒数 默认60秒
                .setPictureWindowAnimationStyle(windowAnimationStyle)  // 自定义相册启动退出动画
                .isCamera(isCamera) // 是否显示拍照按钮 true or false
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null result delivers nothing, while an empty list delivers an empty
                        // path list or an empty result list.
                        if (result != null) {
                            List<String> imgList = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                String imgPath = "";
                                // One path per item, in this order: compressed, cropped, Android Q
                                // copy, real path, original path. For example, an item that was
                                // both cropped and compressed reports its compressed path.
                                if (localMedia.isCompressed()) {
                                    // 压缩过
                                    imgPath = localMedia.getCompressPath();
                                } else if (localMedia.isCut()) {
                                    // 裁剪过
                                    imgPath = localMedia.getCutPath();
                                } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                    // AndroidQ特有
                                    imgPath = localMedia.getAndroidQToPath();
                                } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                    imgPath = localMedia.getRealPath();
                                } else {
                                    // 原图
                                    imgPath = localMedia.getPath();
                                }
                                imgList.add(imgPath);
                            }
                            // callBack takes precedence here, and resultCallBack is used only when
                            // callBack is null.
                            if (callBack != null) {
                                callBack.setPhotoList(imgList);
                            } else {
                                if (resultCallBack != null) {
                                    resultCallBack.setResultList(result);
                                }
                            }
                        }
                    }

                    // Cancelling calls neither callback, so the caller gets no notification.
                    @Override
                    public void onCancel() {
                    }

                });
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // Unlike the camera builder, this one also applies queryMaxFileSize and videoMaxSecond
        // from fileSize and videoSecond.
        PictureSelector.create((Activity) context)
                .openGallery(contentType) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine()) //缓存
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .isEnableCrop(isEnableCrop)// 是否裁剪
                .selectionMode(multipleOrSingle)// 多选 or 单选
                .isWeChatStyle(true)// 微信风格
                .isCompress(isCompress)// 是否压缩
                .videoQuality(videoQuality)//  视频录制质量 0 or 1
                .queryMaxFileSize(fileSize)//  只查询多少M以内的图片、视频、音频  单位M
                .videoMaxSecond(videoSecond)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(recordVideoSecond) //录制视频秒数 默认60秒
                .setPictureWindowAnimationStyle(windowAnimationStyle)  // 自定义相册启动退出动画
                .isCamera(isCamera) // 是否显示拍照按钮
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null) {
                            List<String> imgList = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                String imgPath = "";
                                // Logs the whole result list serialized with fastjson, once for
                                // each item the loop visits.
                                SelvezoLogUtils.i("测试结果：" + JSONObject.toJSONString(result));
                                if (localMedia.isCompressed()) {
                                    // 压缩过
                                    imgPath = localMedia.getCompressPath();
                                } else if (localMedia.isCut()) {
                                    // 裁剪过
                                    imgPath = localMedia.getCutPath();
                                } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                    // AndroidQ特有
                                    imgPath = localMedia.getAndroidQToPath();
                                } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                    imgPath = localMedia.getRealPath();
                                } else {
                                    // 原图
                                    imgPath = localMedia.getPath();
                                }
                                imgList.add(imgPath);
                            }

                            // Each callback is checked separately here, but since init clears the
                            // other type, at most one of them fires.
                            if (callBack != null) {
                                callBack.setPhotoList(imgList);
                            }

                            if(resultCallBack != null){
                                resultCallBack.setResultList(result);
                            }
                        }
                    }

                    // Cancelling delivers nothing to either callback.
                    @Override
                    public void onCancel() {
                    }
                });
    }

}
