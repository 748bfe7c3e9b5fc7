/*
 * Empty subclass; it inherits all behaviour from QogvhtOfferHelpService unchanged.
 */
package com.draletia.wajin.dianle;

import com.wjfbianss.QogvhtOfferHelpService;

public class MyDianleService extends QogvhtOfferHelpService
{

}
