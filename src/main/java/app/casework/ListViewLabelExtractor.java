/*
 * Finds the display label of the list view whose api name matches the request's, in a list of
 * list-view summaries.
 */
package app.casework;

import java.util.Iterator;
import java.util.List;

public final class ListViewLabelExtractor implements functional.Function2
{
    public final requests.CaseListRequest source;
    
    @Override
    public final Object apply(Object listViewScope)
    {
        // Returns the first match's label. For example, summaries named Open and Closed with a
        // request for Open yield Open's label. An empty list, no match, or a null request api name
        // all return the empty string.
        Iterator iterator = ((List<model.ListViewSummary>) listViewScope).iterator();
        
        while (iterator.hasNext()) 
        {
            model.ListViewSummary scope = (model.ListViewSummary)iterator.next();
            
            if (scope.getApiName().equals(source.apiName))
            {
                return scope.getLabel();
            }
        }
        
        return "";
    }
    
    public ListViewLabelExtractor(requests.CaseListRequest source)
    {
        this.source = source;
    }
}
