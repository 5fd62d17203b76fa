/*
 * Parcelable.Creator that lets Android's parceling rebuild CropView.SavedState objects from a
 * Parcel and allocate typed arrays of them.
 */
package app.crop.animation;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantavik.lib_module.widget.CropView;

public final class SavedStateCreator implements Parcelable.Creator<CropView.SavedState> {

    @Override
    public CropView.SavedState createFromParcel(Parcel in) {
        return new CropView.SavedState(in, null);
    }

    @Override
    public CropView.SavedState[] newArray(int size) {
        return new CropView.SavedState[size];
    }

}
