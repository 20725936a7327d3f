/*
 * Groups tag lists about a user's viewers into total, female and male, and each list is null until
 * its setter runs. The class travels inside HeyUserInfo by Java serialization, so serialVersionUID
 * must stay fixed for serialized copies to read back.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.ArrayList;

// viewers  tags of all viewer,include male , female
public class HeyViewerTagInfo  implements Serializable {
    private static final long serialVersionUID = 6600591116955480886L;
    private ArrayList<HeyTagInfo> total;
    private ArrayList<HeyTagInfo> female;
    private ArrayList<HeyTagInfo> male;

    public ArrayList<HeyTagInfo> getTotal() {
        return total;
    }

    public void setTotal(ArrayList<HeyTagInfo> total) {
        this.total = total;
    }

    public ArrayList<HeyTagInfo> getFemale() {
        return female;
    }

    public void setFemale(ArrayList<HeyTagInfo> female) {
        this.female = female;
    }

    public ArrayList<HeyTagInfo> getMale() {
        return male;
    }

    public void setMale(ArrayList<HeyTagInfo> male) {
        this.male = male;
    }
}
