package com.ad.view.builder.model;

/**
 * 存储下载信息的实体类
 */
public class DownInfo {
    /** 下载重试任务 */
    public boolean isRetryTask = false;
    /** 是否静默下载 */
    public boolean isSilent = false;
    /** 是否即将下载 */
    public boolean startDownload = false;
}
