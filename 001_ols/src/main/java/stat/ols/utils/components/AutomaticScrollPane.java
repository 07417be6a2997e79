package stat.ols.utils.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Component of a custom {@link JScrollPane} executing autoscroll on focus even in
 * container hierarchy.
 */
public class AutomaticScrollPane extends JScrollPane
{
    /**
     * Focus listener put on leaf components; on focus it asks the parent to scroll the leaf's
     * bounds into view, which Swing passes up to the enclosing viewport.
     */
    private class AutomaticScrollPaneFocusListener implements FocusListener
    {
        @Override
        public void focusGained(FocusEvent e)
        {
            // scroll the focused component into view within its parent
            ((JComponent) e.getComponent().getParent()).scrollRectToVisible(e.getComponent().getBounds());
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            // do nothing
        }
    }

    /**
     * Container listener that keeps new children covered: a non-empty container added later gets
     * this listener, anything else gets the focus listener.
     */
    private class AutomaticScrollPaneContainerListener implements ContainerListener
    {
        @Override
        public void componentAdded(ContainerEvent e)
        {
             // A container added while still empty falls to the else branch and gets a focus
             // listener rather than a container listener, so children added to it later are not
             // covered. The children a container already holds get focus listeners.
             if (e.getChild() instanceof Container && ((Container) e.getChild())
                     .getComponentCount() > 0)
             {
                 addFL(e.getChild());
                 ((Container) e.getChild()).addContainerListener(new AutomaticScrollPaneContainerListener());
             }
             else
             {
                 e.getChild().addFocusListener(new AutomaticScrollPaneFocusListener());
             }
        }

        @Override
        public void componentRemoved(ContainerEvent e)
        {
            // do nothing
        }
    }

    /**
     * Recursively add autoscroll focus listeners.
     *
     * @param c root component of the processed subtree
     */
    private void addFL(Component c)
    {
        // Only leaves and empty containers get focus listeners, since those are what take focus;
        // the parent cast in focusGained assumes each leaf's parent is a JComponent.
        for (Component c1 : ((Container) c).getComponents())
        {
            if (c1 instanceof Container && ((Container) c1).getComponentCount() > 0)
            {
                addFL(c1);
            }
            else
            {
                c1.addFocusListener(new AutomaticScrollPaneFocusListener());
            }
        }
    }

    /**
     * Besides installing the view, walks its tree once for focus listeners and adds container
     * listeners on the view and its direct children for components added later.
     */
    @Override
    public void setViewportView(Component view)
    {
        super.setViewportView(view);
        // The view itself is not focusable, so focus lands on its children.
        view.setFocusable(false);
        if (view instanceof Container)
        {
            addFL(view);

            // attach container listeners on the view and its direct children
            if (view instanceof Container)
            {
                ((Container) view).addContainerListener(new AutomaticScrollPaneContainerListener());
                for (Component c: ((Container) view).getComponents())
                {
                    if (c instanceof Container)
                    {
                        ((Container) c).addContainerListener(new AutomaticScrollPaneContainerListener());
                    }
                }
            }

        }
    }

    /**
     * Shared by every constructor; the pane never takes focus itself and both scroll bars move 10
     * pixels per unit step.
     */
    private void init()
    {
        setFocusable(false);
        this.getHorizontalScrollBar().setUnitIncrement(10);  // faster scrolling
        this.getVerticalScrollBar().setUnitIncrement(10);
    }

    public AutomaticScrollPane()
    {
        super();
        init();
    }

    public AutomaticScrollPane(int vsbPolicy, int hsbPolicy)
    {
        super(vsbPolicy, hsbPolicy);
        init();
    }

    public AutomaticScrollPane(Component view)
    {
        super(view);
        init();
    }

    public AutomaticScrollPane(Component view,
                                   int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
        init();
    }

}
