/*
 * Finds the id of the list view whose api name matches the request's, in a list of list-view
 * summaries.
 */
package app.casework;

import java.util.Iterator;
import java.util.List;

public final class ListViewIdExtractor implements functional.Function2
{
    public final requests.CaseListRequest source;
    
    @Override
    public final Object apply(Object listViewScope)
    {
        // A linear scan that returns the first match. For example, summaries named Open and Closed
        // with a request for Closed yield Closed's id. An empty list, no match, or a null request
        // api name all lead to the empty string.
        Iterator iterator = ((List<model.ListViewSummary>) listViewScope).iterator();
        
        while (iterator.hasNext()) 
        {
            model.ListViewSummary scope = (model.ListViewSummary)iterator.next();
            
            if (scope.getApiName().equals(source.apiName))
            {
                return scope.getId();
            }
        }
        
        return "";
    }
    
    public ListViewIdExtractor(requests.CaseListRequest source)
    {
        this.source = source;
    }
}
