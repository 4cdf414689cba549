/*
 * Stand-in for the AgentWeb library (com.just.agentweb) used by this app: the WebViewClient base
 * that the app's client extends; every callback keeps android.webkit.WebViewClient's behaviour.
 */
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
