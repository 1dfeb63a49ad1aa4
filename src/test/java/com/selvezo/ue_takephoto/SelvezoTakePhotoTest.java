package com.selvezo.ue_takephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvezo.ue_takephoto.callback.SelvezoOnTakePhotoCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SelvezoTakePhoto opens the served PictureSelector's album (WeChat style, as the
 * feedback, tip-off and personal-data screens ask for it), and the path of the image picked there
 * reaches the caller (the compressed copy when compressing).
 */
@RunWith(RobolectricTestRunner.class)
public class SelvezoTakePhotoTest {

    @Test
    public void thePickedImagesPathReachesTheCaller() {
        Activity caller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        SelvezoTakePhoto.getInstance().setType(2).setContentType(1).setMaxSelectNum(1).setMultipleOrSingle(false)
                .setIsEnableCrop(false).setIsCamera(false).setIsCompress(true).init(caller, (SelvezoOnTakePhotoCallBack) picked::addAll);
        Intent album = shadowOf(caller).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), album.getComponent().getClassName());

        // the album's "完成" hands the selection to the listener that forResult registered
        LocalMedia image = new LocalMedia();
        image.setPath("content://media/external/images/media/31");
        image.setRealPath("/sdcard/DCIM/Camera/IMG_20260302_093000.jpg");
        image.setCompressed(true);
        image.setCompressPath("/data/user/0/com.selvezo.yunshangbingtuan/cache/luban_disk_cache/IMG_CMP_31.jpg");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(image));
        assertEquals(List.of("/data/user/0/com.selvezo.yunshangbingtuan/cache/luban_disk_cache/IMG_CMP_31.jpg"), picked);
    }
}
