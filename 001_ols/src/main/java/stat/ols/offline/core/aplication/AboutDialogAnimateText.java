/*
 * Animates one line letter by letter: each character starts at a random point above the panel,
 * moves in equal steps to its slot on a centred baseline near the bottom, holds, then moves back
 * out. Positions use 16.16 fixed point, and draw renders each frame off-screen before copying it
 * to the panel Graphics.
 */
package stat.ols.offline.core.aplication;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;

public class AboutDialogAnimateText {

	private String text;
	private int kroki;
	private Graphics gPanel;
	private Graphics gImg;
	private java.awt.image.BufferedImage img;
	private java.util.ArrayList<Literka> lit;
	private java.awt.Color backGroundColor;

	public AboutDialogAnimateText(String text, int kroki, Graphics g, Color backGroundColor, Rectangle boundle) {
		this.text = text;
		this.kroki = kroki;
		gPanel = g;
		this.backGroundColor = backGroundColor;
		img = new BufferedImage(boundle.width, boundle.height, BufferedImage.TYPE_INT_ARGB);
		gImg = img.createGraphics();
		lit = new java.util.ArrayList<Literka>();
		Random rnd = new Random();
		// This is the left edge that centres the whole string, e.g. width 376 and text width 100
		// give 138; each letter then advances poz by its own width.
		int poz = ((boundle.width - (((int) gImg.getFontMetrics().getStringBounds(text,
				gImg).getWidth()))) >> 1);
		for (int i = 0; i < text.length(); i++) {
			Literka l = new Literka();
			l.lit = text.substring(i, i + 1);
			l.size = ((int) gImg.getFontMetrics().getStringBounds(l.lit, gImg).getWidth());
			// Start x falls in [-height, 3*width - height) and start y is 10 to 309 px above the
			// top. The steps px and py are truncated, so a landed letter is drawn at kx, ky
			// directly.
			l.x = (rnd.nextInt(boundle.width * 3) - (boundle.height)) << 16;
			l.y = -((rnd.nextInt(300)) + 10) << 16;
			l.kx = poz << 16;
			l.ky = (boundle.height - 10) << 16;
			l.px = (l.kx - l.x) / kroki;
			l.py = (l.ky - l.y) / kroki;
			lit.add(l);
			poz += l.size;
		}
	}

	public Boolean draw(int tick) {
		gImg.setColor(backGroundColor);
		gImg.fillRect(0, 0, img.getWidth(), img.getHeight());
		// With kroki 25, ticks 0 to 24 fly in, 25 to 49 hold, and 50 to 74 fly back with step 25
		// down to 1. Tick 75 shows only background, and from 76 on draw returns false.
		if (tick > 3 * kroki) {
			return false;
		}
		if (tick < kroki) {
			drawArrayOfLiterka(lit, gImg, tick);
		}
		if (tick >= kroki && tick < (2 * kroki)) {
			drawArrayOfLiterka(lit, gImg, kroki);
		}
		if (tick >= (2 * kroki) && tick < (3 * kroki)) {
			drawArrayOfLiterka(lit, gImg, kroki - (tick % kroki));
		}
		gPanel.drawImage(img, 0, 0, null);
		return true;
	}

	private void drawArrayOfLiterka(java.util.ArrayList<Literka> arr, Graphics gr, int tick) {
		gr.setColor(Color.BLACK);
		for (int i = 0; i < arr.size(); i++) {
			Literka l = arr.get(i);
			if (tick == kroki) {
				gr.drawString(l.lit, l.kx >> 16, l.ky >> 16);
			} else {
				gr.drawString(l.lit, (l.x + tick * l.px) >> 16, (l.y + tick * l.py) >> 16);
			}
		}
	}

	private class Literka {

		public String lit;
		public int x;
		public int y;
		public int px;
		public int py;
		public int kx;
		public int ky;
		public int size;
	}
}
