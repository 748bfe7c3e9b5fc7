/*
 * Downloads one URL into a local file through an HttpClient, writing into a temporary file at the
 * target path plus a decoded suffix and renaming it to the target when the stream ends. start,
 * pause and retry move the task between integer state codes, and setState reports each change to
 * the DownloadManager singleton and the ProgressListener. The client calls back into onResponse,
 * which on code 200 streams the body through writeStream on the calling thread. Failures go to
 * handleError, which rebuilds the client through restart until maxRetries is used up. For type 1,
 * init and applyHeaders send the temp file length in a request header, and writeStream checks two
 * response headers before it appends.
 */
package com.belrorex.cping.download;

import android.content.Context;

import com.belrorex.cping.http.HttpClient;
import com.belrorex.cping.http.HttpResponse;
import com.belrorex.cping.http.HttpUrl;
import com.belrorex.cping.http.ResponseListener;
import com.belrorex.cping.util.Constants;
import com.belrorex.cping.util.Logger;
import com.belrorex.cping.util.StringResolver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

/**
 * 下载任务类
 */
public class DownloadTask implements ResponseListener {

	// 参数
	private String url;
	private File file;
	/**
	 * -1 means the size is not known yet; getTotalBytes fills it lazily from a response header.
	 */
	private int totalBytes;
	private int downloadedBytes;
	/**
	 * 0 stopped, 1 started, 2 downloading, 4 finished, 5 error; retry also accepts 3.
	 */
	private int state;
	private long createdTime;
	private String serverHeader;
	/**
	 * 1 resumes from the temp file's length, any other value starts from zero; writeStream can
	 * reset it to 0.
	 */
	private int type;
	private String name;
	private String key;

	// 网络下载请求
	private HttpResponse response;
	// 网络输入流
	private BufferedInputStream input;
	// 下载管理对象
	private DownloadManager manager;

	// 重试次数
	private int retryCount;
	// 最大重试次数
	private int maxRetries = 30;

	// 事件监听器
	private ProgressListener progressListener;
	// 附带的对象
	private Object tag;

	/**
	 * Restores a saved task; init() sets its listener and range header, as in the public constructor.
	 */
	DownloadTask(Context ctx, DownloadOptions options) {
		HttpUrl httpUrl = new HttpUrl(options.url);
		response = new HttpClient(ctx, httpUrl);
		manager = DownloadManager.getInstance();

		this.url = options.url;
		this.file = new File(options.filePath);
		this.downloadedBytes = options.downloadedBytes;
		this.totalBytes = options.totalBytes;
		this.state = options.state;
		this.serverHeader = options.serverHeader;
		this.name = options.name;
		this.type = options.type;
		this.key = options.key;
		this.createdTime = options.createdTime;
		// init runs last because its type 1 branch reads the file field and overwrites
		// downloadedBytes with the temp file's length.
		init();
	}

