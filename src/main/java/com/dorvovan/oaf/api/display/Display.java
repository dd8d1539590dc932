/*
 * Reader screen interface that clears it or shows several lines at once.
 */
package com.dorvovan.oaf.api.display;

/**
 * The reader screen.
 */
public interface Display {
    void clearSceen();

    void displayOnMultiLine(DisPlayContentList list);
}
