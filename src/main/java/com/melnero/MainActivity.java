package com.melnero;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnero.feedback.FeedbackBanner;
import com.melnero.feedback.FeedbackHelper;
import com.melnero.premium.PremiumBilling;

public class MainActivity extends Activity {

	private ImageView playButton;
	private ImageView helpButton;
	private TextView title;
    public static final String PREFS = "PrefsFile";
    private SharedPreferences.Editor editor = null;
    private CircularProgressBar progressBar;

    private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);

        // Connection to Google Play Billing service
        PremiumBilling.connectToGooglePlay(this, null);

        // Initialisation des vues
        title = findViewById(R.id.activity_main_title);
        playButton = findViewById(R.id.activity_main_play);
        helpButton = findViewById(R.id.activity_main_help);
        progressBar = findViewById(R.id.activity_main_progress);
        FeedbackBanner feedbackBanner = findViewById(R.id.activity_main_feedback_banner);

        // Bannière de retour, cachée quand elle a fini
        if (FeedbackHelper.shouldAskFeedback(this)) {
            feedbackBanner.setVisibility(View.VISIBLE);
            FeedbackHelper.saveLastDisplay(this);
        }
        feedbackBanner.setListener(() -> feedbackBanner.setVisibility(View.GONE));

        // Cacher le titre si la version android est >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setVisibility(View.INVISIBLE);
        }

        // Gestion des clicks
        playButton.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, Game.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            finish();
        });

        helpButton.setOnClickListener(v -> {
            Intent j = new Intent(MainActivity.this, Help.class);
            startActivity(j);
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            finish();
        });
	}

    /**
     * Runs once the window enter transition ends, then starts the title animation.
     */
    @Override public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        startAnimation();
    }

    // Animation shown on title once the enter animation is complete
    private void startAnimation() {
        title.setVisibility(View.VISIBLE);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        myAnim.reset();
        title.clearAnimation();
        title.startAnimation(myAnim);

        // The progress ring animates only after the title scale animation ends.
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimationProgression();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // Progression d'avancement au niveau du jeu
    private void startAnimationProgression() {
        Memory memory = new Memory(this);
        int qNum = memory.loadNumQuestionEnCours();
        int qTot = Toolbox.getQuestions(this).size();
        // Integer percentage of questions done. For example, 7 of 40 gives 17. The total must be
        // above 0.
        int res = qNum * 100 / qTot;

        // Create ValueAnimator object that animates from 0 to the progression percentage.
        ValueAnimator animator = ValueAnimator.ofInt(0, res);

        // Set interpolator:
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Set speed:
        animator.setDuration((long)(res * 15f));
        // Listener to update views each frame
        animator.addUpdateListener(animation -> {
            int animatedValue = (int)animation.getAnimatedValue();
            // Only whole percents reach the bar, because ofInt yields ints.
            progressBar.setProgress(animatedValue);
        });
        animator.start();
    }
}
