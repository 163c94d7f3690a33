/*
 * Adapts an RxJava Observer into three callbacks: each item goes to onReqSuccess, an error passes
 * only its message to onReqFailed, and normal completion calls onReqComplete.
 */
package com.zenreren.llkx.net.client;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiResponse<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onReqSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Under the Observer contract no completion follows an error, so cleanup needed after
        // failure belongs in onReqFailed too.
        onReqFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
        onReqComplete();
    }

    //成功回调
    public abstract void onReqSuccess(T data);

    //异常or失败回调
    public abstract void onReqFailed(String errorMsg);

    //完成回调
    public abstract void onReqComplete();
}
