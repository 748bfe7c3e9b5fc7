package com.draletia.wajin.activity.zhuanjinbi;

/**
 * 赚钱接口，表示赚钱界面的内容(代表不同的赚钱方式)
 * 
 *
 */
public interface ZhuanqianContent {
}
