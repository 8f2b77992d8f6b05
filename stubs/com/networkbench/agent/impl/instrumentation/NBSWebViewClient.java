// Stand-in for the Tingyun APM agent's NBSWebViewClient (com.networkbench, not served by any registry).
// Plain stand-in: a WebViewClient with no changes; the agent's page-load timing is not rebuilt.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
