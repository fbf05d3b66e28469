// Remplaçant du plug-in Java du navigateur, hôte des applets : il crée
// l'applet, lui donne ses paramètres de page, sa base de document et ses
// images, la pose dans une fenêtre et l'arrête quand on ferme celle-ci.
// Usage : java -cp target/classes Navigateur <classe> <largeur> <hauteur> [nom=valeur ...]

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Navigateur implements AppletStub, AppletContext {

	private Map<String, String> parametres = new HashMap<String, String>();
	private URL base;

	public static void main(String args[]) throws Exception {
		lance(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), Arrays.copyOfRange(args, 3, args.length));
	}

	// Crée l'applet, la pose dans une fenêtre de la taille donnée, l'initialise,
	// la démarre et montre la fenêtre
	public static Applet lance(String classe, int largeur, int hauteur, String... parametres) throws Exception {
		Navigateur navigateur = new Navigateur();
		Class<?> c = Class.forName(classe);
		navigateur.base = c.getProtectionDomain().getCodeSource().getLocation();
		for (String p : parametres) {
			int egal = p.indexOf('=');
			navigateur.parametres.put(p.substring(0, egal).toLowerCase(), p.substring(egal + 1));
		}
		final Applet applet = (Applet) c.getDeclaredConstructor().newInstance();
		applet.setStub(navigateur);
		final Frame cadre = new Frame(classe);
		applet.setPreferredSize(new Dimension(largeur, hauteur));
		cadre.add(applet);
		cadre.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				cadre.dispose();
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		cadre.pack();
		cadre.setVisible(true);
		return applet;
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String nom) { return parametres.get(nom.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int largeur, int hauteur) { }

	// AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String nom) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String cible) { }
	public void showStatus(String etat) { }
	public void setStream(String cle, InputStream flux) { }
	public InputStream getStream(String cle) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
