/*
 * Doubly linked list node holding one interceptor for InterceptorChain.
 */
package com.ad.view.builder.request;

class ChainNode {

    final RequestManager manager;
    Object value;
    ChainNode next;
    ChainNode prev;

    ChainNode(RequestManager mg){
        this.manager = mg;
    }

}
