/*
 * Gson TypeToken subclass that captures List<ActionExt>, so loadActions can read stored action
 * records with their element type.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.model.ad.bean.ActionExt;

import java.util.List;

class ActionTypeToken extends com.google.gson.reflect.TypeToken<List<ActionExt>> {

    final ActionInterceptor outer;

    ActionTypeToken(ActionInterceptor outer) {
        this.outer = outer;
    }
}
