/*
 * Callback for reporting which index the user selected.
 */
package com.elreria.android.hey.ui.im;

interface PositionCallback {
    void onIndexSelected(int position);
}
