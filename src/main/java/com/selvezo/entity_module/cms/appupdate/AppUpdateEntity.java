/*
 * Update-check response: the common succeed flag plus a nested ResultBean, read through getResult,
 * that describes the offered version.
 */
package com.selvezo.entity_module.cms.appupdate;

import com.selvezo.entity_module.cms.CommonResultEntity;

import java.io.Serializable;

/**
 * <p>描述：应用更新信息</p>
 */
public class AppUpdateEntity extends CommonResultEntity implements Serializable {
    /**
     * Null until set, so callers check it before reading any version field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * <p>描述：新版本信息</p>
     */
    public static class ResultBean implements Serializable {
        private String versionNo;
        private String versionName;
        private String versionDescribe;
        private int forceupdate;
        private String packageUrl;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionDescribe() {
            return versionDescribe;
        }

        public void setVersionDescribe(String versionDescribe) {
            this.versionDescribe = versionDescribe;
        }

        public int getForceupdate() {
            return forceupdate;
        }

        public void setForceupdate(int forceupdate) {
            this.forceupdate = forceupdate;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }
    }
}
