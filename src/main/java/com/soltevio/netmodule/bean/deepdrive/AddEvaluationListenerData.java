/*
 * Response type that binds ResponseDataBean to String and declares nothing else.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class AddEvaluationListenerData extends ResponseDataBean<String> {
}
