/*
 * Holds one riddle: three clues revealed one at a time and an uppercase answer, where the number
 * of clues revealed so far sets how many points a correct answer earns.
 */
package com.melnero.questions;

public class Question
{
	private boolean firstClueShown, secondClueShown, thirdClueShown;
	private String firstClue, secondClue, thirdClue, rep;

	Question(String firstClue, String secondClue, String thirdClue, String rep)
	{
		firstClueShown = false;
		secondClueShown = false;
		thirdClueShown = false;

		this.firstClue = firstClue;
		this.secondClue = secondClue;
		this.thirdClue = thirdClue;
		this.rep = rep;

		// An answer longer than eight letters, or with any character outside A to Z, prints to
		// stderr and ends the whole process.
		if (rep.length() > 8)
		{
			System.err.println("Reponse : " + rep + " trop longue");
			System.exit(1);
		}
		for (int i = 0; i < rep.length(); i++)
			if (rep.charAt(i) < 'A' || rep.charAt(i) > 'Z')
			{
				System.err.println("Reponse : " + rep + " contient une minuscule");
				System.exit(1);
			}
	}

	/**
	 * Each call reveals the next clue, the first two followed by a line of dots, and after all
	 * three it returns an empty string.
	 */
	public String get_question()
	{
		if (!firstClueShown) {
			firstClueShown = true;
			return firstClue + "\n...";
		} else if (!secondClueShown) {
			secondClueShown = true;
			return secondClue + "\n...";
		} else if (!thirdClueShown) {
			thirdClueShown = true;
			return thirdClue;
		} else
			return "";
	}

	public String get_reponse()
	{
		return rep;
	}

	/**
	 * Points fall with clues seen: 3 until get_question has been called twice, 2 after two calls,
	 * 1 after three or more.
	 */
	public int get_points()
	{
		if (!secondClueShown)
		{
			return 3;
		}
		else if (!thirdClueShown)
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}
}
