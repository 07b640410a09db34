/*
 * Checks a round is won only when a suggestion equals the word exactly.
 */
package caldaNor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultTest {

    @Test
    public void onlyAnExactMatchWins() {
        ThinkRequest round = new ThinkRequest(null, "test1", "test", "", "sun");
        // "Sun" fails on case, and "sun " fails on its trailing space.
        round.setWords("moon", "Sun", "sun ");
        assertEquals("You're soooo far off!", round.calculateResult());
        round.setWords("moon", "star", "sun");
        assertEquals("Yo you rock! and CaldaNor!", round.calculateResult());
    }
}
