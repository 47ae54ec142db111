/*
 * Adapts the shared subscriber from app.fragment so that each parsed value reaches the abstract
 * onSuccess, while error handling stays in the parent's onApiError.
 */
package app.net.convert;

import android.content.Context;

/**
 * api返回参数处理
 */
public abstract class ApiSubscriber<T> extends app.fragment.ApiSubscriber<T> {

    /**
     * Set only by the constructors that take a Context; null otherwise.
     */
    public Context context;

    public ApiSubscriber() {
        super();
    }

    public ApiSubscriber(Context context) {
        super(context);
        this.context = context;
    }

    public ApiSubscriber(boolean cancelable, Object tag) {
        super(cancelable, tag);
    }

    public ApiSubscriber(Context context, boolean cancelable, Object tag) {
        super(context, cancelable, tag);
        this.context = context;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onApiError(int code, String message, Object object) {
        super.onApiError(code, message, object);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
