/*
 * A banner view that leads the user through a short feedback exchange and records the outcome
 * through FeedbackHelper. Its layout is inflated into the frame. The first choice shows either a
 * closing thank-you or a prompt to rate, and each path ends with the listener's onFinish, if a
 * listener is set. Each step swaps the buttons' texts and handlers, so the banner never returns to
 * its first state.
 */
package com.melnero.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnero.R;

public class FeedbackBanner extends FrameLayout {

    public FeedbackBanner(Context context) {
        super(context);
        initialize();
    }

    public FeedbackBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FeedbackBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private TextView title;
    private TextView leftButton;
    private TextView rightButton;

    private Listener listener;

    /**
     * Inflates banner_feedback with this view as parent, then wires the first step. The left
     * button leads to the thank-you and the right one to the rating prompt.
     */
    private void initialize() {
        inflate(getContext(), R.layout.banner_feedback, this);
        title = findViewById(R.id.banner_feedback_title);
        leftButton = findViewById(R.id.banner_feedback_left_button);
        rightButton = findViewById(R.id.banner_feedback_right_button);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMerciRetour();
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoterApplication();
            }
        });
    }

    /**
     * Replaces both handlers. Declining sets the liked-but-not-rated flag, which makes
     * FeedbackHelper wait more than three days from the last display before asking again.
     * Accepting sets never-show-again before opening the store page.
     */
    private void showNoterApplication() {
        title.setText(R.string.merci_voulez_vous_noter_application);
        leftButton.setText(R.string.non_merci);
        rightButton.setText(R.string.oui_bien_sur);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHelper.saveAimeAppMaisPasNote(getContext());
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHelper.saveNeverShowAgain(getContext());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.melnero"));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device opens the store link: the banner still closes.
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * Sets never-show-again at once, before the user closes the banner. The left button is hidden
     * and the right one only closes.
     */
    private void showMerciRetour() {
        FeedbackHelper.saveNeverShowAgain(getContext());
        title.setText(R.string.merci_retour_bon_jeu);
        leftButton.setVisibility(GONE);
        rightButton.setText(R.string.fermer);

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * Optional. Without a listener the last buttons still save the choice, but nothing is told to
     * close the banner.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFinish();
    }
}
