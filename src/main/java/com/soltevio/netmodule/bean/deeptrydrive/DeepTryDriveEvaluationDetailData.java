package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

/**
 * One review of a test drive.
 */
public class DeepTryDriveEvaluationDetailData extends ResponseDataBean<CommentResultBean> {
}
