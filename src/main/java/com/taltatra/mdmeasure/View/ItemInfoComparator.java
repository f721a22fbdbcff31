/*
 * Orders pager items by ascending position: compareItems returns lhs.position minus rhs.position,
 * so items at 2 and 5 give -3 and 2 sorts first.
 */
package com.taltatra.mdmeasure.View;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator
{

    ItemInfoComparator()
    {
    }

    public int compare(Object lhs, Object rhs)
    {
        return compareItems(
                (VerticalViewPager.ItemInfo) lhs,
                (VerticalViewPager.ItemInfo) rhs);
    }

    public int compareItems(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs)
    {
        return lhs.position - rhs.position;
    }
}
