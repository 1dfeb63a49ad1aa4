// Stand-in for Android-skin-support's SkinCompatImageButton: the plain AppCompatImageButton (the default skin changes nothing).
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class SkinCompatImageButton extends AppCompatImageButton {

    public SkinCompatImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
