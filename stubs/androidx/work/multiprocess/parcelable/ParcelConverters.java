// Stand-in for androidx.work.multiprocess.parcelable.ParcelConverters (work-multiprocess, not served
// here): only marshall, the member the app calls.
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Converts parcelables to bytes.
 */
public final class ParcelConverters {
    private ParcelConverters() {
    }

    /** The bytes of parcelable written to a parcel. */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
