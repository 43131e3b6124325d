/*
 * Static helpers: toasts that replace one another, a network check, and the choice of question
 * list by the country_code resource.
 */
package com.melnero;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.melnero.questions.Question;
import com.melnero.questions.Questions;
import com.melnero.questions.QuestionsEn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class Toolbox {

    /**
     * Last toast shown, kept so that the next call can cancel it before showing its own.
     */
    private static Toast toast;

    public static void displayToast(Context context, String text, @ToastDuration int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public static void displayToast(Context context, String text) {
        displayToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * True when an active network exists and is connected or connecting. False when there is no
     * active network.
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static ArrayList<Question> getQuestions(Context context) {
        ArrayList<Question> questions;
        // Only the English country code picks QuestionsEn; every other code, French included, gets
        // Questions.
        if (context.getString(R.string.country_code).equals(Constantes.COUNTRY_CODE_EN)) {
            questions = QuestionsEn.get_array_questions();
        } else {
            questions = Questions.get_array_questions();
        }
        return questions;
    }

    /**
     * A source-only marker for the duration argument. It lists no allowed values, so it constrains
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ToastDuration {
    }
}
