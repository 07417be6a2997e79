/*
 * A seven-digit unsigned integer field whose leading zeros are kept on exit.
 */
package stat.ols.utils.components;

public class TerytField extends NumericTextField
{
    public TerytField()
    {
        super(7, 0, false);
        this.setCleanZeros(false);
    }
}
