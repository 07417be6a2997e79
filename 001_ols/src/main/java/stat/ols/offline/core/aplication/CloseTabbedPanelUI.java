/*
 * Swing tabbed-pane UI that paints each tab as a rounded box with a centred title, bold when
 * selected, and a small cross near its top right corner. A mouse release over the cross closes
 * that tab through closeTab, which asks ActionManager before closing a form tab and then updates
 * the Save All button. ActionManager.actionExit casts the pane's UI to this class to close tabs,
 * so the main pane must use it.
 */
package stat.ols.offline.core.aplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class CloseTabbedPanelUI extends BasicTabbedPaneUI {

    private Point mousePoint;

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects,
            int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
        //usuń focus indicator
    }

    @Override
    protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
        // The title is drawn with the bold font only on the selected tab; calculateTabWidth always
        // measures with bold, so the text fits either way.
        String title = tabPane.getTitleAt(tabIndex);
        Font font = tabPane.getFont();
        getIconForTab(tabIndex);
        Rectangle rect = rects[tabIndex];
        FontMetrics metrics;
        if (tabPane.getSelectedIndex() == tabIndex) {
            g.setColor(Color.white);
            font = font.deriveFont(Font.BOLD);
            metrics = g.getFontMetrics(font);
        } else {
            g.setColor(new Color(220, 220, 220));
            metrics = g.getFontMetrics(font);
        }
        int sw = metrics.stringWidth(title);
        // The text box is centred after reserving 5 pixels: for a tab at x 0 and width 100 with
        // text 60 wide, it starts at (100 - 60 - 5) / 2 = 17.
        Rectangle tRect = new Rectangle(
                rect.x + (rect.width - sw - 5) / 2,
                rect.y + 2,
                sw,
                rect.height - 4);
        g.fillRoundRect(rect.x + 1, rect.y, rect.width - 2, rect.height + 1, 3, 3);
        g.setColor(Color.black);
        g.drawRoundRect(rect.x + 1, rect.y, rect.width - 2, rect.height + 1, 3, 3);
        paintText(g, tabPlacement, font, metrics, tabIndex,
                title, tRect, tabPane.getSelectedIndex() == tabIndex);
        g.setColor(tabPane.getForeground());
        // Dodaj krzyżyk
        paintCross(g, rect);
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        // The width is measured with the bold font so a tab does not grow when it becomes
        // selected; +10 leaves room for the cross. The pane's own metrics serve before it is
        // displayed too.
        FontMetrics met = tabPane.getFontMetrics(tabPane.getFont().deriveFont(Font.BOLD)); // dla zakreślonej czcionki
        return super.calculateTabWidth(tabPlacement, tabIndex, met) + 10;
    }

    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        // With no tabs there is no selected tab whose bounds could be looked up, so nothing is
        // drawn.
        if (tabPane.getTabCount() <= 0) {
            return;
        }
        Rectangle tabRect = new Rectangle();
        Insets insetsContent = getContentBorderInsets(tabPlacement);
        Insets insetsTabArea = getTabAreaInsets(tabPlacement);
        //Height of tab area, top and bottom insets
        int tabAreaHeight = calculateMaxTabHeight(tabPlacement) + insetsTabArea.top + insetsTabArea.bottom;
        g.setColor(Color.black);
        g.drawRect(
                insetsContent.left - 1,
                tabAreaHeight + insetsContent.top - 1,
                tabPane.getWidth() - insetsContent.right - 1,
                tabPane.getHeight() - tabAreaHeight - insetsContent.top - insetsContent.bottom + 1);
        //Now draw a line separating tab from content
        tabRect = getTabBounds(selectedIndex, tabRect);
        // A black strip under the selected tab is overpainted with the background 1 pixel in from
        // each side, which leaves the tab looking open into the content.
        g.fillRect(tabRect.x, tabAreaHeight, tabRect.width, insetsContent.top);
        g.setColor(tabPane.getBackground());
        g.fillRect(tabRect.x + 1, tabAreaHeight, tabRect.width - 2, insetsContent.top);
    }

    @Override
    protected MouseListener createMouseListener() {
        return new MyMouseHandler();
    }

    /**
     * Draws two diagonals inside a 5-by-5 box from width-10 to width-5 across and y+3 to y+8 down;
     * MyMouseHandler tests the same box, so the two must change together.
     */
    private void paintCross(Graphics g, Rectangle tabRect) {
        // wypisz krzyżyk
        g.drawLine(tabRect.x + tabRect.width - 10, tabRect.y + 3,
                tabRect.x + tabRect.width - 5, tabRect.y + 3 + 5);
        g.drawLine(tabRect.x + tabRect.width - 10, tabRect.y + 3 + 5,
                tabRect.x + tabRect.width - 5, tabRect.y + 3);
    }

    class MyMouseHandler extends MouseHandler {

        @Override
        public void mouseReleased(MouseEvent e) {
            // obsługa onClose
            int x = e.getX();
            int y = e.getY();
            int tabIndex = -1;
            int tabCount = tabPane.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                // Uses the tab rectangles computed by BasicTabbedPaneUI to find the tab under the
                // pointer, or -1 when none.
                if (rects[i].contains(x, y)) {
                    tabIndex = i;
                    break;
                }
            }
            if (tabIndex >= 0 && !e.isPopupTrigger()) {
                Rectangle tabRect = rects[tabIndex];
                // Only y is made relative to the tab; x stays in pane coordinates because it is
                // compared with tabRect.x. For a tab at x 0 and width 100, a hit needs x between
                // 90 and 95 and a relative y between 3 and 8.
                y -= tabRect.y;
                if (x >= tabRect.x + tabRect.width - 10 &&
                        x <= tabRect.x + tabRect.width - 5 &&
                        y >= 3 && y <= 3 + 5) {
                    closeTab(tabIndex);
                }
            }
        }
    }

    /**
     * Tabs that are not form panels close without a prompt; a form tab closes only if
     * ActionManager.actionCloseTab agrees. The return value tells actionExit whether to go on.
     */
    public boolean closeTab(int tabIndex) {
        boolean canClose = true;
        if (tabPane.getComponentAt(tabIndex) instanceof FormPluginPanel) {
            canClose = ActionManager.getInstance().actionCloseTab(((FormPluginPanel) tabPane.getComponentAt(tabIndex)).getFormPlugin());

        }
        if (canClose) {
            tabPane.remove(tabIndex);
            // Save All is re-enabled only while some remaining plugin still has data to save.
            GUIElementsVisableManager.getInstance().getButSaveAll().setEnabled(TabsManager.getInstance().isPluginsToSave());
        }
        return canClose;
    }
}
