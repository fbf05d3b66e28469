/*
 * Drives the Molecule applet as a user would. Before each test, lance opens a fresh 400×380
 * instance in Navigateur and picks the list, the Vérifier button and the Calculs canvas out of its
 * containers; after it, ferme disposes of the frame. Every input is an old-style Event posted on
 * the AWT thread and waited for, so each assertion reads the formula field, the canvas and the
 * list only after the applet has handled the input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// L'applet Molecule, hébergée par le Navigateur et menée par les événements qu'elle reçoit
public class MoleculeTest {

	Molecule mol;
	Selection selemol;
	Button reponse;
	Calculs maths;

	@Before
	public void lance() throws Exception {
		mol = (Molecule) Navigateur.lance("Molecule", 400, 380);
		// The top panel is reached as the formula field's parent, and the casts tie the test to
		// the layout: the list first and the button third in that panel, the canvas second in the
		// applet.
		Container haut = mol.chimique.getParent();
		selemol = (Selection) haut.getComponent(0);
		reponse = (Button) haut.getComponent(2);
		maths = (Calculs) mol.getComponent(1);
	}

	@After
	public void ferme() {
		((Frame) mol.getParent()).dispose();
	}

	// l'événement est remis dans le fil d'AWT, où l'applet le reçoit et se dessine
	static void envoie(Component c, Event e) throws Exception {
		// invokeAndWait returns only once postEvent has run, and postEvent hands an event its
		// component leaves unhandled on to the parent, which is how events posted on the list or
		// the field reach the applet.
		EventQueue.invokeAndWait(() -> c.postEvent(e));
	}

	// choix dans la liste, comme le fait la Choice
	void choisit(String nom) throws Exception {
		// Selecting first keeps getSelectedItem in step with the event, since posting an event
		// does not change the Choice.
		selemol.choix.select(nom);
		envoie(selemol.choix, new Event(selemol.choix, Event.ACTION_EVENT, nom));
	}

	void clic() throws Exception {
		// Formule.mouseDown takes the focus and returns false, so this press also climbs to the
		// applet.
		envoie(mol.chimique, new Event(mol.chimique, 0, Event.MOUSE_DOWN, 5, 5, 0, 0));
	}

	void tape(String touches) throws Exception {
		// One KEY_PRESS is sent per character, with the character itself as the key, so \b and \n
		// stand for backspace and Enter.
		for (char c : touches.toCharArray())
			envoie(mol.chimique, new Event(mol.chimique, 0, Event.KEY_PRESS, 0, 0, c, 0));
	}

	@Test
	public void ecranDeDepart() throws Exception {
		assertEquals(12, selemol.choix.getItemCount());
		assertEquals("...", selemol.choix.getSelectedItem());
		assertEquals("Formule ?", mol.chimique.texte);
		assertEquals(Color.lightGray, mol.chimique.couleur);
		assertEquals("Vérifier", reponse.getLabel());
		assertNull(maths.atomes);
	}

	@Test
	public void choixDuneMolecule() throws Exception {
		choisit("eau");
		assertEquals(3, maths.atomes.length);
		int l = maths.getSize().width, h = maths.getSize().height;
		BufferedImage im = new BufferedImage(l, h, BufferedImage.TYPE_INT_RGB);
		// In eau the oxygen sits at (0, -1), so its image is centred pas = 22 pixels above the
		// canvas centre, and painting into a canvas-sized image lets that pixel be read.
		maths.paint(im.getGraphics());
		// l'atome d'oxygène est dessiné avec son image, un disque rouge
		assertEquals(Color.red.getRGB(), im.getRGB(l / 2, h / 2 - Calculs.pas));
		choisit("...");
		assertNull(maths.atomes);
		assertEquals("Formule ?", mol.chimique.texte);
	}

	@Test
	public void saisieDeLaFormule() throws Exception {
		choisit("eau");
		clic();
		assertEquals("|", mol.chimique.texte);
		// Lower-case letters are shown in capitals, and the backspace removes the x, leaving H2O
		// in black.
		tape("h2ox\b");
		assertEquals("H2O", mol.chimique.texte);
		assertEquals(Color.black, mol.chimique.couleur);
	}

	@Test
	public void verification() throws Exception {
		choisit("eau");
		clic();
		tape("h2o\n");
		assertEquals(Color.red, mol.chimique.couleur);
		assertEquals("Bravo, la formule est juste !", maths.verdict);
		clic();
		tape("ho");
		envoie(reponse, new Event(reponse, Event.ACTION_EVENT, "Vérifier"));
		assertEquals("HO", mol.chimique.texte);
		assertEquals("Non, la formule est fausse.", maths.verdict);
	}

	@Test
	public void reglesDeSaisie() throws Exception {
		tape("h");
		assertEquals("Formule ?", mol.chimique.texte);
		choisit("chloroforme");
		choisit("...");
		clic();
		tape("h\n");
		envoie(reponse, new Event(reponse, Event.ACTION_EVENT, "Vérifier"));
		assertEquals("Formule ?", mol.chimique.texte);
		assertNull(maths.verdict);
		choisit("chloroforme");
		clic();
		// Only seven characters are kept, so the fifth h is dropped, and each symbol takes its own
		// case, as in Cl.
		tape("cL3hhhhh");
		assertEquals("Cl3HHHH", mol.chimique.texte);
	}

	@Test
	public void reglesDeVerification() throws Exception {
		// dans le fil d'AWT, comme la liste : le modèle ne change pas en plein dessin
		EventQueue.invokeAndWait(() -> {
			// The formulas follow the order of Calculs.modeles, so formula i is checked against
			// model i; for example, C2H5OH counts C2, H5+1 and O1, which are the atoms of éthanol.
			String formules[] = {"CH4", "CH3OH", "CHCl3", "NH3", "O2", "H2O", "H2", "C2H6", "C2H5OH", "C3H8", "C6H12"};
			for (int i = 0; i < formules.length; i++) {
				maths.change(Calculs.modeles[i][0]);
				maths.vérifie(formules[i]);
				assertTrue(formules[i], maths.verdict.startsWith("Bravo"));
			}
			maths.change("méthanol");
			// With "" compte returns null, X matches no symbol, CH4 lacks the O, and C1H4O1H
			// counts five H against méthanol's four.
			for (String fausse : new String[] {"", "CH4", "CH4OX", "C1H4O1H"}) {
				maths.vérifie(fausse);
				assertTrue(fausse, maths.verdict.startsWith("Non"));
			}
			maths.vérifie("CH4O");
			assertTrue(maths.verdict.startsWith("Bravo"));
		});
	}

}
