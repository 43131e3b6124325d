package com.melnero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnero.keyboard.KeyboardKeyView;
import com.melnero.keyboard.KeyboardView;
import com.melnero.questions.Question;
import com.melnero.reponse_area.ReponseKeyView;
import com.melnero.reponse_area.ReponseView;

import java.util.ArrayList;

/**
 * One question at a time: the player moves letters from the keyboard keys into the response boxes
 * until they spell the answer.
 */
public class Game extends Activity {
	private Memory memory = null;
    private View containerView;
	public ArrayList<Question> questions = new ArrayList<>();
	/**
	 * One flag per response box index. A flag is true when a bought letter was placed there; that
	 * letter cannot be sent back to the keyboard.
	 */
	private boolean[] lettre_fixee = new boolean[8];
	/**
	 * Static, so the value is shared by every instance. It is overwritten by memory.loadPoints in
	 * handle() and reload().
	 */
	public static int points = Constantes.POINTS_INITIAUX;
	private TextView tvPoints;
	private TextView tvQuestion;
	/**
	 * Number of times load() prints the question. The loop in load() counts it down to 0.
	 */
	private int nb_proposition = 1;
	private int question_en_cour = 0;
    private TextView tvNumQuestionEnCours;
	private KeyboardView keyboardView;
	private ReponseView reponseView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)  {

		super.onCreate(savedInstanceState);

        setContentView(R.layout.game_v2);

        containerView = findViewById(R.id.game_container);

        // Initialisation des vues
        tvNumQuestionEnCours = findViewById(R.id.qst_en_cours);
        tvPoints = findViewById(R.id.points);
        tvQuestion = findViewById(R.id.question);
        reponseView = findViewById(R.id.game_reponse_view);
        keyboardView = findViewById(R.id.game_keyboard);

        // Gestion des clicks
		handle();
	}

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and cleared in onPause, so added points trigger a reload only
        // while this screen is showing.
        Memory.setListener(new Memory.Listener() {
            @Override
            public void onPointsAdded() {
                reload();
            }
        });
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();

        Memory.setListener(null);
    }

	public void set_nb_proposition(int nb) {
		nb_proposition = nb;
	}
		
	public void init_tab_lettre_fixee() {
		for(int i=0; i<lettre_fixee.length;i++)
			lettre_fixee[i] = false;
	}

	public int get_question_en_cour() {
		return question_en_cour;
	}

	public void set_question_en_cour(int nb) {
		question_en_cour = nb;
	}

	public int get_points() {
		return points;
	}

	public void set_point(int p) {
		points = p;
	}

	public ArrayList<KeyboardKeyView> get_buttons() {
		return keyboardView.getKeys();
	}

	public ArrayList<ReponseKeyView> get_reponse() {
		return reponseView.getKeys();
	}
	
	public boolean[] get_tab_lettre_fixee() {
		return lettre_fixee;
	}

	public void set_fonts() {
        // Titre des questions
        Typeface tf = Typeface.createFromAsset(getAssets(), "DeliusSwashCaps-Regular.ttf");
        tvQuestion.setTypeface(tf);

        // Compteur de points
        tf = Typeface.createFromAsset(getAssets(), "POETSEN.TTF");
        tvNumQuestionEnCours.setTypeface(tf);
        tvPoints.setTypeface(tf);
	}

	private void handle() {

		memory = new Memory(this);
		create_array_question(); // Chargement des questions

		set_fonts(); // Chargement des font

		// Clique sur la question
		tvQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Each tap appends the question text once more, then saves.
					tvQuestion.setText( tvQuestion.getText()+"\n"+ questions.get(question_en_cour).get_question());
					memory.save(Game.this);
			}
		});

		// Click sur la clé
        keyboardView.setListener(new KeyboardView.Listener() {
            @Override
            public void onHelpClicked() {
                ask_add_lettre();
            }
        });
        for(final TextView bt : keyboardView.getKeys()) {
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    button_to_reponse(bt);
                    handle_check_reponse();		// Test le mot formé
                }
            });
        }

		// Clique sur la réponse
		for(final TextView rbt : reponseView.getKeys()) {
			rbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				reponse_to_button(rbt);		// Envoi le caractère dans la case des boutons
				memory.save(Game.this);
				}
			});
		}

		// Saved points replace the static default.
		points = memory.loadPoints(this);

		load();			// Chargement ou création des caractères.
		update_point();

		System.out.println("Nombre total de question : " + questions.size());
	}

	public void reload(){
		create_array_question(); // Chargement des questions
		points = memory.loadPoints(this);
		load();
		update_point();
	}


	public void load() {
		// A null result means nothing is saved, and update() builds the question from scratch.
		boolean[] lettre_fixee = memory.load(Game.this);

		// Index past the last question: go to the end screen.
		if(question_en_cour>=questions.size()) {
			Intent i = new Intent(this, End.class);
			startActivity(i);
			finish();
		} else {
			display_qst_en_cours();

			if (lettre_fixee == null) {
				update();
			} else {
				// Saved letters that can no longer spell the answer are discarded and regenerated.
				if(!check_reponse_possible()) {
					System.err.println("/!\\check_reponse_possible = false");
					update();
				} else {
					this.lettre_fixee = lettre_fixee;

					tvQuestion.setText(""); // Affiche la ou les questions
					for(String prefix = ""; nb_proposition>0; nb_proposition--, prefix="\n") {
						tvQuestion.setText(tvQuestion.getText()+prefix+questions.get(question_en_cour).get_question());
					}
				}
			}
		}
	}

	/**
	 * Checks the answer as a multiset. Each answer letter must match one box or key text, and that
	 * text is then removed. For example, "ALLO" needs two separate "L" texts.
	 */
	public boolean check_reponse_possible() {
		ArrayList<String> buffer = new ArrayList<String>();
		for(TextView tv : reponseView.getKeys())
			buffer.add(tv.getText().toString());
        for(TextView tv : keyboardView.getKeys())
            buffer.add(tv.getText().toString());

        String reponse = questions.get(question_en_cour).get_reponse();
		String tmp;

		for(int i=0; i<reponse.length(); i++) {
			tmp = ""+reponse.charAt(i);
			if(buffer.contains(tmp) == false)
				return false;
			else
				buffer.remove(tmp);
		}
		return true;
	}

	public void update() {
		init_tab_lettre_fixee();

		tvQuestion.setText(questions.get(question_en_cour).get_question()); // Affiche la ou les questions
		for(TextView tv : reponseView.getKeys()) {
			tv.setText("");
			tv.setBackgroundResource(R.drawable.rcase);
			tv.setVisibility(View.VISIBLE);
		}
		// Boxes past the answer length are hidden. For example, a 5-letter answer hides boxes 5
		// and up.
		for(int i=questions.get(question_en_cour).get_reponse().length(); i<reponseView.getKeys().size(); i++)
			reponseView.getKeys().get(i).setVisibility(View.GONE);
		set_text_button(); // Change tout les text des boutons
        display_qst_en_cours();
	}

	public boolean check_reponse() {
		String buffer = "";

		for(TextView tv : reponseView.getKeys()) {
			// A visible empty box means the word is incomplete. Hidden boxes add no text.
			if(tv.getVisibility() != View.GONE && tv.getText().length() == 0)
				return false;
			else
				buffer += tv.getText();
		}
		if(buffer.equals(questions.get(question_en_cour).get_reponse())) {
            containerView.setBackgroundResource(R.drawable.background_motok);
		    return true;
        } else if (buffer.length() == questions.get(question_en_cour).get_reponse().length()) {
            containerView.setBackgroundResource(R.drawable.background_motko);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerView.setBackgroundResource(R.drawable.background2);
                }
            }, 1200);
        }

		return false;
	}

	public void green_background( ) {
        // Disable clicks
        tvQuestion.setEnabled(false);
        keyboardView.disableKeys();
        for(TextView tv : reponseView.getKeys()) {
            tv.setEnabled(false);
        }

        // Start animation
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Points are added before the index advances, so they are those of the question
				// just solved.
				points+=questions.get(question_en_cour).get_points();
				update_point();
				tvQuestion.setText("");

				// Check if it is the end.
				question_en_cour = question_en_cour + 1;
				if(question_en_cour>=questions.size())
				{
					Intent i = new Intent(Game.this, End.class);
					startActivity(i);
					finish();
				} else {
                    containerView.setBackgroundResource(R.drawable.background2);

                    update();
                }

				// Sauvegarde des valeurs
				memory.save(Game.this);

				// Enable clicks
                tvQuestion.setEnabled(true);
                keyboardView.enableKeys();
                for(TextView tv : reponseView.getKeys()) {
                    tv.setEnabled(true);
                }
			}
		}, 1200);

	}
	
	public void handle_check_reponse() {
    	if(check_reponse())
    		green_background();
    	memory.save(Game.this);
	}

	public void add_lettre() {
		int i = 0;
		String reponse = questions.get(question_en_cour).get_reponse();
		// i becomes the number of leading true flags, which is the first unrevealed position. For
		// example, flags T,T,F reveal letter 2.
		for(boolean b : lettre_fixee) {
			if(b==false) break; 
			else i++;
		}
		// Every answer letter is already revealed.
		if(i>=reponse.length()) {
			System.err.println("In function add_lettre, i too high. i : "+i);
			return;
		}
        lettre_to_reponse( reponse.charAt(i), i );
        handle_check_reponse();
	}
	
	public void set_text_button() {
        for(TextView tv : keyboardView.getKeys()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("");
        }

		String reponse = questions.get(question_en_cour).get_reponse();
		for(int i=0; i<reponse.length(); i++) {
			boolean is_place = false;
			while(is_place == false) {
				// random_int(0, 8) yields 0..7. The loop only ends if the answer has no more
				// letters than there are free keys among the first 8.
				int rand = random_int(0, 8);
                TextView tv = keyboardView.getKeys().get(rand);
				if(tv.getText().length() == 0) {
					tv.setText(""+reponse.charAt(i));
					is_place = true;
				}
			}
		}
		// Keys left empty get random letters A to Z.
		for(TextView tv :  keyboardView.getKeys())
			if(tv.getText().length() == 0)
				tv.setText(random_char());
	}
	
	public void button_to_reponse(TextView tv) {
    		for(TextView tv2 : reponseView.getKeys()) {
    			// Fills the first empty visible box. The key is made INVISIBLE rather than GONE,
    			// so the layout keeps its place and the letter can be restored later.
    			if(tv2.getText().length() == 0 && tv2.getVisibility() != View.GONE) {
    				tv2.setText(tv.getText());
    				tv.setVisibility(View.INVISIBLE);
    				return;
    			}
    		}
    		return;
	}
	
	public void lettre_to_reponse(char c, int i) {

		// If the target box is occupied, its letter first goes back to a hidden key.
		if(reponseView.getKeys().get(i).getText().length() != 0) {
			for(TextView tv : keyboardView.getKeys()) {
				if(tv.getVisibility() == View.INVISIBLE)
				{
					tv.setText(reponseView.getKeys().get(i).getText());
					reponseView.getKeys().get(i).setText("");
					tv.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	
		boolean is_find = false;
		// Takes the letter from a visible key first, otherwise from another response box that
		// isn't fixed.
		for(TextView tv :  keyboardView.getKeys() ) {
    			if(tv.getText().equals(""+c) == true && tv.getVisibility() == View.VISIBLE) {
    				tv.setVisibility(View.INVISIBLE);
    				is_find = true;
    				break;
    			}
    	}
		if(is_find == false) {
			for(TextView tv :  reponseView.getKeys() ) {
				if(tv.getText().equals(""+c) == true && lettre_fixee[reponseView.getKeys().indexOf(tv)] == false) {
					tv.setText("");
					is_find = true;
					break;
				}
			}
		}
		if(is_find == false) {
			System.err.println("Function lettre_to_reponse in game.java, bt not found. Lettre : |"+c+"|");
			return;
		}
		reponseView.getKeys().get(i).setText(""+c);
		reponseView.getKeys().get(i).setBackgroundResource(R.drawable.rcase_fixe);
		lettre_fixee[i] = true;
	}
	
	public void reponse_to_button(TextView tv2) {
		// Recherche de l'index de la case de réponse
		int i = 0;
		for(TextView tv :  reponseView.getKeys()) {
    			if(tv == tv2) 
    				break;
    			else
    				i++;
    	}
		
		if(tv2.getText().length() == 0)
			return;
		
		for(TextView tv :  keyboardView.getKeys()) {
    			// A box holding a bought letter is never emptied.
    			if(tv.getVisibility() == View.INVISIBLE
    				&& lettre_fixee[i] == false) {
    				tv.setText(tv2.getText());
    				tv2.setText("");
    				tv.setVisibility(View.VISIBLE);
    				return;
    			}
    	}
	}
	
	public String random_char() {
		// 65..90 maps to 'A'..'Z'.
		int i = random_int(65,91);
		return Character.toString((char)i);
	}
	
	public int random_int(int min, int max) {
		// min is inclusive and max exclusive.
		return (int)(Math.random()*(max-min))+min;
	}
	
	public void create_array_question() {
		questions = Toolbox.getQuestions(this);
	}
	
	public void update_point() {
		tvPoints.setText(points+" "+getString(R.string.points));
	}
	
	public void display_qst_en_cours() {
        tvNumQuestionEnCours.setText(getString(R.string.question_numero)+(question_en_cour + 1));
	}

    public void ask_add_lettre() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// get the layout inflater
		LayoutInflater inflater = this.getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.request_lettre_dialog, null);

		TextView text = view.findViewById(R.id.request_lettre_dialog_achat_lettre_text);
		text.setText(getString(R.string.prendre_une_lettre_pour_x_points, Constantes.COUT_LETTRE));

		builder.setView(view);

		// Create the AlertDialog object
		final AlertDialog dialog = builder.create();

		view.findViewById(R.id.request_lettre_dialog_acheter_lettre_button).setOnClickListener(v -> {
			// The price is deducted only when the player can afford it. For example, with 3 points
			// the toast reports 2 missing.
			if(points >= Constantes.COUT_LETTRE) {
				add_lettre();
				points -= Constantes.COUT_LETTRE;
				update_point();
				memory.save(this);
				dialog.dismiss();
			} else {
				Toolbox.displayToast(this, getString(R.string.il_vous_manque) + " " + Math.abs(points-Constantes.COUT_LETTRE) + " " + getString(R.string.points));
			}
		});

		// Display the created dialog
		dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the main menu and closes this screen.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        finish();
    }
}
