/*
 * Orders SortModel entries by sort letter: "@" comes before every other letter, "#" comes after
 * every other letter, and the rest follow plain string order.
 */
package com.example.huihui.sortlistview;

import java.util.Comparator;

public final class PinyinComparator implements Comparator<SortModel> {
    @Override
    public final int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        }
        // Checked before the plain comparison because both "@" and "#" sort below "A" in string
        // order, so "#" would otherwise end up first.
        if (o1.getSortLetter().equals("@")
                || o2.getSortLetter().equals("#")) {
            return -1;
        } else if (o1.getSortLetter().equals("#")
                || o2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
