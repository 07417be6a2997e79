/*
 * Declares bind over a list of objects and a string list, plus unBind.
 */
package stat.ols.offline.core.aplication;

import java.util.List;

public interface ISprawozdanieDocumentBinder {
    void bind(List<Object> imports, List<String> lista);
    void unBind();
}
