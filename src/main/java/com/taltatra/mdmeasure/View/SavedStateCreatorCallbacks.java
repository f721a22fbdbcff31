/*
 * Builds VerticalViewPager.SavedState objects for the support parcelable creator: createFromParcel
 * reads one state from the parcel with the given class loader, and newArray returns an empty typed
 * array of the requested size. The untyped methods only delegate to the typed ones.
 */
package com.taltatra.mdmeasure.View;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreatorCallbacks implements ParcelableCompatCreatorCallbacks
{

    SavedStateCreatorCallbacks()
    {
    }

    public Object createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return createSavedState(parcel, classloader);
    }

    public Object[] newArray(int size)
    {
        return createSavedStateArray(size);
    }

    public VerticalViewPager.SavedState createSavedState(
            Parcel parcel, ClassLoader classloader)
    {
        return new VerticalViewPager.SavedState(
                parcel, classloader);
    }

    public VerticalViewPager.SavedState[] createSavedStateArray(
            int size)
    {
        return new VerticalViewPager.SavedState[size];
    }
}
