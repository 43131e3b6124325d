package com.melnero;

public class Constantes {

    // Codes des pays
    public static final String COUNTRY_CODE_EN = "en";
    public static final String COUNTRY_CODE_FR = "fr";

    public static final int BONUS_POINTS_PREMIUM = 150;
    /**
     * Points deducted each time a letter is bought through the help dialog in Game.
     */
    public static final int COUT_LETTRE = 5;
    public static final int POINTS_INITIAUX = 20;
}
