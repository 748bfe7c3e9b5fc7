/*
 * A base class for download callbacks. Each hook is empty, so a subclass overrides only what it
 * needs.
 */
package com.talvara.wall.task;

public abstract class TaskListener {  

    public void onProgress(int totalLength, int receivedLength, String progress) {}
    
    public void onError(int reason, String message) {};

    public void onFinish() {};
}
