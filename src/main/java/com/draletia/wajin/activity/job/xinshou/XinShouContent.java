package com.draletia.wajin.activity.job.xinshou;

/**
 * 新手任务内容
 */
public interface XinShouContent{
}
