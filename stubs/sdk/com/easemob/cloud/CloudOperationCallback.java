// Stand-in for the Easemob chat SDK (com.easemob): progress and result of a file transfer.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String error);

    void onProgress(int progress);
}
