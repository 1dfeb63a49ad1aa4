// Stand-in for Android-skin-support's SkinAppCompatViewInflater: the skin inflater for the AppCompat widgets (the default skin changes nothing).
package skin.support.app;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
