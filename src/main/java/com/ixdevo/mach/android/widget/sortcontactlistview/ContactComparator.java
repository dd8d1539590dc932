/*
 * Orders contacts by catalog only, with "@" first, "#" last and other catalogs by
 * String.compareTo.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import java.util.Comparator;

public class ContactComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareContacts((ContactItem) lhs, (ContactItem) rhs);
    }

    public int compareContacts(ContactItem lhs, ContactItem rhs) {
        // "@" sorts first, "#" sorts last
        if (lhs.getCatalog().equals(rhs.getCatalog())) {
            // Equal catalogs compare as 0, so the stable Collections.sort keeps load order within
            // a group.
            return 0;
        } else if (lhs.getCatalog().equals("@") || rhs.getCatalog().equals("#")) {
            return -1;
        } else if (lhs.getCatalog().equals("#") || rhs.getCatalog().equals("@")) {
            return 1;
        } else {
            // Example: "B" against "D" gives a negative result.
            return lhs.getCatalog().compareTo(rhs.getCatalog());
        }
    }
}
