/*
 * Startup response that adds a theme color string and a list of splash entries to the common
 * succeed flag. Because these types are Serializable, the whole object can be stored or passed as
 * one unit.
 */
package com.selvezo.entity_module.cms.appstart;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：应用启动（闪屏）信息</p>
 */
public class AppStartEntity extends CommonResultEntity implements Serializable {
    private String appThemeColor;
    /**
     * Stays null unless set, so readers must check it before indexing.
     */
    private List<SplashesEntity> splashes;

    public String getAppThemeColor() {
        return appThemeColor;
    }

    public void setAppThemeColor(String appThemeColor) {
        this.appThemeColor = appThemeColor;
    }

    public List<SplashesEntity> getSplashes() {
        return splashes;
    }

    public void setSplashes(List<SplashesEntity> splashes) {
        this.splashes = splashes;
    }

    /**
     * <p>描述：闪屏图</p>
     */
    public static class SplashesEntity implements Serializable {
        private String image;
        private String playTime;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
