/*
 * Checks the full description built from gender and birthday: age, gender label and star sign
 * joined by " | ", and an empty text for an unrecognised gender code.
 */
package com.elreria.android.hey.modle;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeyUserInfoTest {

    /**
     * Formats the birthday as yyyy-MM-dd, the string form set on the user before asking for the
     * description.
     */
    static String described(String gender, Calendar birthday) {
        HeyUserInfo user = new HeyUserInfo();
        user.setGender(gender);
        user.setBirthday(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime()));
        return user.getFullDescreption();
    }

    @Test
    public void ageAndSignFromTheBirthday() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        birthday.set(Calendar.MONTH, Calendar.MARCH);
        birthday.set(Calendar.DAY_OF_MONTH, 21);
        Calendar today = Calendar.getInstance();
        // Age is 19 if this year's March 21 is still ahead of today, else 20; sameYear moves the
        // birthday into the current year for that comparison.
        int age = today.before(sameYear(birthday, today)) ? 19 : 20;
        assertEquals(age + "岁 | 女 | 白羊座", described("F", birthday));
        // March 20 sits on the other side of a sign boundary from March 21, so the third part
        // changes while age and gender stay.
        birthday.set(Calendar.DAY_OF_MONTH, 20);
        assertEquals("双鱼座", described("M", birthday).split(" \\| ")[2]);
        birthday.set(Calendar.MONTH, Calendar.DECEMBER);
        birthday.set(Calendar.DAY_OF_MONTH, 25);
        assertEquals("摩羯座", described("M", birthday).split(" \\| ")[2]);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.add(Calendar.YEAR, -30);
        // A birthday 30 years ago tomorrow has not come round yet this year, so the age is one
        // less: 29.
        assertEquals("29岁", described("M", tomorrow).split(" \\| ")[0]);
        // Gender code B gives an empty description rather than a partial one.
        assertEquals("", described("B", birthday));
    }

    static Calendar sameYear(Calendar date, Calendar year) {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.YEAR, year.get(Calendar.YEAR));
        return c;
    }
}
