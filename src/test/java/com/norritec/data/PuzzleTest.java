/*
 * Unit tests of Puzzle without any screen. Each builds a board at a level, fills it through the
 * debug patterns, SetPuzzle or direct writes into the live array GetPuzzle returns, then checks
 * the cells and the counters a swipe leaves. The helpers copy out one row or column and count the
 * non-empty cells, with E for an empty cell.
 */
package com.norritec.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The board's rules, apart from the screen. */
public class PuzzleTest {
    private static final int E = -1;

    private static int[] row(Puzzle p, int r) {
        // clone gives a snapshot, so later swipes cannot change what the assertion compares.
        return p.GetPuzzle()[r].clone();
    }

    private static int[] column(Puzzle p, int c) {
        int[] column = new int[5];
        for (int r = 0; r < 5; r++) {
            column[r] = p.GetPuzzle()[r][c];
        }
        return column;
    }

    private static int tiles(Puzzle p) {
        int count = 0;
        for (int[] row : p.GetPuzzle()) {
            for (int value : row) {
                count += value == E ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    public void tilesSlideAndMergeOnceNearestTheSideFirstInEveryDirection() {
        Puzzle p = new Puzzle(1);
        p.Generate_Left1();
        p.MoveToLeft_Handler();
        assertArrayEquals(new int[] { 4, 2, E, E, E }, row(p, 0));
        assertArrayEquals(new int[] { 4, 4, E, E, E }, row(p, 1));
        assertArrayEquals(new int[] { 8, 16, E, E, E }, row(p, 2));
        // Score adds each merged value: 4 in row 0, 4 + 4 in row 1, and 8 + 16 in row 2, for 36.
        assertEquals(36, p.Get_ScoreDelte_AfterSwipe());
        // Every merge counts one and every tile that lands in another position counts one: rows 0
        // to 4 give 2, 3, 3, 1 and 2, for 11.
        assertEquals(11, p.Get_MoveCount_AfterSwipe());
        assertTrue(p.GetCombineArray()[2][1]);
        // The third 2 of row 0 arrives after the first pair became 4, so it only slides; its cell
        // ends unmerged and the row reads 4 then 2.
        assertFalse(p.GetCombineArray()[0][1]);

        // The other patterns are PATTERN1 placed through Cell for that side, so each swipe must
        // give the same lines turned toward its edge, with the same score and counts.
        p.Generate_Right1();
        p.MoveToRight_Handler();
        assertArrayEquals(new int[] { E, E, E, 2, 4 }, row(p, 0));
        assertArrayEquals(new int[] { E, E, E, 16, 8 }, row(p, 2));
        assertEquals(36, p.Get_ScoreDelte_AfterSwipe());
        assertTrue(p.GetCombineArray()[2][3]);

        p.Generate_Top1();
        p.MoveToTop_Handler();
        assertArrayEquals(new int[] { 8, 16, E, E, E }, column(p, 2));
        assertEquals(11, p.Get_MoveCount_AfterSwipe());
        assertTrue(p.GetCombineArray()[1][2]);

        p.Generate_Bottom1();
        p.MoveToBottom_Handler();
        assertArrayEquals(new int[] { E, E, E, 2, 4 }, column(p, 0));
        assertArrayEquals(new int[] { E, E, E, 16, 8 }, column(p, 2));
        assertTrue(p.GetCombineArray()[3][2]);
    }

    @Test
    public void aSwipeThatMovesNothingCountsNothing() {
        Puzzle p = new Puzzle(1);
        p.SetPuzzle(new int[][] { { 2, 4, E, E, E }, { 8, E, E, E, E }, { E, E, E, E, E }, { 2, 4, 2, E, E },
                { E, E, E, E, E } });
        // Every row is already packed to the left with no equal neighbours, so nothing moves,
        // merges or scores.
        p.MoveToLeft_Handler();
        assertEquals(0, p.Get_MoveCount_AfterSwipe());
        assertEquals(0, p.Get_ScoreDelte_AfterSwipe());
        assertArrayEquals(new int[] { 2, 4, 2, E, E }, row(p, 3));
    }

    @Test
    public void winAtTheLevelsGoalAndGameOverOnlyWhenNoMoveIsLeft() {
        Puzzle p = new Puzzle(2);
        assertEquals(4096, Puzzle.GetMaxNumber_ByLevel(2));
        assertEquals(65536, Puzzle.GetMaxNumber_ByLevel(6));
        // At level 2 the goal is 4096; two 2048 tiles sit in row 0, and the left swipe merges them
        // into the goal.
        p.Generate_finish();
        assertFalse(p.IsWin());
        p.MoveToLeft_Handler();
        assertTrue(p.IsWin());

        p.Generate_gameover();
        assertTrue(p.IsGameOver());
        int[][] board = p.GetPuzzle();
        // Copying the cell above into [4][3] makes a vertical equal pair, found when [3][3] is
        // compared with the cell below it; writes through board change p directly.
        board[4][3] = board[3][3];
        assertFalse(p.IsGameOver());
        // An empty cell alone is enough to end the game-over state.
        board[4][3] = E;
        assertFalse(p.IsGameOver());
    }

    @Test
    public void aLevelStartsFromThePreviousGoalTile() {
        Puzzle first = new Puzzle(1);
        // Level 1 places no starting tile, so the board stays empty.
        first.PutLevelValue(1);
        assertEquals(0, tiles(first));

        Puzzle third = new Puzzle(3);
        // Level 3 starts with the level 2 goal, 4096, in a random cell; Random_value then fills
        // only empty cells, so the total is 3.
        third.PutLevelValue(3);
        third.Random_value(2);
        assertEquals(3, tiles(third));
        int goalTiles = 0;
        for (int[] row : third.GetPuzzle()) {
            for (int value : row) {
                goalTiles += value == 4096 ? 1 : 0;
                assertTrue(value == E || value == 2 || value == 4 || value == 4096);
            }
        }
        assertEquals(1, goalTiles);
    }

    @Test
    public void theUndoneTileComesBackUnlessItsCellIsTaken() {
        Puzzle p = new Puzzle(1);
        // Index 7 is row 7 / 5 = 1, column 7 % 5 = 2; on an empty board it is free, so the
        // recorded 4 goes there.
        p.Random_value_withUndo(7, 4);
        assertEquals(4, p.GetPuzzle()[1][2]);
        assertEquals(7, p.GetRandomIndex());
        assertEquals(4, p.Get_Random_value());

        // Cell 7 is now taken, so a random tile goes to another empty cell and the 4 stays put.
        p.Random_value_withUndo(7, 2);
        assertEquals(4, p.GetPuzzle()[1][2]);
        assertEquals(2, tiles(p));
        assertTrue(p.GetRandomIndex() != 7);

        p.Generate_gameover();
        // The checkerboard fills every cell, so Random_value finds no empty cell and sets the
        // index to -1.
        p.Random_value(1);
        assertEquals(-1, p.GetRandomIndex());
    }
}
