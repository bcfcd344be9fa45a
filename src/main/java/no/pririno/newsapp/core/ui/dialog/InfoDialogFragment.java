package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.DialogFragment;

import h.b.c.d_2;

import n.p.c.f_2;
import n.p.c.i_2;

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
    @Override public Dialog l(Bundle savedInstanceState) {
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
            i_2.c(context);
            d_2.a builder = new d_2.a(context);
            AlertController.b params = builder.a;
            params.c = icon;
            params.e = params.a.getText(title);
            params = builder.a;
            params.g = params.a.getText(message);
            DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // k(false, false) runs before the listener. confirmListener is read at click
                    // time, so a listener set after the dialog was built is still notified. When
                    // it is null, nobody is.
                    InfoDialogFragment.this.k(false, false);
                    InfoDialogFragment.OnConfirmListener listener = InfoDialogFragment.this.confirmListener;
                    if (listener != null) {
                        listener.onConfirm();
                    }

                }
            };
            params = builder.a;
            params.h = params.a.getText(buttonYesText);
            params = builder.a;
            params.i = confirmClickListener;
            // 0 means no decline button, so the dialog then shows only the confirm button.
            if (buttonNoText != 0) {
                DialogInterface.OnClickListener declineClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Declining only calls k(false, false); confirmListener is not notified.
                        InfoDialogFragment.this.k(false, false);
                    }
                };
                AlertController.b declineParams = builder.a;
                declineParams.j = declineParams.a.getText(buttonNoText);
                builder.a.k = declineClickListener;
            }

            d_2 dialog = builder.a();
            i_2.d(dialog, "AlertDialog.Builder(cont…     }\n        }.create()");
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

        public Companion(f_2 constructorMarker) {
        }

        /**
         * Every value is a resource id. Pass 0 for buttonNoText or icon to leave that part out.
         * The values are kept in the arguments Bundle and read back in l.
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
