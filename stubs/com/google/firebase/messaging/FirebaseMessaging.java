// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// here serves: only the messaging token the app registers at the news backend.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** One token per process, as the real service keeps one per installation. */
    private final String token = "stub-token-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A task that is already complete with the token. */
    public Task<String> getToken() {
        return new Task<String>() {
            @Override
            public Task<String> addOnSuccessListener(OnSuccessListener<? super String> listener) {
                // Called at once on this thread; Play services posts it to the main thread.
                listener.onSuccess(token);
                return this;
            }
        };
    }
}
