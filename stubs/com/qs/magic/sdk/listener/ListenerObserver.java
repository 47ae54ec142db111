// Stand-in for the magic video SDK's observer of page events (the SDK is not served).
package com.qs.magic.sdk.listener;

public interface ListenerObserver {
    void update(String key, Object value);
}
