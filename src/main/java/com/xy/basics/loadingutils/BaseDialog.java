/*
 * A Dialog whose listeners receive the BaseDialog itself rather than a DialogInterface.
 * BaseDialogFragment.Builder fills its show, cancel and dismiss lists. Only the show listeners
 * fire here, through the one platform show listener set in the constructor; BaseDialogFragment
 * walks the cancel and dismiss lists.
 */
package com.xy.basics.loadingutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog built by BaseDialogFragment.Builder, whose listeners receive the dialog itself.
 */
public class BaseDialog extends Dialog {

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Package-private so the Builder can fill these lists and the fragment can walk them; each
     * list fires in the order its listeners were added.
     */
    final List<OnShowListener> showListeners = new ArrayList<OnShowListener>();
    final List<OnCancelListener> cancelListeners = new ArrayList<OnCancelListener>();
    final List<OnDismissListener> dismissListeners = new ArrayList<OnDismissListener>();

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Calling setOnShowListener again on this dialog would replace this relay, and the
        // listeners in showListeners would no longer be called.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                for (OnShowListener listener : showListeners) {
                    listener.onShow(BaseDialog.this);
                }
            }
        });
    }
}
