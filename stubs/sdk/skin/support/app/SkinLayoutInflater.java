// Stand-in for Android-skin-support's SkinLayoutInflater: the type of the inflaters given to SkinCompatManager.
package skin.support.app;

public interface SkinLayoutInflater {
}
