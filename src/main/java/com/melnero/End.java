package com.melnero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown once every question is answered. Starting over clears the save and opens Game at the
 * first question.
 */
public class End extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end);

		findViewById(R.id.activity_end_recommencer_button).setOnClickListener(v -> {
			new Memory(this).supprimerSauvegarde();
			startActivity(new Intent(this, Game.class));
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			finish();
		});
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in2,R.anim.slide_out2);
		finish();
	}
}
