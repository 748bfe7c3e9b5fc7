package com.tencent.tauth;

import org.json.JSONObject;

/** Stand-in of the QQ connect SDK (absent): result listener. */
public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
