/*
 * Scrolls the activity's list to the first row of the chosen letter; a letter with no rows leaves
 * the list where it is.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

class SideBarListener implements SideBar.LetterSelectListener {

    final SortListViewMainActivity activity;

    SideBarListener(SortListViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // The letter's character code is the section value the adapter compares against.
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
