/*
 * Empty subclass of AgentWeb's middleware web client that adds no behavior of its own.
 */
package com.s4u.ui.activity.webview;

import com.just.agentweb.MiddlewareWebClientBase;

public class WebViewClient extends MiddlewareWebClientBase {

}
