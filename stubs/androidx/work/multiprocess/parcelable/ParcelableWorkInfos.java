// Stand-in for androidx.work.multiprocess.parcelable.ParcelableWorkInfos (work-multiprocess, not
// served here): only the constructor and the parcel writing the app uses.
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Data;
import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of WorkInfo that can be written to a parcel.
 */
public class ParcelableWorkInfos implements Parcelable {
    private final List<WorkInfo> mInfos;

    public ParcelableWorkInfos(List<WorkInfo> infos) {
        mInfos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the count, then each info's id, state, output, tags, progress and run attempts. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Unlike the library, which writes a typed array of ParcelableWorkInfo, this writes no
        // non-null marker before each entry.
        parcel.writeInt(mInfos.size());
        for (WorkInfo info : mInfos) {
            parcel.writeString(info.getId().toString());
            parcel.writeInt(info.getState().ordinal());
            parcel.writeByteArray(Data.toByteArrayInternal(info.getOutputData()));
            parcel.writeStringList(new ArrayList<>(info.getTags()));
            parcel.writeByteArray(Data.toByteArrayInternal(info.getProgress()));
            parcel.writeInt(info.getRunAttemptCount());
        }
    }
}
