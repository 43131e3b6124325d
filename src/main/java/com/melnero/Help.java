package com.melnero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnero.premium.PremiumBilling;

public class Help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_v2);

        // Texte amusez vous
        TextView amuseText = findViewById(R.id.activity_help_amusez_vous);
        View restoreButton = findViewById(R.id.activity_help_restaurer_button);

        Memory memory = new Memory(this);
        int numQuestionEnCours = memory.loadNumQuestionEnCours();
        int nbQuestions = Toolbox.getQuestions(this).size();

        // Remaining = total questions - saved index. At 0 or below the text is hidden.
        int numQuestionRestante = nbQuestions - numQuestionEnCours;
        if (numQuestionRestante > 0 ) {
            amuseText.setText(getString(R.string.help_amusez_vous, numQuestionRestante));
        } else {
            amuseText.setVisibility(View.GONE);
        }

        // Si l'utilisateur n'a pas acheté de version premium, on peut restaurer ses achats
        if (!Memory.isUserPremium(this)) {
            restoreButton.setOnClickListener(v -> {
                PremiumBilling.requestPurchases(this);
            });
        } else {
            restoreButton.setVisibility(View.GONE);
        }
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in2,R.anim.slide_out2);
		finish();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause, so billing results reach this screen only while
        // it is visible. A completed purchase closes it.
        PremiumBilling.setListener(new PremiumBilling.Listener() {
            @Override
            public void onPremiumPurchased() {
                Help.this.finish();
            }

            @Override
            public void onNoItemToRestore() {
                Toolbox.displayToast(Help.this, getString(R.string.aucun_achat_restaurer));
            }
        });
    }

    @Override
    protected void onPause() {
        PremiumBilling.setListener(null);
        super.onPause();
    }
}
