/*
 * Base for permission-gated actions that shows a top message dialog while any requested permission
 * is still missing, and closes it when the action completes. Subclasses supply the dialog text,
 * callers invoke onRequestPermissionStart before requesting, and onComplete dismisses the dialog.
 */
package org.dormeza.wzmetro.ckfw.action;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.common.action.AbstractAction1;
import com.android.common.manager.ActivityManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.ui.component.dialog.TopMessageDialog;

public abstract class APermissionAction<T> extends AbstractAction1<T> {

    /**
     * Built once per action against whichever activity is on top of the task at construction, so
     * the dialog stays tied to that activity.
     */
    private TopMessageDialog topMessageDialog = new TopMessageDialog(ActivityManager.getInstance().getTaskTopActivity());
    public APermissionAction() {

    }

    public void onRequestPermissionStart(String[] permission) {
        List<String> resultPermission = new ArrayList<>();
        for (String item : permission) {
            if (ActivityCompat.checkSelfPermission(ActivityManager.getInstance().getTaskTopActivity(), item) != PackageManager.PERMISSION_GRANTED) {
                resultPermission.add(item);
            }
        }
        // When every permission is already granted, nothing needs explaining and no dialog
        // appears.
        if (resultPermission.size() == 0) {
            return;
        }
        // The showing check keeps repeated calls from reopening the dialog.
        if (topMessageDialog != null && !topMessageDialog.isShowing()) {
            topMessageDialog.setMessage(getPermissionMessage());
            topMessageDialog.show();
        }
    }

    protected abstract String getPermissionMessage();

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {
        if (topMessageDialog != null && topMessageDialog.isShowing()) {
            topMessageDialog.dismiss();
        }
    }
}
