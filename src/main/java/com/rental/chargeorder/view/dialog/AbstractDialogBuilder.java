/*
 * Base for builders that each own one ConfirmDialog, created in the constructor and reused by
 * every getConfirmDialog call. Subclasses push the title and button texts through the setters,
 * then call setEvent so this builder becomes the dialog's JConfirmEvent listener. The default
 * confirm, cancel and middle handlers do nothing. callBack stays null until setCallBack is called.
 */
package com.rental.chargeorder.view.dialog;

import com.rental.chargeorder.view.IDialogConfirm;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;

/**
 * 对话框view的基类
 *
 */
public abstract class AbstractDialogBuilder implements JConfirmEvent {


    protected ConfirmDialog confirmDialog;

    protected IDialogConfirm callBack;

    public AbstractDialogBuilder() {
        confirmDialog = new ConfirmDialog();
    }

    /**
     * 设置dialog标题内容
     */
    public void setTitle(String title) {
        confirmDialog.setTitle(title);
    }

    /**
     * 设置dialog确认按钮内容
     */
    public void setConrirm(String confirm) {
        confirmDialog.setConfirm(confirm);
    }

    /**
     * 设置dialog取消按钮内容
     */
    public void setCancel(String cancel) {
        confirmDialog.setCancel(cancel);
    }

    /**
     * 设置dialog确认和取消监听
     */
    public void setEvent() {
        confirmDialog.setEvent(this);
    }


    public void setCallBack (IDialogConfirm callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取dialog
     */
    public abstract ConfirmDialog getConfirmDialog();

    @Override
    public void executeConfirm() {

    }

    @Override
    public void executeCancel() {

    }

    /**
     * Empty default; neither shown subclass overrides it, so a middle press does nothing.
     */
    @Override
    public void executeMiddle() {

    }
}
