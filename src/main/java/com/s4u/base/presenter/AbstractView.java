/*
 * UI callbacks a presenter can invoke on its view. They cover display states, toast and snackbar
 * messages, login and logout screens, reload, night mode, and collect or cancel-collect results.
 */
package com.s4u.base.presenter;

/**
 *  该项目通用的view接口，里面定义通用的方法，由实现类实现。
 *
 */
public interface AbstractView {

    void useNightMode(boolean isNight);

    void showToast(String message);

    void showSnackBar(String message);

    void showNormal();

    void showError();

    void showErrorMsg(String message);

    void showLoading();

    void showLogoutView();

    void showLoginView();

    void reload();

    void showCollectSuccess();

    void showCancelCollectSuccess();


}
