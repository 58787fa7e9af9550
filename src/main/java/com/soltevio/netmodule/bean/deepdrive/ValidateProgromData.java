/*
 * Binds ResponseDataBean to Integer and declares no members of its own.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class ValidateProgromData extends ResponseDataBean<Integer> {
}
