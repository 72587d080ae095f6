// Stand-in for the cloud speech recognition service (not rebuilt): the recognizer's init callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
