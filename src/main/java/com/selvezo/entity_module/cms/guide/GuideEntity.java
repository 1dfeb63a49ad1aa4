package com.selvezo.entity_module.cms.guide;

/**
 * <p>描述：引导页</p>
 */
public class GuideEntity {

    /**
     * <p>描述：引导图</p>
     */
    public static class StartImageEntity {
    }
}
