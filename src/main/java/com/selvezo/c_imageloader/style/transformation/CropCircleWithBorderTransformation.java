package com.selvezo.c_imageloader.style.transformation;

/**
 * 圆形裁剪并描边的 Glide 变换（glide-transformations 的 CropCircleWithBorderTransformation）
 */
public class CropCircleWithBorderTransformation extends jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation {
}
