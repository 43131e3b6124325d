/*
 * Shows the premium offer, filling its labels with the number of questions still ahead and the
 * bonus points that come with premium. The buy and restore buttons hand off to PremiumBilling.
 * While resumed, the activity is PremiumBilling's only listener: it closes when a purchase
 * succeeds and shows a toast when there is nothing to restore. It also closes at once if the user
 * is already premium.
 */
package com.melnero.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnero.Constantes;
import com.melnero.Memory;
import com.melnero.R;
import com.melnero.Toolbox;

@Deprecated
public class PDVPremiumActivity extends Activity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PDVPremiumActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdvpremium);

        TextView premiumLabelSuppressionPubText = findViewById(R.id.activity_pdvpremium_suppression_pub_text);
        TextView premiumLabelBonusText = findViewById(R.id.activity_pdvpremium_bonus_points_text);
        View acheterBtn = findViewById(R.id.activity_pdvpremium_acheter_button);
        View restaurerBtn = findViewById(R.id.activity_pdvpremium_restaurer_button);

        Memory memory = new Memory(this);
        // Remaining questions are the total question count minus the current question number. For
        // example, 50 questions with 12 as the current one displays 38.
        int questionsRestantes = Toolbox.getQuestions(this).size() - memory.loadNumQuestionEnCours();
        premiumLabelSuppressionPubText.setText(getString(R.string.pdv_premium_suppression_pub, questionsRestantes));
        premiumLabelBonusText.setText(getString(R.string.pdv_premium_bonus_points, Constantes.BONUS_POINTS_PREMIUM));

        acheterBtn.setOnClickListener(v -> PremiumBilling.requestPremiumProduct(this));
        restaurerBtn.setOnClickListener(v -> PremiumBilling.requestPurchases(this));
    }

    @Override protected void onResume() {
        super.onResume();

        // The listener is registered on every resume rather than once in onCreate, because onPause
        // clears it. Only a visible activity receives billing callbacks.
        PremiumBilling.setListener(new PremiumBilling.Listener() {
            @Override public void onPremiumPurchased() {
                finish();
            }

            @Override public void onNoItemToRestore() {
                Toolbox.displayToast(PDVPremiumActivity.this, getString(R.string.aucun_achat_restaurer));
            }
        });

        // Néanmoins, si l'user est premium on le kick
        if(Memory.isUserPremium(this)) {
            Toolbox.displayToast(this, getString(R.string.vous_etes_deja_premium));
            finish();
        }
    }

    @Override protected void onPause() {
        // PremiumBilling stores its listener in a static field, so clearing it here stops that
        // field from keeping this activity reachable after it is paused.
        PremiumBilling.setListener(null);
        super.onPause();
    }
}
