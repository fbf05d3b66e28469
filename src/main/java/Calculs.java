import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Arrays;
import java.util.StringTokenizer;

// Zone de dessin : le titre, ou le modèle de la molécule choisie et le verdict
public class Calculs extends Canvas {

	// symboles des éléments, dans l'ordre des images de init()
	static final String symboles[] = {"C", "H", "Cl", "O", "N"};
	// distance en pixels d'une unité des coordonnées des modèles
	static final int pas = 22;
	// nom, atomes (symbole, x, y autour du centre), liaisons (paires d'indices des atomes)
	static final String modeles[][] = {
		{"méthane", "C 0 0 H 0 -2 H 2 0 H 0 2 H -2 0", "0 1 0 2 0 3 0 4"},
		{"méthanol", "C -1 0 H -1 -2 H -3 0 H -1 2 O 1 0 H 3 0", "0 1 0 2 0 3 0 4 4 5"},
		{"chloroforme", "C 0 0 H 0 -2 Cl -2 0 Cl 2 0 Cl 0 2", "0 1 0 2 0 3 0 4"},
		{"ammoniac", "N 0 -1 H -2 0 H 2 0 H 0 1", "0 1 0 2 0 3"},
		{"oxygène", "O -1 0 O 1 0", "0 1"},
		{"eau", "O 0 -1 H -2 1 H 2 1", "0 1 0 2"},
		{"hydrogène", "H -1 0 H 1 0", "0 1"},
		{"éthane", "C -1 0 C 1 0 H -1 -2 H -1 2 H -3 0 H 1 -2 H 1 2 H 3 0", "0 1 0 2 0 3 0 4 1 5 1 6 1 7"},
		{"éthanol", "C -2 0 C 0 0 O 2 0 H 4 0 H -2 -2 H -2 2 H -4 0 H 0 -2 H 0 2",
			"0 1 1 2 2 3 0 4 0 5 0 6 1 7 1 8"},
		{"propane", "C -2 0 C 0 0 C 2 0 H -2 -2 H -2 2 H -4 0 H 0 -2 H 0 2 H 2 -2 H 2 2 H 4 0",
			"0 1 1 2 0 3 0 4 0 5 1 6 1 7 2 8 2 9 2 10"},
		{"cyclohexane", "C 0 -4 C 3 -2 C 3 2 C 0 4 C -3 2 C -3 -2 H -1 -6 H 1 -6 H 4 -4 H 5 -2 "
			+ "H 5 2 H 4 4 H 1 6 H -1 6 H -4 4 H -5 2 H -5 -2 H -4 -4",
			"0 1 1 2 2 3 3 4 4 5 5 0 0 6 0 7 1 8 1 9 2 10 2 11 3 12 3 13 4 14 4 15 5 16 5 17"},
	};

	private Image images[], titre;
	// atomes du modèle montré (élément, x, y), null pour le titre
	int atomes[][];
	private int liaisons[];
	String verdict;

	public Calculs() {
		setBackground(Color.white);
		setFont(new Font("SansSerif", Font.BOLD, 14));
	}

	// Garde les images des atomes et montre le titre
	public void init(Image C, Image H, Image Cl, Image O, Image N, Image titre) {
		images = new Image[] {C, H, Cl, O, N};
		this.titre = titre;
		atomes = null;
		verdict = null;
		repaint();
	}

	// Montre le modèle de la molécule nommée
	public void change(String nom) {
		// nom must be one of the names in modeles, since the search has no end check. Selection
		// offers the same names, and Molecule sends its "..." entry to init() instead.
		int m = 0;
		while (!modeles[m][0].equals(nom)) m++;
		StringTokenizer st = new StringTokenizer(modeles[m][1]);
		// Each atom takes three tokens (symbol, x, y), so the 15 tokens of méthane give 5 atoms.
		atomes = new int[st.countTokens() / 3][];
		// A symbol missing from symboles would give index -1 here.
		for (int i = 0; i < atomes.length; i++)
			atomes[i] = new int[] {Arrays.asList(symboles).indexOf(st.nextToken()),
				Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken())};
		st = new StringTokenizer(modeles[m][2]);
		// The list is flat: entries 2k and 2k+1 are the atom indices of bond k.
		liaisons = new int[st.countTokens()];
		for (int i = 0; i < liaisons.length; i++) liaisons[i] = Integer.parseInt(st.nextToken());
		verdict = null;
		repaint();
	}

	// Compare la formule tapée aux atomes du modèle montré
	public void vérifie(String formule) {
		// Counts are kept in the order of symboles, the same order compte() uses.
		int modele[] = new int[symboles.length];
		for (int i = 0; i < atomes.length; i++) modele[atomes[i][0]]++;
		// compte() returns null for an empty or unknown formula, and that never equals the counts
		// here.
		if (Arrays.equals(compte(formule), modele)) verdict = "Bravo, la formule est juste !";
		else verdict = "Non, la formule est fausse.";
		repaint();
	}

	// Nombre d'atomes de chaque élément de la formule ;
	// null si elle est vide ou porte un autre symbole
	static int[] compte(String formule) {
		if (formule.length() == 0) return null;
		int nombres[] = new int[symboles.length];
		int i = 0;
		while (i < formule.length()) {
			// de la fin vers le début : Cl est essayé avant C
			int e = symboles.length - 1;
			while (e >= 0 && !formule.startsWith(symboles[e], i)) e--;
			if (e < 0) return null;
			i += symboles[e].length();
			int debut = i;
			while (i < formule.length() && Character.isDigit(formule.charAt(i))) i++;
			// A symbol with no digits counts as one. Repeated symbols add up, so "CH3CH3" gives C
			// 2 and H 6, the same as "C2H6".
			nombres[e] += (debut == i) ? 1 : Integer.parseInt(formule.substring(debut, i));
		}
		return nombres;
	}

	public void paint(Graphics g) {
		int x0 = getSize().width / 2, y0 = getSize().height / 2;
		if (atomes == null) {
			g.drawImage(titre, x0 - titre.getWidth(this) / 2, y0 - titre.getHeight(this) / 2, this);
			return;
		}
		// Bonds are drawn before atoms so the atom images cover the line ends.
		g.setColor(Color.black);
		for (int i = 0; i < liaisons.length; i += 2) {
			int a[] = atomes[liaisons[i]], b[] = atomes[liaisons[i + 1]];
			// Coordinates are units of pas from the center: x = 2 puts the atom 44 px right of the
			// center.
			g.drawLine(x0 + pas * a[1], y0 + pas * a[2], x0 + pas * b[1], y0 + pas * b[2]);
		}
		for (int i = 0; i < atomes.length; i++) {
			Image im = images[atomes[i][0]];
			g.drawImage(im, x0 + pas * atomes[i][1] - im.getWidth(this) / 2,
				y0 + pas * atomes[i][2] - im.getHeight(this) / 2, this);
		}
		// The verdict is null after change() and init(), so only a checked formula shows one.
		if (verdict != null) g.drawString(verdict, 10, getSize().height - 10);
	}

}
