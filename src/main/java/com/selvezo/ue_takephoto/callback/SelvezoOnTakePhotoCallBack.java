/*
 * Callback that receives the chosen photos as path strings.
 */
package com.selvezo.ue_takephoto.callback;

import java.util.List;

public interface SelvezoOnTakePhotoCallBack {
    
    void setPhotoList(List<String> input);
    
}
