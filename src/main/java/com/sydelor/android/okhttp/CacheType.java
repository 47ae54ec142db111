package com.sydelor.android.okhttp;

/**
 * Cache policy of a request, sent in the ok_header_cache_type header by its name.
 */
public enum CacheType {
    FORCE_NETWORK,//只读网络
    FORCE_CACHE,//只读缓存
    DEFAULT,//有网读网络，无网读缓存
    NETWORK_ELSE_CACHE,//先网络，失败读缓存
    CACHE_ELSE_NETWORK//先缓存，没有再读网络
}
