// Stand-in for afinal's callback under readable hook names: a_2's a()/a(T)/a(int,Object) call onStart/onSuccess/onFailure.
package net.afinal.http;

import net.afinal.f.a_2;

public class HttpCallback<T> extends a_2<T> {
	@Override
	public void a() {
		onStart();
	}

	@Override
	public void a(T t) {
		onSuccess(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		onFailure(errorNo, strMsg);
		super.a(errorNo, strMsg);
	}

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(int errorNo, Object strMsg) {
	}
}
