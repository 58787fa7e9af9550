/*
 * Response type whose payload is a list of ProtocolAndLicenseData entries.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class AppProtocolData extends ResponseDataBean<List<ProtocolAndLicenseData>> {
}
