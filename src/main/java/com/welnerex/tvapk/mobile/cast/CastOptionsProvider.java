/*
 * Supplies the Cast framework with its options when the framework initialises. Only the receiver
 * application id is set; everything else keeps the builder defaults.
 */
package com.welnerex.tvapk.mobile.cast;

import android.content.Context;

import java.util.List;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

/**
 * Cast settings, named in the manifest: the players cast HLS and MP4 addresses, which Google's
 * Default Media Receiver plays, so no receiver application of our own is needed.
 */
public class CastOptionsProvider implements OptionsProvider {

    /**
     * Google's Default Media Receiver application.
     */
    private static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    @Override
    public CastOptions getCastOptions(Context context) {
        // The framework calls this, not app code. The context is unused because nothing here reads
        // resources.
        return new CastOptions.Builder()
                .setReceiverApplicationId(DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null adds no session providers beyond the Cast one.
        return null;
    }
}
