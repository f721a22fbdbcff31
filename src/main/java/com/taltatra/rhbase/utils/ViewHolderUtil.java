/*
 * Caches child-view lookups on a parent view by storing a SparseArray keyed by view id in the
 * parent's tag.
 */
package com.taltatra.rhbase.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or already this SparseArray, because any other tag object fails
        // this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A cached null is treated as a miss, so an id that does not exist is searched for again
        // on each call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    // 将ViewHolder作为View的一个tag，并用key来区分相应的哪一个view。
}
