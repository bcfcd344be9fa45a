/*
 * Click handler that opens notification settings through the NotificationUtil held by a
 * TopicsSettingsFragment, passing that fragment's activity.
 */
package soldator.ui;

import android.view.View;

import app.news.core.push.NotificationUtil;
import no.pririno.newsapp.soldator.TopicsSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    public final TopicsSettingsFragment fragment;

    public NotificationSettingsClickListener(TopicsSettingsFragment topicsSettingsFragment) {
        this.fragment = topicsSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so the field only has to be set before the first click, not when
        // this listener is built.
        NotificationUtil notificationUtil = this.fragment.notificationUtil;
        if (notificationUtil != null) {
            notificationUtil.openNotificationSettings(this.fragment.getActivity());
        } else {
            // An unset field ends in Kotlin's UninitializedPropertyAccessException, which is
            // thrown here.
            Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
            throw null;
        }
    }
}
