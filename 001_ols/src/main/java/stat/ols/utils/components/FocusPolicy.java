package stat.ols.utils.components;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTabbedPane;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Helpers adding Enter and arrow keys as focus traversal keys and installing
 * focus traversal policies on a container, with tab switching for
 * {@link JTabbedPane}.
 */
public class FocusPolicy
{
    /**
     * Alternative {@link LayoutFocusTraversalPolicy} that as default includes
     * traversal between tabs on {@link JTabbedPane}, returning to beginning after
     * reaching last tab.
     */
    private static class TabbedLayoutFocusTraversalPolicy extends LayoutFocusTraversalPolicy
    {
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent)
        {
            // At the last component the pane moves to the next tab, e.g. index 2 of 3 wraps to 0;
            // the cast assumes the container is a JTabbedPane.
            if (aComponent == getLastComponent(aContainer))
            {
                // wrap to the next tab
                ((JTabbedPane) aContainer).setSelectedIndex((((JTabbedPane) aContainer)
                        .getSelectedIndex() + 1) % ((JTabbedPane) aContainer).getTabCount());
                // Lays the pane out again so the new tab's components count for traversal before
                // the first one is picked.
                aContainer.doLayout();  // trigger focus iteration refresh

                // Returns the first component of the new tab's content, which must be a Container.
                return getFirstComponent((Container)((JTabbedPane) aContainer).getSelectedComponent());
            }

            return super.getComponentAfter(aContainer, aComponent);
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent)
        {
            // At the first component of the selected tab the pane moves to the previous tab, from
            // index 0 to the last one.
            if (aComponent == getFirstComponent((Container)((JTabbedPane) aContainer).getSelectedComponent()))
            {
                // wrap to the previous tab
                ((JTabbedPane) aContainer).setSelectedIndex(((JTabbedPane) aContainer)
                        .getSelectedIndex() == 0 ? ((JTabbedPane) aContainer).getTabCount() - 1
                        : ((JTabbedPane) aContainer).getSelectedIndex() - 1);
                aContainer.doLayout();  // trigger focus iteration refresh

                return getLastComponent((Container)((JTabbedPane) aContainer).getSelectedComponent());
            }

            return super.getComponentBefore(aContainer, aComponent);
        }
    }


    /**
     * Alternative {@link ContainerOrderFocusTraversalPolicy} that as default
     * includes traversal between tabs on {@link JTabbedPane}, returning to
     * beginning after reaching last tab.
     */
    private static class TabbedContainerOrderFocusTraversalPolicy extends ContainerOrderFocusTraversalPolicy
    {
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent)
        {
            // Same wrap to the next tab as the layout policy, in container order.
            if (aComponent == getLastComponent(aContainer))
            {
                // wrap to the next tab
                ((JTabbedPane) aContainer).setSelectedIndex((((JTabbedPane) aContainer)
                        .getSelectedIndex() + 1) % ((JTabbedPane) aContainer).getTabCount());
                aContainer.doLayout();  // trigger focus iteration refresh

                return getFirstComponent((Container)((JTabbedPane) aContainer).getSelectedComponent());
            }

            return super.getComponentAfter(aContainer, aComponent);
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent)
        {
            // Same wrap to the previous tab as the layout policy, in container order.
            if (aComponent == getFirstComponent((Container)((JTabbedPane) aContainer).getSelectedComponent()))
            {
                // wrap to the previous tab
                ((JTabbedPane) aContainer).setSelectedIndex(((JTabbedPane) aContainer)
                        .getSelectedIndex() == 0 ? ((JTabbedPane) aContainer).getTabCount() - 1
                        : ((JTabbedPane) aContainer).getSelectedIndex() - 1);
                aContainer.doLayout();  // trigger focus iteration refresh

                return getLastComponent((Container)((JTabbedPane) aContainer).getSelectedComponent());
            }

            return super.getComponentBefore(aContainer, aComponent);
        }
    }

    /**
     * Add forward (after) focus traversal {@link AWTKeyStroke} to the container.
     *
     * @param aContainer {@link Container}
     * @param keyCode int key code
     * @param modifiers int key modifiers
     */
    public static void addForwardKey(Container aContainer, int keyCode, int modifiers)
    {
        // Copies the current keys, since the set from getFocusTraversalKeys cannot be changed,
        // then adds the new stroke.
        Set<AWTKeyStroke> ForwardTraversalKeys = new HashSet<>(aContainer
                .getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        ForwardTraversalKeys.add(AWTKeyStroke.getAWTKeyStroke(keyCode, modifiers));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, ForwardTraversalKeys);
    }

    /**
     * Add backward (before) focus traversal {@link AWTKeyStroke} to the container.
     *
     * @param aContainer {@link Container}
     * @param keyCode int key code
     * @param modifiers int key modifiers
     */
    public static void addBackwardKey(Container aContainer, int keyCode, int modifiers)
    {
        // Copies the current backward keys before adding the new stroke.
        Set<AWTKeyStroke> BackwardTraversalKeys = new HashSet<>(aContainer
                .getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        BackwardTraversalKeys.add(AWTKeyStroke.getAWTKeyStroke(keyCode, modifiers));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, BackwardTraversalKeys);
    }

    /**
     * Change focus traversal {@link AWTKeyStroke} of the container that makes it
     * {@link LayoutFocusTraversalPolicy} focus cycle root.
     *
     * @param aContainer {@link Container}
     */
    public static void setLayoutFocusPolicy(Container aContainer)
    {
        setLayoutFocusPolicy(aContainer, true);
    }

    /**
     * Change focus traversal {@link AWTKeyStroke} of the container that makes it
     * {@link LayoutFocusTraversalPolicy} focus cycle root.
     *
     * @param aContainer {@link Container}
     * @param useArrows bool switch to also traverse with down/up arrows
     */
    public static void setLayoutFocusPolicy(Container aContainer, boolean useArrows)
    {
        // Enter moves forward and Shift+Enter back, as well as the default Tab keys.
        addForwardKey(aContainer, KeyEvent.VK_ENTER, 0);
        addBackwardKey(aContainer, KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK);
        if (useArrows)
        {
            addForwardKey(aContainer, KeyEvent.VK_DOWN, 0);
            addBackwardKey(aContainer, KeyEvent.VK_UP, 0);
        }
        // A tabbed pane gets the policy that also changes tabs when traversal passes its ends.
        if (aContainer instanceof JTabbedPane)
        {
            aContainer.setFocusTraversalPolicy(new TabbedLayoutFocusTraversalPolicy());
        }
        else
        {
            aContainer.setFocusTraversalPolicy(new LayoutFocusTraversalPolicy());
        }
        // Makes the container a cycle root so its own policy and keys drive traversal inside it.
        aContainer.setFocusCycleRoot(true);
    }

    /**
     * Change focus traversal {@link AWTKeyStroke} of the container that makes it
     * {@link ContainerOrderFocusTraversalPolicy} focus cycle root.
     *
     * @param aContainer {@link Container}
     */
    public static void setContainerOrderFocusPolicy(Container aContainer)
    {
        // Unlike the layout variant, the arrow keys are always added here.
        addForwardKey(aContainer, KeyEvent.VK_ENTER, 0);
        addBackwardKey(aContainer, KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK);
        addForwardKey(aContainer, KeyEvent.VK_DOWN, 0);
        addBackwardKey(aContainer, KeyEvent.VK_UP, 0);
        if (aContainer instanceof JTabbedPane)
        {
            aContainer.setFocusTraversalPolicy(new TabbedContainerOrderFocusTraversalPolicy());
        }
        else
        {
            aContainer.setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());
        }
        aContainer.setFocusCycleRoot(true);
    }
}
