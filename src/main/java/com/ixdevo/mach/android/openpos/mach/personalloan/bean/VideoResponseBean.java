/*
 * Response with public fields; its data names a video by file name and file id.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class VideoResponseBean extends BaseBean {

    public VideoBean data;

    public static class VideoBean{
        public String fileName;
        public String fileId;
    }
}
