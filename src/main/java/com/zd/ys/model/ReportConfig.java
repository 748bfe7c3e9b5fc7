package com.zd.ys.model;

import com.zd.ys.OfferWallWebView;

/**
 * One offer as the wall's page hands it over: its app, download address, points and the two
 * report addresses (activation "alog", last step "endlog").
 */
public class ReportConfig {
	private String name;
	private String id;
	private String packageName;
	private int points;
	private String alog;
	private String url;
	private String endlog;
	private OfferWallWebView webView;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getPoints() {
		return points;
	}

	public String getAlog() {
		return alog;
	}

	public String getUrl() {
		return url;
	}

	public String getEndlog() {
		return endlog;
	}

	public OfferWallWebView getWebView() {
		return webView;
	}

	public static class ReportConfigBuilder {
		private final ReportConfig config = new ReportConfig();

		public ReportConfigBuilder name(String name) {
			config.name = name;
			return this;
		}

		public ReportConfigBuilder id(String id) {
			config.id = id;
			return this;
		}

		public ReportConfigBuilder packageName(String packageName) {
			config.packageName = packageName;
			return this;
		}

		public ReportConfigBuilder points(int points) {
			config.points = points;
			return this;
		}

		public ReportConfigBuilder alog(String alog) {
			config.alog = alog;
			return this;
		}

		public ReportConfigBuilder url(String url) {
			config.url = url;
			return this;
		}

		public ReportConfigBuilder endlog(String endlog) {
			config.endlog = endlog;
			return this;
		}

		public ReportConfigBuilder webView(OfferWallWebView webView) {
			config.webView = webView;
			return this;
		}

		public ReportConfig build() {
			return config;
		}
	}
}
