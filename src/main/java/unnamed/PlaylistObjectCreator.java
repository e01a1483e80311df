/*
 * Rebuilds PlaylistObject instances from a Parcel through the PlaylistObject(Parcel) constructor
 * for the Parcelable framework. newArray returns n null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenletra.floatingviewer.model.PlaylistObject;

public final class PlaylistObjectCreator
implements Parcelable.Creator<PlaylistObject> {
    @Override
    public final PlaylistObject createFromParcel(Parcel parcel) {
        return new PlaylistObject(parcel);
    }

    @Override
    public final PlaylistObject[] newArray(int n) {
        return new PlaylistObject[n];
    }
}
