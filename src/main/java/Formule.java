import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;

// Champ de la formule : ses événements (souris, clavier) vont à Molecule
public class Formule extends Canvas {

	String texte = "";
	Color couleur = Color.black;

	public Formule() {
		setFont(new Font("SansSerif", Font.BOLD, 14));
	}

	// Place pour sept caractères
	public Dimension getPreferredSize() {
		// Fixed size, since the canvas has no text field of its own to size it.
		return new Dimension(90, 24);
	}

	// Montre le texte dans la couleur donnée
	public void affiche(String texte, Color couleur) {
		this.texte = texte;
		this.couleur = couleur;
		repaint();
	}

	// Un clic donne le clavier au champ ; l'événement continue vers Molecule
	public boolean mouseDown(Event event, int x, int y) {
		requestFocus();
		// Returning false lets Molecule see the same click, which clears the formula.
		return false;
	}

	public void paint(Graphics g) {
		int l = getSize().width - 1, h = getSize().height - 1;
		g.setColor(Color.white);
		g.fillRect(0, 0, l, h);
		g.setColor(Color.black);
		g.drawRect(0, 0, l, h);
		g.setColor(couleur);
		// The baseline at 18 keeps 14 pt text inside the 24 px high box.
		g.drawString(texte, 5, 18);
	}

}
