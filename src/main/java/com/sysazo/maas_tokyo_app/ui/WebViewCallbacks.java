/*
 * Lets the web view client set or clear the screen's title.
 */
package com.sysazo.maas_tokyo_app.ui;

public interface WebViewCallbacks {

    void setTitle(String value);

    void clearTitle();

}
