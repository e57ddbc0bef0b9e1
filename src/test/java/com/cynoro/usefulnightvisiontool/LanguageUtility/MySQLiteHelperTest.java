/*
 * Checks that MySQLiteHelper's stored language and policy values start at their defaults, take the
 * last value written, and go back to the defaults once deleted.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    /**
     * Robolectric builds a new application for each test, so every test starts from an empty
     * store.
     */
    private final MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());

    @Test
    public void languageStartsEnglishTakesTheLastChangeAndFallsBackWhenDeleted() {
        // 'english' here and 'no' below are the answers when nothing is stored.
        assertEquals("english", helper.GetUserAppLanguageLevel());
        helper.ChangUserAppLanguageLevel("urdu");
        assertEquals("urdu", helper.GetUserAppLanguageLevel());
        helper.DeletUserPreviousAppLanguageLevel();
        assertEquals("english", helper.GetUserAppLanguageLevel());
    }

    @Test
    public void policyStartsNoIsAcceptedAndFallsBackWhenDeleted() {
        assertEquals("no", helper.Check_ka_de_User_Policy_Halath());
        helper.Set_Ka_Cha_User_PrivayPolcy_kabeela_kda();
        assertEquals("yes", helper.Check_ka_de_User_Policy_Halath());
        helper.Privacy_Policy_Makhesheneye_value_khatam_ka();
        assertEquals("no", helper.Check_ka_de_User_Policy_Halath());
    }
}
