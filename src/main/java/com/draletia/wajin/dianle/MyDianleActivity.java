/*
 * Empty subclass; every behaviour comes unchanged from its library superclass.
 */
package com.draletia.wajin.dianle;

import com.wjfbianss.g;

public class MyDianleActivity extends g
{
}
