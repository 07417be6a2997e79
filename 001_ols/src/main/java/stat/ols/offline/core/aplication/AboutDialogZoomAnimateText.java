/*
 * Zooms one line of text in the middle of the panel. Over kroki frames the font grows to kroki-1
 * points, stays for another kroki frames, then swells quadratically. Each call clears an
 * off-screen image, draws the text horizontally centred with its baseline one text height below
 * the middle, and copies the image to the panel. Once draw returns false both Graphics are
 * disposed, so the object cannot draw again.
 */
package stat.ols.offline.core.aplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class AboutDialogZoomAnimateText {

	private String text;
	private int kroki;
	private Graphics gPanel;
	private Graphics gImg;
	private java.awt.image.BufferedImage img;
	private java.awt.Color backGroundColor;

	public AboutDialogZoomAnimateText(String text, int kroki, Graphics g, Color backGroundColor, Rectangle boundle) {
		this.text = text;
		this.kroki = kroki;
		gPanel = g;
		this.backGroundColor = backGroundColor;
		img = new BufferedImage(boundle.width, boundle.height, BufferedImage.TYPE_INT_ARGB);
		gImg = img.createGraphics();
	}

	public Boolean draw(int tick) {
		gImg.setColor(backGroundColor);
		gImg.fillRect(0, 0, img.getWidth(), img.getHeight());
		if (tick > 3 * kroki) {
			// The line is over and the animator is dropped, so both graphics are released.
			gImg.dispose();
			gPanel.dispose();
			return false;
		}
		gImg.setColor(Color.BLACK);
		if (tick < kroki) {
			// The font size equals tick, so tick 0 gives size 0. The font stays set on gImg, which
			// is why the hold phase reuses size kroki-1.
			final Font fo = gImg.getFont().deriveFont(1.0f * tick);
			gImg.setFont(fo);
			int w =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getWidth();
			int h =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getHeight();
			gImg.drawString(text, (img.getWidth() - w) / 2, (img.getHeight() / 2) + h);
		}
		if (tick >= kroki && tick < (2 * kroki)) {
			int w =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getWidth();
			int h =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getHeight();
			gImg.drawString(text, (img.getWidth() - w) / 2, (img.getHeight() / 2) + h);
		}
		if (tick >= (2 * kroki) && tick < (3 * kroki)) {
			// The size is kroki plus the square of the frames into this phase, e.g. kroki 25 gives
			// 25 at tick 50 and 601 at tick 74.
			final Font fo = gImg.getFont().deriveFont(1.0f * kroki + 1.0f * (tick - 2 * kroki) * (tick - 2 * kroki));
			gImg.setFont(fo);
			int w =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getWidth();
			int h =
					(int) gImg.getFontMetrics().getStringBounds(text, gImg).getHeight();
			gImg.drawString(text, (img.getWidth() - w) / 2, (img.getHeight() / 2) + h);
		}
		gPanel.drawImage(img, 0, 0, null);
		return true;
	}
}
