// Stand-in for afinal's AjaxCallBack: another name of HttpCallback.
package net.afinal.http;

public class AjaxCallBack<T> extends HttpCallback<T> {
}
