/*
 * Gathers the fully qualified class names of draletiaWebAcitivity and draletiaDownloadManager into
 * one shared public array.
 */
package com.draletia.config;

import com.draletia.downloadmanager.draletiaDownloadManager;
import com.draletia.web.draletiaWebAcitivity;

public class ProtectedComponents {
	
	public static final String[] protectedComponents = {draletiaWebAcitivity.class.getName(),draletiaDownloadManager.class.getName()};

}
