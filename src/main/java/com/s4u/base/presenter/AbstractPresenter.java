/*
 * Contract between a presenter and its view: attach and detach the view, expose login, page and
 * night-mode state, and accept RxJava observers for the presenter to track.
 */
package com.s4u.base.presenter;

import io.reactivex.observers.DisposableObserver;

public interface AbstractPresenter<T extends AbstractView> {
    void attachView(T view);//给presenter以view对象的引用

    void detachView();

    String getLoginAccount();

    void setLoginAccount(String loginAccount);

    void setLoginPassword(String loginPassword);

    boolean getLoginStatus();

    int getCurrentPage();

    void setLoginStatus(boolean isLogout);

    boolean getNightModeState();

    void addRxBindingSubscribe(DisposableObserver s);
}
