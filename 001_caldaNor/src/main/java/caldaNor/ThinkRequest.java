/*
 * Holds one think round: who it goes to and comes from, the Base64 picture, the word to think of
 * and the three words guessed for it. ProgramControl creates it when a round is started or
 * received and sets its initiator flag. Its methods fill screen items through ProgramControl's
 * ScreenControl and send the request or the guessed words through its Jxa connection. The result
 * methods expect setWords or recievedResponse to have stored the words first; until then the
 * suggested words read "null null null" and the result is the far-off text.
 */
package caldaNor;

import java.io.IOException;

public class ThinkRequest {
	private ProgramControl pc;
	private String to;
	private String from;
	private String pic;
	private String thinkword;
	private String word1;
	private String word2;
	private String word3;
	/**
	 * ProgramControl's sendChatMessage uses this flag to choose whether chat goes to to or to
	 * from.
	 */
	private boolean isInitiator = false;
	
	public ThinkRequest(ProgramControl pc, String to, String from, String pic, String thinkword) {
		this.pc = pc;
		this.to = to;
		this.from = from;
		this.pic = pic;
		this.thinkword = thinkword;
	}
	
	public void confirmRequest() {
		pc.getSc().get_fromUserString().setText(from);
		pc.getSc().getDisplay().setCurrent(pc.getSc().get_recievedChallengeForm());
		// Display takes milliseconds, so this is 2 s of vibration and 3 s of backlight.
		pc.getSc().getDisplay().vibrate(2000);
		pc.getSc().getDisplay().flashBacklight(3000);
	}
	
	public void requestConfirmed() {
		
	}
	
	public void sendThinkRequest() throws IOException {
		pc.getJxa().sendThinkRequest(to, from, pic, thinkword);
	}
	
	public void recievedResponse(String word1, String word2, String word3) {
		setWords(word1, word2, word3);
		
		pc.getSc().get_word1Recieved().setLabel("First word:");
		pc.getSc().get_word1Recieved().setText(word1);
		
		pc.getSc().get_word2Recieved().setLabel("Second word:");
		pc.getSc().get_word2Recieved().setText(word2);
		
		pc.getSc().get_word3Recieved().setLabel("Third word:");
		pc.getSc().get_word3Recieved().setText(word3);
		
		pc.getSc().get_resultRequestString().setText(calculateResult());

	}
	
	public void makeResultForm() {
		String resultTxt = calculateResult();
				
		pc.getSc().get_theWordRecieverString().setText(thinkword);
		pc.getSc().get_suggestedWordsRecieverString().setText(
			word1 + " " + word2 + " " + word3
		);
		
		pc.getSc().get_resultRecieverString().setText(resultTxt);
	}
	
	public void makeEndForm() {
		calculateResult();
			
		pc.getSc().get_initialWordString().setText(thinkword);
		pc.getSc().get_suggestedWordsEndString().setText(
			word1 + " " + word2 + " " + word3
		);
		
	}
	
	public String calculateResult() {
		String resultTxt = "";

		// Matching is exact and case-sensitive; for thinkword "sun" and words "moon", "sun",
		// "sky", the second equals it, so the success text is returned.
		if(!thinkword.equals(word1) && !thinkword.equals(word2) && !thinkword.equals(word3)) {
			resultTxt = "You're soooo far off!";
		}
		else {
			resultTxt = "Yo you rock! and CaldaNor!";
		}
		return resultTxt;
	}
	
	public void sendWords() throws IOException {	
		// Passes from and to in the reverse order of sendThinkRequest.
		pc.getJxa().sendThinkRespond(from, to, word1, word2, word3);
	}
	
	public void isInitiator(boolean is) {
		this.isInitiator = is;
	}
	
	public boolean isInitiator() {
		return this.isInitiator;
	}
	
	public void setWords(String word1, String word2, String word3) {
		this.word1 = word1;
		this.word2 = word2;
		this.word3 = word3;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public String getPic() {
		return pic;
	}

	public String getThinkWord() {
		return thinkword;
	}

	public String getWord1() {
		return word1;
	}

	public String getWord2() {
		return word2;
	}

	public String getWord3() {
		return word3;
	}
}
