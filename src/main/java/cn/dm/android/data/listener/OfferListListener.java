package cn.dm.android.data.listener;

import cn.dm.android.model.AOWObject;

import java.util.List;

public interface OfferListListener extends BaseListener {
  /** A page of offers (null past the end), whether the list has ended, and the page's tracking string. */
  void onResponse(List<AOWObject> list, boolean isEnd, String tr);
}
