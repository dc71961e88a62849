/*
 * Opens the help and about panels from the main menu and checks that each becomes visible and
 * carries its expected words across its text parts. It also checks that the open panel keeps the
 * start button from being reached, and that the panel closes from its top-right button.
 */
package com.qy.hitmanball.component.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qy.hitmanball.GameCase;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.about.AboutContainer;
import com.qy.hitmanball.component.container.help.HelpContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PanelTest extends GameCase {

	@Test
	public void helpOpensWithItsTextBlocksStartAndCloses() throws Exception {
		checkPanel("tap 664 426", HelpContainer.class, "第三次点击挥动武器");
	}

	@Test
	public void aboutOpensWithItsTextBlocksStartAndCloses() throws Exception {
		checkPanel("tap 737 427", AboutContainer.class, "星辰工作室");
	}

	/**
	 * The game is not activated, so a start tap that gets through opens the activation dialog.
	 */
	private void checkPanel(String open, Class<?> type, String words) throws Exception {
		start();
		run(open, "wait 100");
		Container panel = (Container) find(type);
		assertTrue(panel.isVisible());
		// Text parts are joined in order, so the expected phrase may span several parts.
		String text = "";
		for (Component component : panel.getComponents()) {
			if (component instanceof TextComponent) {
				text += ((TextComponent) component).getText();
			}
		}
		assertTrue(text.contains(words));
		// With the panel open the start tap reaches no dialog; after closing, the same tap opens
		// the activation dialog.
		run("tap 400 327");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The close button at the panel's top right.
		run("tap 675 49");
		assertFalse(panel.isVisible());
		run("tap 400 327");
		assertEquals("激活游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/**
	 * Requires the exact class, so a subclass of the panel type is not matched.
	 */
	private Component find(Class<?> type) {
		for (Component component : device.view.scene.getMainContainer().getComponents()) {
			if (type.isInstance(component) && component.getClass() == type) {
				return component;
			}
		}
		return null;
	}
}
