/*
 * Reads the MatrimonyProfile extra from an intent with a class-checked lookup, returning null when
 * it is absent.
 */
package app.matrimony.extras;

import android.content.Intent;

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;

public final class MatrimonyProfileExtras {
    public static Object getMatrimonyProfile(Intent intent) {
        return intent.getParcelableExtra("matrimony_profile_extra", MatrimonyProfile.class);
    }
}
