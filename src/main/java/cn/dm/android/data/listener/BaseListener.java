package cn.dm.android.data.listener;

import cn.dm.android.model.ErrorInfo;

public interface BaseListener {
  void onError(ErrorInfo info);
}
