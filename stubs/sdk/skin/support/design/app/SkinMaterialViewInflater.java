// Stand-in for Android-skin-support's SkinMaterialViewInflater: the skin inflater for the material widgets (the default skin changes nothing).
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
