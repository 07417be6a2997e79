/*
 * Draws the label's text turned a quarter turn so it reads upward, and reports a preferred size
 * with width and height swapped so layouts leave room for the turned text.
 */
package stat.ols.utils.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Custom {@link JLabel} extension having text rotated by 90 degrees.
 */
public class RotatedLabel extends JLabel
{
    private static final double angle = 3 * Math.PI / 2.0;

    @Override
    protected void paintComponent(Graphics g)
    {
        Rectangle rect = getBounds();
        setBounds(rect.x, rect.y, rect.height, rect.width);
        Graphics2D g2 = (Graphics2D) g;
        // Rotating by three half-pi moves drawing above the origin, so shifting down by nearly the
        // full height first keeps the text inside the component.
        g2.translate(0, rect.height - 2);
        g2.rotate(angle);
        super.paintComponent(g2);
        setBounds(rect);
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.height, d.width);
    }

    @Override
    protected void paintBorder(Graphics g)
    {
        Rectangle rect = this.getBounds();
        this.setBounds(rect.x, rect.y, rect.height, rect.width);
        super.paintBorder(g);
        this.setBounds(rect);
    }
}
