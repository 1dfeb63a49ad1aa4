// Stand-in for Android-skin-support's SkinCardViewInflater: the skin inflater for CardView (the default skin changes nothing).
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
