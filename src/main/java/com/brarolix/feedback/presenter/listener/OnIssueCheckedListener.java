package com.brarolix.feedback.presenter.listener;

import com.brarolix.feedback.view.data.IssueUploadCheckBoxData;

import java.util.List;

/**
 * Receives the issue checkbox list after a checked state changes.
 */
public interface OnIssueCheckedListener {
    void onCheckedChange(List<IssueUploadCheckBoxData> data);
}