	/**
	 * 创建下载任务的参数如下：
	 *
	 * @Param url HTTP请求地址
	 * @Param file 存储文件对象
	 * @Param type 下载类型：0 新文件 / 1 继续下载
	 *
	 */
	public DownloadTask(String url, File file, int type) {
		this.file = file;
		this.url = url;
		// The context comes from the manager singleton, so DownloadManager must be set up before a
		// task is built this way.
		response = new HttpClient(DownloadManager.getInstance().context, new HttpUrl(url));
		// A new task starts with an unknown size in state 0, so start() will accept it.
		totalBytes = -1;
		state = 0;
		this.type = type;
		createdTime = System.currentTimeMillis();
		init();
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 获取响应对象：包含了本次HTTP下载请求的响应数据
	 *
	 * @return HttpResponse对象
	 */
	public HttpResponse getResponse() {
		return response;
	}

	/**
	 * 获取创建时间：以毫秒为单位
	 *
	 * @return millis
	 */
	public long getCreatedTime() {
		return createdTime;
	}

	/*
	 * 获取Key标识
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 获取File文件对象：待下载的文件保存路径
	 *
	 * @return file
	 * @see File
	 */
	public File getFile() {
		return file;
	}

	@Override
	public boolean equals(Object o) {
		// Two tasks are equal only when both URL and target file match; a task with a null URL or
		// file equals nothing, not even itself.
		if (o instanceof DownloadTask) {
			DownloadTask task = (DownloadTask) o;
			String url = this.getUrl();
			if (url != null && this.file != null &&
					url.equals(task.getUrl()) && this.file.equals(task.getFile())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 重试
	 * 当下载状态为3或下载错误(code=5)时，则重新下载。
	 */
	public void retry() {
		// Tasks in any state other than 3 or 5 are left as they are, so retry never interrupts an
		// active download.
		switch (getState()) {
			case 3:
			case 5:
				restart();
				break;

			default:
				break;
		}
	}

	/**
	 * 启动下载
	 * 本地文件已存在，则直接设为下载完成(code=4)；
	 * 否则在终止状态(code=0)下开始下载；
	 */
	public void start() {
		// A target file that already exists counts as finished, and no request is made.
		if (fileExists()) {
			setState(4);
			return;
		}
		switch (getState()) {
			case 0:
				DownloadTask sameTask = manager.findSameTask(this);

				// no same task, so start
				if (sameTask == null) {
					// With no matching task in the manager, progress is zeroed, even when init had
					// set it from a partial temp file.
					downloadedBytes = 0;
					setState(1);
					manager.enqueue(this);
				} else if (manager.contains(this) &&
						sameTask.getState() != 4 &&
						sameTask.getState() != 5) {
					// 相同任务尚未完成且未出错时，不启动

				} else if (file != null) {
					// Reached when a matching task exists but this one is not queued, or the match
					// is in state 4 or 5; the progress count is kept.
					setState(1);
					manager.enqueue(this);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 终止下载
	 * code= 0
	 */
	public void pause() {
		// Setting state 0 first also stops writeStream's loop, which checks for state 2 before
		// each read.
		setState(0);
		manager.remove(this);
	}

	/**
	 * 设置事件监听器
	 *
	 * @param listener
	 * @see ProgressListener
	 */
	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * 获取下载状态码
	 * code = 0, 下载终止
	 * code = 1, 下载开始
	 * code = 2, 下载中
	 * code = 4, 下载完成
	 * code = 5, 下载错误
	 *
	 * @return 状态码
	 */
	public int getState() {
		return state;
	}

	void setState(int state) {
		// Setting the same value again does nothing, so no repeated notifications are sent.
		if (state != this.state) {
			this.state = state;

			// pause() calls setState(0) recursively. With pauseOnFinished, the listener therefore
			// hears 0 and then 4, while the stored state ends as 0.
			if ((state == 4 && manager.pauseOnFinished()) ||
					(state == 5 && manager.pauseOnError())) {
				pause();
			} else {
				manager.notifyStateChanged(this);
			}

			if (progressListener != null) {
				progressListener.onStateChanged(this, state);
			}
		}
	}

	/**
	 * 获取下载地址
	 *
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

	/*
	 * class 初始化
	 */
	private void init() {
		response.setListener(this);

		// 1：继续下载
		if (type == 1) {
			// The resume point is the temp file's length, not the target file's; with no temp file
			// it is 0.
			long current = getFileLength();
			downloadedBytes = (int) current;
			// The header value is a decoded prefix, the byte offset and a decoded suffix. For a
			// 2048-byte temp file the offset part is "2048".
			String rang = StringResolver.decode("\u0100\u00ef\u00e5\u0128\u00ec\u00f2") + current + StringResolver.decode("\u00cb");
			response.getRequestHeaders().put(StringResolver.decode("\u00f0\u00d7\u00df\u012a\u00de"), rang);

			Logger.log(StringResolver.decode("\u7f5d\u7a81\u54a0\u536b\u666f\u96a9") + System.currentTimeMillis());
			Logger.log(StringResolver.decode("\u0112\u00d7\u00e4\u012e\u0099\u6008\u52e9\u7fd3\u7fa3\u7373\u609f") + this.getName());
		} else {
			// A fresh download sends the same header with a fixed decoded value instead of an
			// offset.
			downloadedBytes = 0;
			response.getRequestHeaders().put(StringResolver.decode("\u00f0\u00d7\u00df\u012a\u00de"), StringResolver.decode("\u0100\u00ef\u00e5\u0128\u00ec\u00f2\u00cc\u00af"));
		}

		// Assigned again here because restart() also goes through init.
		manager = DownloadManager.getInstance();
	}

	/*
	 * 重新启动获取网络数据
	 */
	private void restart() {
		// 1.重新HTTP请求
		response = new HttpClient(DownloadManager.getInstance().context, new HttpUrl(url));
		// 3.重置HTTP请求头
		applyHeaders();
		// 4.初始化（4.1设置事件监听 4.2设置下载文件类型）
		init();
		// 5.设置下载状态
		setState(1);
		// 6.通知下载管理对象
		manager.restart(this);
	}

	/*
	 * 文件下载（将网络请求到的数据流写入到文件中）
	 */
	private void writeStream(InputStream input) {
		RandomAccessFile output = null;
		// The current client is kept so that finally finishes this request, even if handleError
		// has put a new client in response by then.
		HttpResponse request = response;

		try {
			// Data goes to a temporary sibling file first, so the target path only appears once
			// the download is complete.
			File downloadFile = new File(file.getAbsolutePath() + StringResolver.decode("\u00cc\u00ea\u00de\u0133"));
			File dir = downloadFile.getParentFile();

			if (!dir.exists()) {
				dir.mkdirs();
			}

			output = new RandomAccessFile(downloadFile, StringResolver.decode("\u0110\u00ed"));

			// 继续下载时，检查响应头，并将写入位置移到已下载的位置
			if (type == 1) {
				// When resuming, a response header must equal a fixed decoded value. Otherwise
				// type drops to 0 and the thrown exception sends the task into handleError, which
				// restarts it as a fresh download.
				String responseRange = StringResolver.decode("\u0100\u00ef\u00e5\u0128\u00ec");
				if (!responseRange.equalsIgnoreCase(
					(String) response.getResponseHeaders().get(
							StringResolver.decode("\u00df\u00d9\u00d4\u0128\u00e9\u0129\u00c9\u00d4\u0128\u012b\u0105\u00db\u00e4"))
				)) {
					type = 0;
					throw new RuntimeException(Constants.RESUME_REJECTED);
				} else {
					// the start point of the remote response must
					// equal the local file length.
					String range = (String) response.getResponseHeaders().get(
							StringResolver.decode("\u00e1\u00e5\u00df\u0137\u00de\u0123\u0110\u00af\u0119\u011e\u010c\u00dd\u00d6"));
					if (range != null) {
						// The text from the seventh character onward is split on a decoded
						// separator and the first piece is parsed. If that piece is "2048", the
						// temp file must be 2048 bytes long, and writing then continues at byte
						// 2048.
						String first = range.substring(6).split(StringResolver.decode("\u00f9\u00a3\u00a0\u0120"))[0];
						if (Integer.valueOf(first) == output.length()) {
							output.seek(output.length());
						} else {
							throw new RuntimeException(Constants.OFFSET_MISMATCH);
						}
					}
				}
			}

			byte[] writeBuffer = new byte[1024 * 400];
			int total = 0;
			// Each 400 KB read is appended and counted. The loop ends at end of stream or when the
			// state leaves 2, for example after pause().
			while (state == 2 && (total = input.read(writeBuffer)) != -1) {
				output.write(writeBuffer, 0, total);
				downloadedBytes += total;

				if (progressListener != null) {
					// The listener gets the size of this chunk, not the running total.
					progressListener.onProgress(DownloadTask.this, (long) total);
				}
			}

			// Only a real end of stream finishes the task. If the loop stopped on a state change,
			// total holds the last chunk size and the temp file stays for a later resume.
			if (total == -1) {
				// rename the download file
				downloadFile.renameTo(file);
				setState(4);// 下载完成
				Logger.log(StringResolver.decode("\u5c2a\u6286") + System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including the two resume checks above, is handled by retry logic before
			// the finally block runs.
			handleError(e);
		} finally {
			// Both streams are closed only when an input stream was passed in.
			if (input != null) {
				try {
					input.close();
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// finish the http request.
			request.finish();
		}
	}

	/*
	 * 错误处理
	 */
	private void handleError(Exception e) {
		// 自动重试
		if (retryCount++ < maxRetries) {
			// With maxRetries 30, failures 1 to 30 each restart the task. On failure 31 the
			// counter resets to 0 and the task enters state 5.
			restart();
		} else {
			retryCount = 0;
			setState(5);// 出错
		}
	}

	/*
	 * 获取下载文件大小（下载到的位置）
	 */
	public long getFileLength() {
		// Uses the same temp path as writeStream, so this length is how much has been written so
		// far.
		File file = new File(this.file.getAbsoluteFile() + StringResolver.decode("\u00cc\u00ea\u00de\u0133"));

		if (file.exists() && file.isFile()) {
			return file.length();
		}
		return 0;
	}

	/*
	 * 本地文件是否存在
	 */
	public boolean fileExists() {
		// A null file counts as not existing.
		return this.file != null ? this.file.exists() : false;
	}

	/*
	 * 重置HTTP请求头
	 */
	private void applyHeaders() {
		if (response != null) {
			// These request headers are set only on clients built by restart(); the constructors
			// rely on init alone.
			response.getRequestHeaders().put(StringResolver.decode("\u00df\u00d9\u00d4\u0128\u00e9\u0129"), StringResolver.decode("\u0107\u00e3\u00d2\u012a\u00de\u00e4\u0103\u00eb\u012d\u00e9\u00be\u00df\u00de\u0124\u00e0\u011a\u00cb\u00ec\u0137\u0122\u0105\u00a2\u0091\u012c\u00e6\u0116\u0103\u00e7\u00f6\u012d\u0108\u00e6\u00d6\u012a\u00a5\u00d5\u0105\u00ef\u0128\u0124\u0103\u00a5\u00e1\u012d\u00e9\u011a\u0103\u00ae\u00e7\u011e\u010e\u00e6\u00dd\u012c\u00dc\u0116\u0110\u00eb\u0136\u012b\u00cd\u00ee\u009e\u0136\u00e1\u0124\u00ff\u00ed\u013e\u011e\u0114\u00db\u009e\u0129\u00e5\u0116\u010f\u00ea\u00f3\u00dd\u00ff\u00e6\u00e1\u012f\u00e2\u0118\u00fd\u00f6\u0130\u012c\u010c\u00a5\u00e9\u0124\u00e6\u0121\u00c7\u00fa\u0134\u0129\u00ca\u0096\u00d2\u0133\u00e9\u0121\u0105\u00e5\u0128\u0131\u0107\u00e5\u00df\u00f2\u00ef\u0123\u0100\u00b0\u0134\u0130\u00cb\u00ee\u00e1\u0136\u00dd\u0124\u00ff\u00f7\u0134\u0122\u010c\u00ea\u009d\u00e3\u00da\u0125\u010c\u00ee\u0130\u0120\u00ff\u00ea\u00da\u0132\u00e7\u00e4\u0114\u00af\u0134\u0130\u00cb\u00ee\u00d3\u0124\u00e9\u00e1\u00bc\u00e3\u0137\u012d\u010a\u00df\u00d4\u0124\u00ed\u011e\u010b\u00f0\u00f6\u0135\u00cb\u00e3\u00e4\u00f0\u00da\u0125\u010c\u00ee\u0130\u0120\u00ff\u00ea\u00da\u0132\u00e7\u00e1\u00bc\u00e3\u0137\u012d\u010a\u00df\u00d4\u0124\u00ed\u011e\u010b\u00f0\u00f6\u0133\u010c\u00da\u009f\u0130\u00ec\u00e2\u0101\u00fa\u012a\u0122\u010a\u00a2\u0091\u0124\u00e9\u0125\u0108\u00eb\u012a\u011e\u0112\u00df\u00e0\u0131\u00a8\u012b\u010a\u00e6\u00f5\u012a\u0111\u00a3\u00e1\u0132\u00f0\u011a\u010e\u00f2\u0136\u0126\u010c\u00ea\u009d\u00e3\u00da\u0125\u010c\u00ee\u0130\u0120\u00ff\u00ea\u00da\u0132\u00e7\u00e4\u0109\u00f5\u013e\u012c\u0110\u00da\u009d\u00e3\u00a3\u00e4\u00c6"));
			response.getRequestHeaders().put(StringResolver.decode("\u00df\u00d9\u00d4\u0128\u00e9\u0129\u00c9\u00ce\u0128\u012b\u0105\u00eb\u00d2\u012a\u00de"), StringResolver.decode("\u0118\u00de\u009e\u0106\u00c7"));
			response.getRequestHeaders().put(StringResolver.decode("\u00e1\u00de\u00d2\u0135\u00ec\u011a\u0110"), StringResolver.decode("\u00f3\u00ca\u00b7\u00f0\u00b1"));

			// Same offset logic as init, which runs right after this in restart() and sets the
			// same header again.
			if (type == 1) {
				long current = getFileLength();
				downloadedBytes = (int) current;
				String rang = StringResolver.decode("\u0100\u00ef\u00e5\u0128\u00ec\u00f2") + current + StringResolver.decode("\u00cb");
				response.getRequestHeaders().put(StringResolver.decode("\u00f0\u00d7\u00df\u012a\u00de"), rang);
			} else {
				response.getRequestHeaders().put(StringResolver.decode("\u00f0\u00d7\u00df\u012a\u00de"), StringResolver.decode("\u0100\u00ef\u00e5\u0128\u00ec\u00f2\u00cc\u00af"));
				downloadedBytes = 0;
			}

			response.getRequestHeaders().put(StringResolver.decode("\u00f3\u00e9\u00d6\u0135\u00a6\u00f6\u0103\u00e7\u0135\u0131"), StringResolver.decode("\u00eb\u00e5\u00eb\u012c\u00e5\u0121\u00fd\u00b1\u00fb\u00eb\u00ce\u0096\u0099\u0126\u00e8\u0122\u010c\u00e3\u013b\u0126\u0100\u00e2\u00d6\u00fe\u0099\u0102\u00ef\u00cb\u010c\u00dd\u00d6\u00a4\u00a1\u00fe\u0099\u010c\u0105\u00f0\u012b\u012c\u0115\u00e9\u0091\u0111\u00cd\u00d5\u00d1\u00b0\u00f9\u00f8\u00be\u00ca\u00e3\u012c\u00dd\u011a\u010a\u00f6\u00f6\u00f1\u00cc\u00a6\u00ac\u00e3\u00a7\u0103\u00e1\u00d6\u00e7\u0100\u00ea\u00c8\u0091\u00f4\u00a7\u00e6\u00ca\u00b6\u00fa\u00ef\u00d0\u00b1\u0091\u00f1\u00c7\u00fa\u00f0\u00a2\u010a\u0109\u00f0\u0096\u00a3\u00f1\u00a9\u00e3\u00d1\u00b2\u00fe\u00ef\u00d5\u00b1\u0091\u00f1\u00c7\u00fa\u00f0\u00a2\u010a\u0109\u00f0\u0096\u00a4\u00f1\u00a9\u00e3\u00cc\u00b6\u00fc\u00ed\u00d4\u00a4\u00a4\u00f3\u00b4\u00d5\u00ca\u00d0\u010c\u0111\u00be\u00b9\u00bd\u0115\u0099\u00e8\u00ca\u00b2\u00f5\u00f1\u00d3\u00a6\u00a7\u00f1\u00ab\u00e6\u00d1\u00b4\u0102\u00dd\u00cc\u00c4\u00b6\u0117\u0099\u00f8\u00e8\u00d4\u00e7\u00f0\u00cc\u00ab\u009f\u00f6\u00a9\u00ec\u00ce\u00bb\u00f0"));
			response.getRequestHeaders().put(StringResolver.decode("\u00e1\u00e5\u00df\u0131\u00de\u0118\u0110\u00eb\u0136\u012b"), StringResolver.decode("\u00e9\u00db\u00d6\u0133\u00a6\u00f6\u0108\u00eb\u013d\u0122"));
		}
	}

	@Override
	public void onResponse(HttpResponse response, int responseCode) {
		// Callbacks are ignored unless the task is started or downloading, so a paused task drops
		// late responses.
		switch (state) {
			case 1:// 下载开始事件
			case 2:// 下载中事件
				switch (responseCode) {
					case 200:// 请求成功
						setState(2);// 下载中
						// The stream is wrapped with the same 400 KB size as writeStream's buffer.
						BufferedInputStream in = new BufferedInputStream(response.getInputStream(), 1024 * 400);
						input = in;
						// Reset to -1 so getTotalBytes parses the new response instead of
						// returning a size from an earlier attempt.
						totalBytes = -1;
						totalBytes = getTotalBytes();
						writeStream(in);
						break;

					// Codes -3 and -4 count as failures and use the client's stored exception.
					// Code -2 is ignored, and any other code only finishes the response without a
					// state change.
					case -4:
					case -3:
						handleError(response.getException());
						break;

					case -2:
						break;

					default:
						response.finish();
						break;
				}
			break;

			default:
				break;
		}
	}

	/**
	 * 获取下载地址的内容大小
	 *
	 * @return total size
	 */
	public int getTotalBytes() {
		if (response == null) {
			return totalBytes;
		}

		if (totalBytes == -1) {
			if (response.getResponseCode() == 200) {
				Map resHeader = response.getResponseHeaders();
				if (resHeader != null) {
					// The size is read only once, from a 200 response. The text after the last
					// decoded separator is trimmed and parsed, so a value ending in that separator
					// followed by "5000" gives 5000.
					String responseRange = (String) resHeader.get(StringResolver.decode("\u00e1\u00e5\u00df\u0137\u00de\u0123\u0110\u00af\u0119\u011e\u010c\u00dd\u00d6"));

					if (responseRange != null) {
						String range = responseRange.substring(
								responseRange.lastIndexOf(StringResolver.decode("\u00cd")) + 1).trim();
						totalBytes = (int) Integer.valueOf(range);
					}
				}
			}
		}
		return totalBytes;
	}

	/**
	 * 获取已经下载的内容的大小
	 *
	 * @return downloaded size
	 */
	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	/**
	 * 获取服务器响应头中的值
	 *
	 * @return header value
	 */
	public String getServerHeader() {
		// Read from a 200 response and cached once it is not null; before that, each call checks
		// the response again.
		if (serverHeader == null) {
			if (response.getResponseCode() == 200) {
				Map resHeader = response.getResponseHeaders();
				if (resHeader != null) {
					serverHeader = (String) resHeader.get(StringResolver.decode("\u0104\u00df\u00dd\u0128\u00e7\u0116\u0109\u00e7"));
				}
			}
		}
		return serverHeader;
	}

	/**
	 * 获取下载名称
	 *
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取下载类型
	 *
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * 获取附带的对象
	 *
	 * @return tag
	 */
	public Object getTag() {
		return tag;
	}

	@Override
	public String toString() {
		// Shows URL, file, state, downloaded bytes and total bytes, separated by decoded strings.
		return StringResolver.decode("\u00f9") + this.getUrl() +
				StringResolver.decode("\u00be") + file + StringResolver.decode("\u00be") +
				state + StringResolver.decode("\u00be") + downloadedBytes +
				StringResolver.decode("\u00be") + totalBytes + StringResolver.decode("\u00fb");
	}

	public void setName(String name) {
		this.name = name;
	}


}
