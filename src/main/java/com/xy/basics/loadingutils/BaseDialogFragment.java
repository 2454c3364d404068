/*
 * Shows a BaseDialog through the activity's fragment manager. Builder.show inflates the layout and
 * wires the click handlers. It copies the listener lists into a new BaseDialog, hands that dialog
 * to a new fragment through the private dialog field, and shows the fragment. onCreateDialog then
 * returns that ready-made dialog. DialogFragment receives the dialog's cancel and dismiss
 * callbacks itself, so onCancel and onDismiss pass them on to the dialog's own listeners.
 */
package com.xy.basics.loadingutils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.xy.basics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a BaseDialog in the activity's fragments; the dialog is put together by the Builder.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set only by Builder.show before the fragment is shown, and never saved in the instance
     * state, so it is null when the system rebuilds the fragment.
     */
    private BaseDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog == null) {
            // Recreated by the system without its builder: nothing to show.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            // A dialog is still returned because the result is non-null; with
            // setShowsDialog(false) it is not shown.
            return super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface d) {
        super.onCancel(d);
        // Skipped for a fragment rebuilt without its dialog; otherwise each cancel listener runs
        // in the order it was added to the Builder.
        if (dialog != null) {
            for (BaseDialog.OnCancelListener listener : dialog.cancelListeners) {
                listener.onCancel(dialog);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface d) {
        super.onDismiss(d);
        if (dialog != null) {
            for (BaseDialog.OnDismissListener listener : dialog.dismissListeners) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * B is the concrete Builder subclass, so each setter returns it through an unchecked cast and
     * a chain keeps access to the subclass's own setters.
     */
    public static class Builder<B extends BaseDialogFragment.Builder> {

        private final FragmentActivity activity;
        private int layoutId;
        private int animStyle;
        /**
         * Keyed by view id, so a second setOnClickListener for the same id replaces the first.
         */
        private final SparseArray<BaseDialog.OnClickListener> clickListeners = new SparseArray<BaseDialog.OnClickListener>();
        private final List<BaseDialog.OnShowListener> showListeners = new ArrayList<BaseDialog.OnShowListener>();
        private final List<BaseDialog.OnCancelListener> cancelListeners = new ArrayList<BaseDialog.OnCancelListener>();
        private final List<BaseDialog.OnDismissListener> dismissListeners = new ArrayList<BaseDialog.OnDismissListener>();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public B setContentView(int layoutId) {
            this.layoutId = layoutId;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public <V extends View> B setOnClickListener(int viewId, BaseDialog.OnClickListener<V> listener) {
            clickListeners.put(viewId, listener);
            return (B) this;
        }

        public B addOnShowListener(BaseDialog.OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(BaseDialog.OnCancelListener listener) {
            cancelListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(BaseDialog.OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        /**
         * Each call builds a new dialog and a new fragment from the current settings, and adds the
         * fragment under this class's name as its tag.
         */
        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(activity, R.style.login_dialog);
            View content = LayoutInflater.from(activity).inflate(layoutId, null);
            dialog.setContentView(content);
            // 0 leaves the theme's window animations in place.
            if (animStyle != 0) {
                dialog.getWindow().setWindowAnimations(animStyle);
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                final BaseDialog.OnClickListener listener = clickListeners.valueAt(i);
                // findViewById's result is used directly, so each registered id has to exist in
                // the inflated layout. The listener gets the dialog as well as the view, so it can
                // dismiss the dialog.
                content.findViewById(clickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, v);
                    }
                });
            }
            // Copied rather than shared, so listeners added to the Builder after show do not reach
            // this dialog.
            dialog.showListeners.addAll(showListeners);
            dialog.cancelListeners.addAll(cancelListeners);
            dialog.dismissListeners.addAll(dismissListeners);
            BaseDialogFragment fragment = new BaseDialogFragment();
            // Set before show so that onCreateDialog finds it instead of dismissing the fragment.
            fragment.dialog = dialog;
            fragment.show(activity.getSupportFragmentManager(), BaseDialogFragment.class.getName());
            return dialog;
        }
    }
}
