/*
 * Doubly linked list of interceptors kept in insertion order. runPreProcessors walks head to tail
 * calling every Worker. runPostProcessors walks tail to head calling every PostProcessor, so
 * post-processing sees the chain in reverse. Objects that are neither are kept but never called.
 */
package com.ad.view.builder.request;

import com.ad.view.builder.interceptor.PostProcessor;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.interceptor.Worker;

class InterceptorChain {

    final RequestManager manager;
    private ChainNode head;
    private ChainNode tail;

    InterceptorChain(RequestManager mg) {
        this.manager = mg;
    }

    public void runPreProcessors(RequestParams param) {
        ChainNode node = head;
        while (node != null) {
            if (node.value instanceof Worker) {
                ((Worker)node.value).preProcess(param);
            }
            node = node.next;
        }
    }


    /**
     * Appends at the tail, and the first node also becomes head, so insertion order is the
     * pre-processing order.
     */
    public void add(Object value) {
        ChainNode node = new ChainNode(manager);
        node.value = value;
        node.prev = tail;
        if (head == null) {
            head = node;
        }
        if (tail != null) {
            tail.next = node;
        }
        tail = node;
    }


    public void runPostProcessors(RequestParams param) {
        ChainNode node = tail;
        while (node != null) {
            if (node.value instanceof PostProcessor) {
                ((PostProcessor) node.value).postProcess(param);
            }
            node = node.prev;
        }
    }

}
