package com.dortanex.xrs.views;

/**
 * 版本更新
 */
public class UpdateManager {
    /**
     * 下载的新版本安装包的文件名
     */
    public static String mVersion_name = "xrs.apk";
}
