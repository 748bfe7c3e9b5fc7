package cn.dm.android.data.listener;

import cn.dm.android.model.Point;

public interface CheckPointListener extends BaseListener {
  void onResponse(Point point);
}
