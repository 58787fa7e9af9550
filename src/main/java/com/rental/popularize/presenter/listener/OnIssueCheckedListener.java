/*
 * Callback that receives the issue check-box entries when the checked set changes.
 */
package com.rental.popularize.presenter.listener;

import com.rental.popularize.view.data.IssueUploadCheckBoxData;

import java.util.List;

public interface OnIssueCheckedListener {
    void onCheckedChange(List<IssueUploadCheckBoxData> data);
}
