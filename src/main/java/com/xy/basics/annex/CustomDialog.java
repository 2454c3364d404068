/*
 * Builds a two-button confirmation dialog: the Builder collects a message, two button captions and
 * an optional action, then createTwoButtonDialog inflates custom_dialog into a CustomDialog and
 * wires both buttons. The dialog is returned unshown, so the caller must call show on it.
 */
package com.xy.basics.annex;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.basics.R;

/**
 * A question with two buttons; either button closes it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every dialog uses the login_dialog style, whichever builder made it.
        super(context, R.style.login_dialog);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Only the positive button carries a caller action; the negative button has no listener
         * field and can only close the dialog.
         */
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button that goes on; the listener runs before the dialog closes.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeText = text;
            return this;
        }

        public Dialog createTwoButtonDialog() {
            // A new dialog is made on each call, so one Builder can make several dialogs with the
            // same texts.
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.custom_dialog);
            ((TextView) dialog.findViewById(R.id.custom_dialog_message)).setText(message);
            Button positive = (Button) dialog.findViewById(R.id.custom_dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    // Dismissing after the listener lets the listener still read the dialog's
                    // views; if the listener throws, the dialog stays open.
                    dialog.dismiss();
                }
            });
            Button negative = (Button) dialog.findViewById(R.id.custom_dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
