/*
 * Shows an AlertDialog whose rows are the Parcelable array stored under "items" in the fragment
 * arguments, titled with the "title" resource id, and hands the tapped element to itemListener.
 * onCreateDialog reads the arguments, builds an ArrayAdapter over that array and attaches one
 * click listener that dismisses the dialog and then forwards the element at the tapped position.
 */
package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog displaying list of provided items
 */
public final class ListDialogFragment<T> extends DialogFragment {

    /**
     * T must be the runtime type of the stored items, because the selected element is cast to T
     * before it is delivered.
     */
    public ListDialogFragment.OnItemSelectedListener<T> itemListener;
    public static final ListDialogFragment.Companion Companion = new ListDialogFragment.Companion(null);


    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments, a missing title or missing items fail at once with
        // IllegalArgumentException; icon is optional and falls back to 0.
        if (getArguments() == null || !(getArguments().get("title") != null) || !(getArguments().get("items") != null)) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        } else {
            int title = getArguments().getInt("title");
            int icon = getArguments().getInt("icon", 0);
            Object[] items = getArguments().getParcelableArray("items");
            Intrinsics.checkNotNull(items);
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(icon);
            builder.setTitle(title);
            Context adapterContext = this.getContext();
            Intrinsics.checkNotNull(adapterContext);
            // simple_list_item_1 shows each element as one line of text, and adapter positions are
            // the same as indices into items.
            ArrayAdapter adapter = new ArrayAdapter(adapterContext, android.R.layout.simple_list_item_1, items);

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // dismiss() runs before the listener. itemListener is read at click
                    // time, and when it is null the selection is dropped.
                    ListDialogFragment.this.dismiss();
                    ListDialogFragment.OnItemSelectedListener<T> listener = ListDialogFragment.this.itemListener;
                    if (listener != null) {
                        // which is the tapped row position, so tapping the third row delivers
                        // items[2].
                        listener.onItemSelected((T) items[which]);
                    }
                }
            };

            builder.setAdapter(adapter, clickListener);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont…                .create()");
            return dialog;
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Companion object for ListDialogFragment
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    /**
     * Response is passed back as generic with this interface
     *
     */
    public interface OnItemSelectedListener<T> {

        void onItemSelected(T param);
    }
}
