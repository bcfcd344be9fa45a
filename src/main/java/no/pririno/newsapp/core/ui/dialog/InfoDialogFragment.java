package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog with title, message and optional icon. User can press the confirm button or the optional decline button.
 * Use it with a supplied listener to get the response
 * <p>
 * Must be instantiated using companion object
 */
public final class InfoDialogFragment extends DialogFragment {

    /**
     * Can be supplied to receive the response
     */
    public InfoDialogFragment.OnConfirmListener confirmListener;
    public static final InfoDialogFragment.Companion Companion = new InfoDialogFragment.Companion(null);

    /**
     * title, message and button_yes_text must be present, or IllegalArgumentException is thrown.
     * newInstance always writes them. icon and button_no_text are read as 0 when absent.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null || !(getArguments().get("title") != null) || !(getArguments().get("message") != null) ||
            !(getArguments().get("button_yes_text") != null)) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        } else {
            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon", 0);
            int message = getArguments().getInt("message");
            int buttonYesText = getArguments().getInt("button_yes_text");
            int buttonNoText = getArguments().getInt("button_no_text", 0);
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(icon);
            builder.setTitle(title);
            builder.setMessage(message);
            DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // dismiss() runs before the listener. confirmListener is read at click
                    // time, so a listener set after the dialog was built is still notified. When
                    // it is null, nobody is.
                    InfoDialogFragment.this.dismiss();
                    InfoDialogFragment.OnConfirmListener listener = InfoDialogFragment.this.confirmListener;
                    if (listener != null) {
                        listener.onConfirm();
                    }

                }
            };
            builder.setPositiveButton(buttonYesText, confirmClickListener);
            // 0 means no decline button, so the dialog then shows only the confirm button.
            if (buttonNoText != 0) {
                DialogInterface.OnClickListener declineClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Declining only calls dismiss(); confirmListener is not notified.
                        InfoDialogFragment.this.dismiss();
                    }
                };
                builder.setNegativeButton(buttonNoText, declineClickListener);
            }

            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont…     }\n        }.create()");
            return dialog;
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Companion object for InfoDialogFragment
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Every value is a resource id. Pass 0 for buttonNoText or icon to leave that part out.
         * The values are kept in the arguments Bundle and read back in onCreateDialog.
         */
        public final InfoDialogFragment newInstance(
            int title, int message, int buttonYesText, int buttonNoText, int icon) {
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("icon", icon);
            args.putInt("message", message);
            args.putInt("button_yes_text", buttonYesText);
            args.putInt("button_no_text", buttonNoText);
            infoDialogFragment.setArguments(args);
            return infoDialogFragment;
        }
    }



    /**
     * Notified when the user presses the confirm button
     *
     */
    public interface OnConfirmListener {

        void onConfirm();
    }
}
