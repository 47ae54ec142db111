// Stand-in for the Umeng push SDK (com.umeng.message): result of registering for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
