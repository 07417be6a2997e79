package stat.ols.offline.core.plugin.dwPlugin;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;

/**
 * One row of a multi-row form, keyed by its LPUE number within a teryt.
 */
public interface IDWPluginData extends ISimpleFormPluginData, Comparable<IDWPluginData> {

    /**
     * May be null; DWPluginData treats a null LPUE as 0 when sorting and initialising.
     */
    public Integer getLPUE();

    public void setLPUE(Integer lpue);

    public void setRemoved(Boolean removed);

    public void initialize(String teryt, int lpue);
}
