package com.ralvinix.oamp.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ralvinix.oamp.pp.PpConfigMainPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omm.OmmStandIn;
import com.ralvinix.style.RalvinixContentButton;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * OMP as a user starts it, against the OMM stand-in on a free loopback port: the login dialog,
 * the EULA, every node of the Configuration and Monitoring trees, and PPs configured together.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GuiMainStandInTest
{
	@TempDir
	static File dir;
	static OmmStandIn omm;

	@BeforeAll
	static void startOmmAndOmp() throws Exception
	{
		omm = OmmStandIn.start(0, dir);
		// the address alone as argument: the login dialog opens with it and user omm
		GuiMain.main(new String[] {"127.0.0.1:" + omm.getPort()});
	}

	@AfterAll
	static void stopOmm()
	{
		omm.stop();
	}

	@Test
	@Order(1)
	void wrongPasswordReopensLoginDialogWithError() throws Exception
	{
		GuiLoginDlg first = waitFor("login dialog", () -> showingLoginDialog(null));
		logIn(first, "wrong");
		GuiLoginDlg again = waitFor("login dialog again", () -> showingLoginDialog(first));
		String refused = UtilLocale.getString("TXT_LOGIN_FAILED") + ": " + UtilErrorHandling.getErrorMessage(OmiMessage.errorCodes.EAuth, null, null);
		assertTrue(onEdt(() -> texts(again).stream().anyMatch(t -> t.contains(refused))));
	}

	@Test
	@Order(2)
	void everyNavigationNodeOpensItsScreen() throws Exception
	{
		logIn(waitFor("login dialog", () -> showingLoginDialog(null)), "omm");
		// the stand-in starts with the EULA not confirmed
		AbstractButton config = waitFor("main window", () -> {
			AbstractButton accept = button(UtilLocale.getString("TXT_ACCEPT"));
			if (accept != null) accept.doClick();
			AbstractButton b = toolBarButton("TXT_CONFIGURATION_20");
			return b != null && b.isEnabled() ? b : null;
		});
		// the stand-in has no licence installed: OMP says so once
		AbstractButton licenceOk = waitFor("licence message", () -> buttonOfDialogSaying(UtilLocale.getString("TXT_INSUFFICIENT_NUMBER_OF_LICENSE_RFPS_CONNECTED")));
		onEdt(() -> { licenceOk.doClick(); return null; });
		int screens = (Integer) openAllNodes(config, null) + (Integer) openAllNodes(toolBarButton("TXT_MONITORING_20"), null);
		assertTrue(screens > 40, screens + " screens");
	}

	@Test
	@Order(3)
	void ppsConfiguredTogetherShowDifferingFieldsAsDontCare() throws Exception
	{
		// two handsets, one of them locatable
		for (int n = 1; n <= 2; n++)
		{
			OmiMessage user = new OmiMessage("user");
			user.addAttrib("num", "300" + n);
			user.addAttrib("name", "PP " + n);
			user.addAttrib("locatable", n == 1);
			omm.getStore().create("PPUser", user);
		}
		PpConfigMainPanel pps = (PpConfigMainPanel) openAllNodes(toolBarButton("TXT_CONFIGURATION_20"), PpConfigMainPanel.class);
		JTable table = waitFor("both PPs listed", () -> {
			JTable t = find(pps, JTable.class).get(0);
			return t.getRowCount() == 2 ? t : null;
		});
		// both selected and configured, as the Configure button does
		onEdt(() -> { table.selectAll(); pps.configurePp(); return null; });
		RalvinixTristateCheckbox dontCare = waitFor("a field shown as don't care", () -> {
			for (RalvinixTristateCheckbox c : find(pps, RalvinixTristateCheckbox.class))
				if (c.getState() == RalvinixTristateCheckbox.DONT_CARE) return c;
			return null;
		});
		// the overlay that marks it is painted from the style's images
		onEdt(() -> { dontCare.paint(new BufferedImage(dontCare.getWidth(), dontCare.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics()); return null; });
		checkNoError("PP configuration");
	}

	/**
	 * Selects every node of the tree the button shows, up to the first screen of type only (null:
	 * all); returns that screen, else the number of screens opened.
	 */
	private Object openAllNodes(AbstractButton treeButton, Class<?> only) throws Exception
	{
		onEdt(() -> { treeButton.doClick(); return null; });
		JTree tree = onEdt(() -> {
			for (GuiNavigationPanel p : find(GuiMain.getGuiMainObject(), GuiNavigationPanel.class))
				if (p.isShowing()) return (JTree) p.getViewport().getView();
			return null;
		});
		List<DefaultMutableTreeNode> nodes = onEdt(() -> {
			List<DefaultMutableTreeNode> l = new ArrayList<DefaultMutableTreeNode>();
			Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
			while (e.hasMoreElements()) l.add((DefaultMutableTreeNode) e.nextElement());
			return l;
		});
		int screens = 0;
		for (DefaultMutableTreeNode node : nodes)
		{
			if (!(node.getUserObject() instanceof GuiNavigationNodeInfo)) continue;
			GuiNavigationNodeInfo info = (GuiNavigationNodeInfo) node.getUserObject();
			if (info.component == null || (only != null && !only.isInstance(info.component))) continue;
			onEdt(() -> { tree.setSelectionPath(new TreePath(node.getPath())); return null; });
			waitFor(info.name + " shown", () -> info.component.isShowing() ? info : null);
			if (only != null) return info.component;
			// the answers of the stand-in arrive and are shown
			Thread.sleep(300);
			onEdt(() -> null);
			checkNoError(info.name);
			screens++;
		}
		return screens;
	}

	private static void checkNoError(String screen) throws Exception
	{
		assertFalse(GuiMain.getGuiMainObject().getExceptionStatus(), "exception at " + screen);
		List<String> dialogs = onEdt(() -> {
			List<String> l = new ArrayList<String>();
			for (Window w : Window.getWindows())
				if (w.isShowing() && w != GuiMain.getGuiMainObject()) l.add(String.join(" ", texts(w)));
			return l;
		});
		assertEquals(Collections.emptyList(), dialogs, "dialog at " + screen);
		String trace = new String(Files.readAllBytes(Paths.get(GuiMain.getSpyFile().getFilePath())));
		// an exception, or an icon or image the code loads that is missing
		for (String fault : new String[] {"Exception", "Resource '"})
			if (trace.contains(fault)) fail(fault + " in trace at " + screen + ":\n" + trace.substring(Math.max(0, trace.indexOf(fault) - 300)));
	}

	private static void logIn(GuiLoginDlg dlg, String password) throws Exception
	{
		onEdt(() -> {
			find(dlg, JPasswordField.class).get(0).setText(password);
			dlg.getRootPane().getDefaultButton().doClick();
			return null;
		});
	}

	private static GuiLoginDlg showingLoginDialog(GuiLoginDlg not)
	{
		for (Window w : Window.getWindows())
			if (w instanceof GuiLoginDlg && w.isShowing() && w != not) return (GuiLoginDlg) w;
		return null;
	}

	private static AbstractButton toolBarButton(String key)
	{
		for (RalvinixContentButton b : find(GuiMain.getGuiMainObject(), RalvinixContentButton.class))
			if (UtilLocale.getString(key).equals(b.getToolTipText())) return b;
		return null;
	}

	private static AbstractButton button(String text)
	{
		for (Window w : Window.getWindows())
			for (AbstractButton b : find(w, AbstractButton.class))
				if (b.isShowing() && text.equals(b.getText())) return b;
		return null;
	}

	/** The OK button of a showing dialog whose text holds message */
	private static AbstractButton buttonOfDialogSaying(String message)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && String.join(" ", texts(w)).contains(message))
				for (AbstractButton b : find(w, AbstractButton.class))
					if (UtilLocale.getString("TXT_OK").equals(b.getText())) return b;
		return null;
	}

	private static List<String> texts(Container c)
	{
		List<String> l = new ArrayList<String>();
		for (JLabel label : find(c, JLabel.class))
			if (label.getText() != null) l.add(label.getText());
		return l;
	}

	private static <T> List<T> find(Component c, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		if (c == null) return l;
		if (type.isInstance(c)) l.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) l.addAll(find(child, type));
		return l;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/** Polls on the event thread until the call gives a value; 30 s at most. */
	private static <T> T waitFor(String what, Callable<T> call) throws Exception
	{
		for (int i = 0; i < 300; i++)
		{
			T t = onEdt(call);
			if (t != null) return t;
			Thread.sleep(100);
		}
		fail("no " + what);
		return null;
	}
}
