/*
 * Two async callback contracts: a typed value or bare completion on success, and an untyped Object
 * on failure.
 */
package cn.norrovia.base.callback;

public interface Callbacks {

    public interface ValueCallback<T> {

        void onSuccess(T t);

        void onFailure(Object error);
    }

    public interface ResultCallback {

        void onResult();

        void onFailure(Object error);
    }

}
