// Stand-in for afinal's AjaxParams: another name of RequestParams.
package net.afinal.http;

public class AjaxParams extends RequestParams {
}
