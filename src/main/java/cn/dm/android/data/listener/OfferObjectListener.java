package cn.dm.android.data.listener;

import cn.dm.android.model.AOWObject;

public interface OfferObjectListener extends BaseListener {
  void onResponse(AOWObject object);
}
