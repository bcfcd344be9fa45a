/*
 * Launches the reader app chosen in a list dialog through the navigator's install check. The
 * selected item must be a ReaderItem, because the cast throws ClassCastException for anything
 * else.
 */
package app.navigation;

import no.pririno.newsapp.core.ui.dialog.ListDialogFragment;

import app.news.main.common.util.ReaderAppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderSelectionListener implements ListDialogFragment.OnItemSelectedListener {
    public final MainNavigator navigator;

    @Override 
    public void onItemSelected(Object obj) {
        ReaderAppUtils.ReaderItem readerItem = (ReaderAppUtils.ReaderItem) obj;
        Intrinsics.checkNotNullParameter(readerItem, "selected");
        this.navigator.launchReaderApp(readerItem.packageName);
    }

    public ReaderSelectionListener(MainNavigator mainNavigator) {
        this.navigator = mainNavigator;
    }
}
