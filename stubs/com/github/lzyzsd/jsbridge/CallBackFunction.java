// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): the answer to a call, in either direction.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
