/*
 * Holds an ArrayList of photo info plus a count, which nothing here ties to the list's size.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.HeyPhotoInfo;
import java.util.ArrayList;

public class HeyPhotoResult {
    private ArrayList<HeyPhotoInfo> data;
    private int count;

    public ArrayList<HeyPhotoInfo> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
