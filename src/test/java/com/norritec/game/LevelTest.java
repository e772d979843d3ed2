/*
 * Checks the level picker ActivityLevel. Levels up to the highest one reached show their own
 * drawable and later ones a lock. Tapping a locked level starts nothing, while an open one starts
 * ActivityGame with the level number. The mode icons switch between practice and challenge, and
 * each mode keeps its own highest level.
 */
package com.norritec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.norritec.AppBase;
import com.norritec.data.GameData;
import com.norritec.number2048.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelTest extends AppBase {

    /**
     * Resource id the ImageView's drawable was created from, so icons are compared as R.drawable
     * ids.
     */
    private static int image(ActivityLevel picker, int id) {
        return shadowOf(((ImageView) picker.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockedLevelsAreIgnoredAndAnOpenOneStartsTheGame() {
        app.Init(app);
        app.Set_LastHighestlevel(app, 3);
        ActivityLevel picker = Robolectric.buildActivity(ActivityLevel.class).setup().get();
        assertEquals(R.drawable.level3, image(picker, R.id.iv3));
        assertEquals(R.drawable.level_lock, image(picker, R.id.iv4));
        assertEquals(R.drawable.level_lock, image(picker, R.id.iv6));

        // Level 5 lies above the highest reached level 3, so the click starts no activity.
        picker.findViewById(R.id.iv5).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        picker.findViewById(R.id.iv2).performClick();
        Intent game = shadowOf(picker).getNextStartedActivity();
        assertEquals(2, game.getIntExtra("LEVEL", 0));
        // Built from the picker's own intent, the game shows level 2 in its title.
        ActivityGame screen = Robolectric.buildActivity(ActivityGame.class, game).setup().get();
        assertEquals("Level 2 : 4096", text(screen, R.id.tv_level));

        back(picker);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void challengeSwitchShowsThatModesLevelsAndText() {
        app.Init(app);
        app.Set_LastHighestlevel(app, 3);
        ActivityLevel picker = Robolectric.buildActivity(ActivityLevel.class).setup().get();
        assertEquals(R.drawable.icon_practice_on, image(picker, R.id.iv_practice));

        // Challenge keeps its own highest level, so level 2 shows a lock there while practice has
        // reached 3; switching back to practice shows level2 again.
        picker.findViewById(R.id.iv_challenge).performClick();
        assertEquals(GameData.GAME_MODE.MODE_CHALLENGE, app.Get_GameModeType());
        assertEquals(R.drawable.icon_practice_off, image(picker, R.id.iv_practice));
        assertEquals(R.drawable.icon_challenge_on, image(picker, R.id.iv_challenge));
        assertEquals(R.drawable.level_lock, image(picker, R.id.iv2));
        assertEquals("No undo function\r\nNo save game function", text(picker, R.id.tv_desc));

        picker.findViewById(R.id.iv_practice).performClick();
        assertEquals(R.drawable.level2, image(picker, R.id.iv2));
    }
}
