/*
 * Applet that loads five atom images and a title image, places a molecule chooser, a formula field
 * and a check button above a Calculs drawing area, and routes AWT 1.0 events between them. Picking
 * a molecule resets the typed formula and either reinitialises or changes the Calculs view. Keys
 * typed in the formula field build the solution string, which Enter or the button passes to
 * maths.vérifie. ancienNom holds the current selection and decides whether input is accepted.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;

public class Molecule extends Applet {

	private String name = "", ancienNom = "";
	public String answer = "Formule ?", solution = "";
	private int key;
	private Calculs maths;
	private Selection selemol;
	public Formule chimique;
	private Button reponse;
	private Image C, H, Cl, O, N, titre;

	public void init() {
		C = chargeImage("AtomeN.gif");
		H = chargeImage("AtomeH.gif");
		Cl = chargeImage("AtomeV.gif");
		O = chargeImage("AtomeR.gif");
		N = chargeImage("AtomeB.gif");
		titre = chargeImage("Titre.gif");

		setLayout(new BorderLayout() );
		{
			Container tmp = new Panel();
			{
				selemol = new Selection();
				chimique = new Formule();
				reponse = new Button("Vérifier");
				tmp.add(selemol);
				tmp.add(chimique);
				chimique.affiche(answer, Color.lightGray);
				tmp.add(reponse);
			} add("North", tmp);
			maths = new Calculs();
		} add("Center", maths);

		// Runs before maths.init so the components are laid out first.
		layout();
		maths.init(C, H, Cl, O, N, titre);
	}

	/**
	 * Blocks until the image from the document base has loaded; an interruption is ignored and the
	 * image is returned anyway.
	 */
	public Image chargeImage(String nomfic) {
		Image im = getImage(getDocumentBase(),nomfic);
		MediaTracker tract = new MediaTracker(this);
		tract.addImage(im,0);
		try {
			tract.waitForID(0);
		} catch (InterruptedException e) {
		}
		return im;
	}

	public boolean handleEvent(Event event) {
		if (event.target==selemol) {
			name=(String)event.arg;
			if (name!=null) {
				answer="Formule ?";
			   solution="";
			   chimique.affiche(answer,Color.lightGray);
			   // Only a different choice redraws; choosing "..." restores the start view through
			   // init.
			   if (name.compareTo(ancienNom)!=0) {
			   	ancienNom=name;
			   	if (ancienNom.compareTo("...")==0) maths.init(C,H,Cl,O,N,titre);
			   	else maths.change(ancienNom);
			   }
			}
			return true;
		}
		if (event.target==chimique) {
			// Casts the parent to Frame, so the applet must sit directly in a Frame.
			if (event.id==Event.MOUSE_ENTER) ((Frame)this.getParent()).setCursor(Frame.TEXT_CURSOR);
			if (event.id==Event.MOUSE_MOVE) ((Frame)this.getParent()).setCursor(Frame.TEXT_CURSOR);
			if (event.id==Event.KEY_PRESS) {
				// Keys count only while solution has at most 6 characters and a real molecule is
				// chosen; at 7 characters even Backspace is ignored.
				if ((solution.length()<=6)&&(ancienNom.compareTo("")!=0)&&(ancienNom.compareTo("...")!=0)) {
					if (event.key==Event.BACK_SPACE) {
		     			if (solution.length()>0) solution=solution.substring(0,solution.length()-1);
		     			chimique.affiche(solution,Color.black);
		     		}
		      	else if (event.key==Event.ENTER) {
		       		chimique.affiche(solution,Color.red);
		       		maths.vérifie(solution);
		     		}
		     		else {
			     		answer=String.valueOf((char)event.key);
			     		// Lowercase l is kept and the rest uppercased, so typing c then l gives
			     		// "C" then "Cl".
			     		if (answer.compareTo("l")==0||answer.compareTo("L")==0) solution=solution+"l";
			     		else solution=solution+answer.toUpperCase();
		     		chimique.affiche(solution,Color.black);
		     		}
	   		}
			}
			// A click clears the formula and shows "|" as a prompt.
			if (event.id==Event.MOUSE_DOWN&&ancienNom.compareTo("")!=0&&ancienNom.compareTo("...")!=0) {
				solution="";
				answer="|"; chimique.affiche(answer,Color.black);
			}
			if (event.id==Event.MOUSE_EXIT) ((Frame)this.getParent()).setCursor(Frame.DEFAULT_CURSOR);
		}
		if (event.target==reponse&&event.id==Event.ACTION_EVENT&&ancienNom.compareTo("")!=0&&ancienNom.compareTo("...")!=0) {
			chimique.affiche(solution,Color.red);
			maths.vérifie(solution);
		}
		return super.handleEvent(event);
	}

}
