/* Stand-in for the QQ sign-in SDK's listener interface, which can't be had here. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError uiError);

	void onCancel();
}
