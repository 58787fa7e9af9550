/*
 * Passes protocol view data to the protocol view on success and shows a network error on failure;
 * the failed response and its message go unused.
 */
package com.welrimex.personalmodule.presenter.listener;

import com.welrimex.personalmodule.view.data.ProtocolViewData;
import com.welrimex.personalmodule.view.impl.ProtocolViewImpl;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * mvp 监听器 {@link OnGetDataListener}
 */
public class ProtocolDataListener implements OnGetDataListener<ProtocolViewData> {

	private ProtocolViewImpl protocolViewImpl;

	public ProtocolDataListener(ProtocolViewImpl protocolViewImpl) {
		this.protocolViewImpl = protocolViewImpl;
	}

	@Override
	public void success(ProtocolViewData response) {
		protocolViewImpl.showProtocolPage(response);
	}

	@Override
	public void fail(ProtocolViewData response, String errorMsg) {
		protocolViewImpl.showNetError();
	}

	/**
	 * Nothing is needed on completion, because success and fail already update the view.
	 */
	@Override
	public void complete() {

	}
}
