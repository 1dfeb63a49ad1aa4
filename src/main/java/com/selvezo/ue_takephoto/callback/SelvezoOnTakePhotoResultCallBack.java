/*
 * Callback that receives the selector's result as LocalMedia entries.
 */
package com.selvezo.ue_takephoto.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface SelvezoOnTakePhotoResultCallBack {

    void setResultList(List<LocalMedia> input);

}
