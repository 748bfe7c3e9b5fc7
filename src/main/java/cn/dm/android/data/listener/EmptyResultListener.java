/*
 * Callback for requests that signal completion without returning data.
 */
package cn.dm.android.data.listener;

public interface EmptyResultListener extends BaseListener {
  void onComplete();
}
