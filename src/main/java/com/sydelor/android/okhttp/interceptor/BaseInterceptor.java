/*
 * Abstract OkHttp interceptor base that leaves intercept to subclasses and gives them two helpers.
 * getRequestCacheType reads the request's ok_header_cache_type header and turns it into a
 * CacheType through parse, so a subclass can pick network or cache per request. getResponseByCache
 * rebuilds a stored response without the network. It derives the cache key from the request URL,
 * looks that key up in the Cache's disk store, and hands the stored entry and its snapshot to the
 * library's entry class to produce a Response.
 */
package com.sydelor.android.okhttp.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sydelor.android.okhttp.CacheType;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.cache.DiskLruCache;

import okio.Source;

public abstract class BaseInterceptor implements Interceptor {

    /**
     * Both the input and each constant's string form are trimmed before comparing, so surrounding
     * spaces still match. A null or empty value gives FORCE_NETWORK, while non-empty text that
     * matches no constant gives DEFAULT, so a typo does not act like a missing header.
     */
    public static CacheType parse(String cacheTypeName){
        if (TextUtils.isEmpty(cacheTypeName)){
            return CacheType.FORCE_NETWORK;
        }
        if (cacheTypeName.trim().equals( CacheType.CACHE_ELSE_NETWORK.toString().trim())){
            return CacheType.CACHE_ELSE_NETWORK;
        }else if (cacheTypeName.trim().equals( CacheType.NETWORK_ELSE_CACHE.toString().trim())){
            return CacheType.NETWORK_ELSE_CACHE;
        }else if (cacheTypeName.trim().equals( CacheType.FORCE_CACHE.toString().trim())){
            return CacheType.FORCE_CACHE;
        }else if (cacheTypeName.trim().equals( CacheType.FORCE_NETWORK.toString().trim())){
            return CacheType.FORCE_NETWORK;
        }
        return CacheType.DEFAULT;
    }

    public CacheType getRequestCacheType(Request request){
        // A request without this header yields null here, which parse maps to FORCE_NETWORK.
        return parse(request.header("ok_header_cache_type"));
    }

    /**
     * 需要使用反射机制来解析
     */
    @Nullable
    public Response getResponseByCache(Cache cache,Request request){
        // Reaches the Cache's key method and package-private cache field by reflection. Any caught
        // lookup or invocation failure is printed, closes the snapshot and returns null, as does a
        // missing cache, an empty key, a missing snapshot or a missing source.
        if (cache == null) return null;
        Class<? extends Cache> cacheClass = cache.getClass();
        DiskLruCache.Snapshot snapshot = null;
        try {
            //获取网络请求对应的key
            Method urlToKey = cacheClass.getDeclaredMethod("key", HttpUrl.class);
            urlToKey.setAccessible(true);
            String key = (String) urlToKey.invoke(cache, request.url());

            //获取cache对象
            Field cacheField = cacheClass.getDeclaredField("cache");
            cacheField.setAccessible(true);
            DiskLruCache diskLruCache = (DiskLruCache) cacheField.get(cache);

            if (TextUtils.isEmpty(key)){
                return null;
            }
            //根据key获取缓存数据
            snapshot = diskLruCache.get(key);
            if (snapshot==null){
                return null;
            }
            // Stream 0 of the snapshot is the one the entry constructor below parses into the
            // stored request and response metadata.
            Source source = snapshot.getSource ( 0 );
            if (source==null){
                return null;
            }

            //获取Cache.Entry类对象
            Class<?> entryClass = Class.forName("okhttp3.Cache$Entry");
            Constructor<?> entryConstructor = entryClass.getDeclaredConstructor(Source.class);
            if (entryConstructor==null){
                return null;
            }
            // Opened so newInstance works whatever access the constructor is declared with.
            entryConstructor.setAccessible(true);
            //实例化Cache.Entry类对象
            Object entry = entryConstructor.newInstance(source);

            //Cache.Entry.response(DiskLruCache.Snapshot)
            Method entryResponse =entryClass.getMethod("response",DiskLruCache.Snapshot.class);
            if (entryResponse==null){
                return null;
            }
            entryResponse.setAccessible(true);
            //获取网络缓存数据
            return (Response) entryResponse.invoke(entry, snapshot);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IOException iex) {
            iex.printStackTrace();
        } catch (ClassNotFoundException cnfex) {
            cnfex.printStackTrace();
        } catch (InstantiationException insEx) {
            insEx.printStackTrace();
        }
        // Reached only after one of the caught exceptions, when no response holds the snapshot, so
        // it is released here.
        if (snapshot != null) snapshot.close();
        return null;
    }

}
