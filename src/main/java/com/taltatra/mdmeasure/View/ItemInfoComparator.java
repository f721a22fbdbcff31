package com.taltatra.mdmeasure.View;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator
{

    ItemInfoComparator()
    {
    }

    public int compare(Object obj, Object obj1)
    {
        return compareItems(
                (com.taltatra.mdmeasure.View.VerticalViewPager.ItemInfo) obj,
                (com.taltatra.mdmeasure.View.VerticalViewPager.ItemInfo) obj1);
    }

    public int compareItems(VerticalViewPager.ItemInfo iteminfo, VerticalViewPager.ItemInfo iteminfo1)
    {
        // Sorts pages by ascending position. For example, positions 2 and 5 give -3, so 2 sorts
        // first.
        return iteminfo.position - iteminfo1.position;
    }
}
