/*
 * Callback that receives the AowModel result of a request.
 */
package cn.dm.android.data.listener;

import cn.dm.android.model.AowModel;

public interface DataListener extends BaseListener {
  void onResult(AowModel result);
}
