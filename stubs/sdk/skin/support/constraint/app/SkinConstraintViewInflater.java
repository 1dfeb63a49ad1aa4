// Stand-in for Android-skin-support's SkinConstraintViewInflater: the skin inflater for ConstraintLayout (the default skin changes nothing).
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
