/*
 * Response whose payload is one string; it adds no members.
 */
package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class CityUpdate extends ResponseDataBean<String> {
}
