/*
 * Base presenter that holds a view reference between attachView and detachView and tracks RxJava
 * subscriptions in a CompositeDisposable created on first use. detachView drops the view and
 * disposes every tracked observer, which stops further callbacks. addSubscription registers the
 * observer first, then runs the observable on the io scheduler and delivers results on the Android
 * main thread. The login, page and night-mode methods are defaults that do nothing or return null,
 * false or 0, for subclasses to override.
 */
package com.s4u.base.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter层基类
 *
 */

public class NewBasePresenter<T extends AbstractView> implements AbstractPresenter<T> {

    protected T mView;
    private CompositeDisposable compositeDisposable;

    //将View 和Presenter 彼此连接;
    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After this, mView is null, so subclass code that runs late must check it before use.
        mView = null;
        // Nothing was ever subscribed, so there is nothing to dispose.
        if (compositeDisposable == null) {
            return;
        }
        // clear() disposes the tracked observers but leaves the container usable, so a later
        // attachView can add new subscriptions. dispose() would instead reject every later
        // addition.
        compositeDisposable.clear();
    }

    @Override
    public void addRxBindingSubscribe(DisposableObserver s) {
        addSubscribe(s);
    }

    public void addSubscribe(DisposableObserver disposableObserver) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposableObserver);
    }

    public void addSubscription(Observable observable, DisposableObserver observer) {

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observer);
        // Because the observer was registered just above, detachView disposes it even while the io
        // work is still pending.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }



    @Override
    public String getLoginAccount() {
        return null;
    }

    @Override
    public void setLoginAccount(String loginAccount) {
    }

    @Override
    public void setLoginPassword(String loginPassword) {
    }

    @Override
    public boolean getLoginStatus() {
        return false;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public void setLoginStatus(boolean isLogout) {

    }

    @Override
    public boolean getNightModeState() {
        return false;
    }


}
